package com.ralvevex.app11092.model.gallery

/**
 * IMAGE and VIDEO are files on the media host, URL a hosted (YouTube) video.
 */
enum class AlbumFileType { IMAGE, VIDEO, URL }
