package com.ralvevex.app11092.model.file.mediasize

import java.io.Serializable

/**
 * Pixel size of an image or video, to lay it out before it loads.
 */
data class MediaSize(val width: Int = 0, val height: Int = 0) : Serializable
