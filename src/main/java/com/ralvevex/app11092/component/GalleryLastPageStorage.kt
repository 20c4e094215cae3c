/*
 * Persists one gallery page number so it can be read back later or cleared.
 */
package com.ralvevex.app11092.component

interface GalleryLastPageStorage {
    fun savePage(page: Int)

    fun getPage(): Int

    fun clearPage()
}
