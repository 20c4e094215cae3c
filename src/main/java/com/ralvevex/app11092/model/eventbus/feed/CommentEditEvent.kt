/*
 * Wraps one CommentModel in a data class, so equality follows the wrapped comment.
 */
package com.ralvevex.app11092.model.eventbus.feed

import com.ralvevex.app11092.model.comment.commentmodel.CommentModel

data class CommentEditEvent(val comment: CommentModel)
