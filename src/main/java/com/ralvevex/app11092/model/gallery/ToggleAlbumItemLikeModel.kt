/*
 * Wraps only the id of the album item whose like is toggled.
 */
package com.ralvevex.app11092.model.gallery

class ToggleAlbumItemLikeModel(val albumFileId: Int)
