/*
 * Single callback that tells a paginated list view that loading has finished.
 */
package com.ralvevex.app11092.fragment

interface BasePaginationListView {

    fun hideLoading()

}
