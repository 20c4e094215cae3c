package com.ralvevex.app11092.model.feed

/**
 * The author of a post or a like.
 */
class FeedOwner(val id: Int = 0, val userName: String? = null, val imageName: String? = null)
