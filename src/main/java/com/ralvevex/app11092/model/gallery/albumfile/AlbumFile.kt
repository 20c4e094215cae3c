package com.ralvevex.app11092.model.gallery.albumfile

import com.ralvevex.app11092.model.SerialParcelable
import com.ralvevex.app11092.model.gallery.AlbumFileType
import com.ralvevex.app11092.model.serialCreator

/**
 * An item of an album. [fileName] is the image or video on the media host, [thumbnail] the preview
 * image of a video or hosted video, [youTubeUrl] the link of a URL item.
 */
class AlbumFile(val id: Int = 0,
                val fileName: String? = null,
                val thumbnail: String? = null,
                val type: AlbumFileType = AlbumFileType.IMAGE,
                val youTubeUrl: String? = null,
                var isLiked: Boolean = false,
                var amountOfLikes: Int = 0,
                var amountOfComments: Int = 0) : SerialParcelable {
    companion object {
        @JvmField val CREATOR = serialCreator<AlbumFile>()
    }
}

/**
 * The image that stands for the item in lists: the picture itself, or a video's preview.
 */
fun AlbumFile.previewImage(): String? = if (type == AlbumFileType.IMAGE) fileName else thumbnail ?: fileName
