/*
 * Holds one gallery album, parcelled through serialCreator, with every field defaulted so it can
 * be built empty.
 */
package com.ralvevex.app11092.model.gallery

import com.ralvevex.app11092.model.SerialParcelable
import com.ralvevex.app11092.model.serialCreator

/**
 * A gallery album; [imageName] is its cover.
 */
class Album(val id: Int = 0, val name: String? = null, val itemsCount: Int = 0,
            private val imageName: String? = null) : SerialParcelable {

    /**
     * The cover name is private, so this getter is its only reader.
     */
    fun getImageName(): String? = imageName

    companion object {
        @JvmField val CREATOR = serialCreator<Album>()
    }
}
