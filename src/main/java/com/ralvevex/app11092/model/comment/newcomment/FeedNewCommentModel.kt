/*
 * Request body that adds a comment with this text to a feed post.
 */
package com.ralvevex.app11092.model.comment.newcomment

class FeedNewCommentModel(val feedId: Int, val text: String)
