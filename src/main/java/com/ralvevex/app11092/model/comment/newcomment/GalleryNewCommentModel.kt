/*
 * Request body that adds a comment with this text to a gallery file.
 */
package com.ralvevex.app11092.model.comment.newcomment

class GalleryNewCommentModel(val albumFileId: Int, val text: String)
