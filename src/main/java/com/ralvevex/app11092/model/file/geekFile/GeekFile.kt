package com.ralvevex.app11092.model.file.geekFile

import com.ralvevex.app11092.model.SerialParcelable
import com.ralvevex.app11092.model.file.ServerAttachmentType
import com.ralvevex.app11092.model.file.mediasize.MediaSize
import com.ralvevex.app11092.model.serialCreator

/**
 * A media item of a full-screen gallery: [imageName] is the picture (or a video's preview),
 * [videoName] the video file, [url] the link of a hosted (YouTube, Youku) video. Products carry their
 * media as these.
 */
class GeekFile(val imageName: String? = null, val videoName: String? = null, val mediaSize: MediaSize? = null,
               val type: ServerAttachmentType = if (videoName.isNullOrEmpty()) ServerAttachmentType.IMAGE else ServerAttachmentType.VIDEO,
               val url: String? = null) : SerialParcelable {
    companion object {
        @JvmField val CREATOR = serialCreator<GeekFile>()
    }
}

fun GeekFile.typeOfAttachment(): ServerAttachmentType = type

fun GeekFile.isVideoFile(): Boolean = type != ServerAttachmentType.IMAGE
