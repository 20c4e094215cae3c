package com.ralvevex.app11092.model.comment.commentmodel

import com.ralvevex.app11092.model.account.OwnerType

/**
 * A comment on a post or gallery item; [createdOn] is epoch milliseconds.
 */
class CommentModel(val id: Int = 0,
                   var text: String = "",
                   val createdOn: Long = 0,
                   val ownerType: OwnerType = OwnerType.CLIENT,
                   val commentOwner: CommentOwner? = null) {

    class CommentOwner(val id: Int? = null, val userName: String? = null, val imageName: String? = null)
}

/**
 * A client wrote it (its author has a profile to open), not the admin.
 */
val CommentModel.isClient: Boolean
    get() = ownerType == OwnerType.CLIENT
