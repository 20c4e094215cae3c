package com.ralvevex.app11092.model.feed

/**
 * The like count of one post, kept in preferences to update the feed after the comments screen.
 */
data class FeedModelMock(val id: Int = -1, val likesCount: Int = -1)
