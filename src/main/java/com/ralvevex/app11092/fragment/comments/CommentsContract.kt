/*
 * Defines how a comments screen and its presenter talk to each other. The presenter sends post,
 * edit, delete, like and paging requests, and each outcome comes back through a matching View
 * callback. The View also serves as the swipe-to-refresh listener, so a refresh gesture reaches it
 * directly.
 */
package com.ralvevex.app11092.fragment.comments

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.comment.EditCommentModel
import com.ralvevex.app11092.model.comment.commentmodel.CommentModel
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.model.gallery.albumfile.AlbumFile

interface CommentsContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        /**
         * isPagination is the same flag given to requestCommentsPaginationInfo, handed back so the
         * view knows whether this page extends the list it already shows.
         */
        fun onCommentsPaginationInfoRequestSuccess(galleryComment: PaginationResponse<CommentModel>,
                                                   isPagination: Boolean)

        /**
         * Post, edit and delete failures all use this callback. Callers pass either a string
         * resource id or a raw message, and the one they omit defaults to null.
         */
        fun onCommentRequestError(@StringRes errorId: Int? = null,
                                  errorMsg: String? = null)

        fun onCommentsPaginationInfoRequestError(@StringRes errorId: Int? = null,
                                                 errorMsg: String? = null)

        fun onToggleLikeError(@StringRes errorId: Int? = null,
                              errorMsg: String? = null)

        fun onCommentDeleteSuccess(comment: CommentModel)

        fun onCommentEditSuccess(editComment: EditCommentModel)

        fun onCommentPostSuccess(newComment: CommentModel)
    }

    /**
     * The two sharing hooks are open with empty bodies, so a subclass that doesn't override one
     * makes that share action do nothing. The request methods are abstract and every subclass must
     * implement them.
     */
    abstract class Presenter : BasePresenter() {
        open fun shareFeedItem(fragment: Fragment, feedModel: FeedModel) {}

        open fun shareGalleryItem(fragment: Fragment, galleryItem: AlbumFile) {}

        abstract fun postComment(commentsObjectId: Int, comment: String)

        abstract fun editComment(id: Int, comment: String)

        abstract fun requestCommentsPaginationInfo(commentsObjectId: Int, id: Int?, count: Int?, isPagination: Boolean)

        abstract fun deleteComment(comment: CommentModel)

        abstract fun requestToggleLike(itemId: Int)

        abstract fun saveFeedLikes(feedModel: FeedModel?)

        abstract fun saveCommentCount(commentsObjectId: Int, count: Int)

    }

}
