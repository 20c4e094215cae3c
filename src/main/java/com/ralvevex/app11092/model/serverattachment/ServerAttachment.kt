package com.ralvevex.app11092.model.serverattachment

import com.ralvevex.app11092.model.file.ServerAttachmentType
import com.ralvevex.app11092.model.file.mediasize.MediaSize
import java.io.Serializable

/**
 * A file on the media host attached to a post, message or section. For VIDEO [thumbnail] names its
 * preview image; for YOUTUBE and YOUKU [fileName] holds the link itself.
 */
class ServerAttachment(
        @get:JvmName("fileName") var fileName: String? = null,
        @get:JvmName("thumbnail") var thumbnail: String? = null,
        var displayName: String? = null,
        var type: ServerAttachmentType = ServerAttachmentType.IMAGE,
        var length: Long? = null,
        var mediaSize: MediaSize? = null,
        @get:JvmName("url") var url: String? = null) : Serializable {

    fun getFileName(): String? = fileName
    fun getThumbnail(): String? = thumbnail
    fun getUrl(): String? = url
}

val ServerAttachment.isVideo: Boolean
    @JvmName("isVideoAttachment") get() = type == ServerAttachmentType.VIDEO || type == ServerAttachmentType.YOUTUBE
            || type == ServerAttachmentType.YOUKU

fun ServerAttachment.isVideo(): Boolean = isVideo
