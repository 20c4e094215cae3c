/*
 * Request body that replaces the text of the comment with the given id.
 */
package com.ralvevex.app11092.model.comment

class EditCommentModel(val id: Int, val text: String)
