/*
 * Wraps each feed, comment, like and report endpoint of FeedApi in a callback-style call. Every
 * method builds the request from feedApi with its arguments, then passes it to runAsync when a
 * result body is expected or to runWithoutResultAsync when only completion matters, along with the
 * caller's coroutine context, both callbacks and the shared tokenErrorHandler. No state is kept
 * between calls, so methods can be called in any order, and results reach the caller only through
 * onSuccess or onFailed.
 */
package com.ralvevex.app11092.component.network.repository

import com.ralvevex.app11092.component.network.TokenErrorHandler
import com.ralvevex.app11092.component.network.api.FeedApi
import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.comment.EditCommentModel
import com.ralvevex.app11092.model.comment.commentmodel.CommentModel
import com.ralvevex.app11092.model.comment.newcomment.FeedNewCommentModel
import com.ralvevex.app11092.model.feed.EditFeedModel
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.model.feed.LikeModel
import com.ralvevex.app11092.model.feed.NewFeedModel
import com.ralvevex.app11092.model.feed.ReportModel
import com.ralvevex.app11092.model.feed.ToggleFeedLikeModel
import com.ralvevex.app11092.util.extension.runAsync
import com.ralvevex.app11092.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext
import okhttp3.ResponseBody

/**
 * Every method passes this one tokenErrorHandler along unchanged, so all requests made through a
 * repository instance share the same token error handling.
 */
class FeedRepository(private val feedApi: FeedApi,
                     private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * onSuccess receives the ResponseBody for the given url as is, without parsing it into a
     * model.
     */
    fun getWebPage(url: String,
                   coroutineContext: CoroutineContext,
                   onSuccess: (ResponseBody) -> Unit,
                   onFailed: APIErrorHandler) {
        runAsync(feedApi.getWebPage(url), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun requestFeedPaginationInfo(feedId: Int?, coroutineContext: CoroutineContext,
            onSuccess: (PaginationResponse<FeedModel>) -> Unit,
            onFailed: APIErrorHandler) {
        // feedId is nullable and forwarded unchanged; the request object is built here on the
        // calling thread before runAsync receives it, because Kotlin evaluates arguments before
        // the call.
        runAsync(feedApi.getFeedPaginationInfo(feedId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun postFeed(newFeedModel: NewFeedModel, coroutineContext: CoroutineContext,
                 onSuccess: (FeedModel) -> Unit, onFailed: APIErrorHandler) {
        runAsync(feedApi.postFeed(newFeedModel), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun editFeed(editFeedModel: EditFeedModel, coroutineContext: CoroutineContext,
                 onSuccess: (EditFeedModel) -> Unit, onFailed: APIErrorHandler) {
        // onSuccess receives an EditFeedModel, the same type that was sent, not a FeedModel.
        runAsync(feedApi.editFeed(editFeedModel), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun deleteFeed(feedId: Int, coroutineContext: CoroutineContext,
                   onSuccess: () -> Unit, onFailed: APIErrorHandler) {
        // Deletion returns no body, so runWithoutResultAsync is used and onSuccess takes no
        // arguments; editComment, deleteComment, toggleFeedLike and reportFeed follow the same
        // pattern.
        runWithoutResultAsync(feedApi.deleteFeed(feedId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getFeedCommentsPaginated(feedId: Int, lastCommentId: Int?, coroutineContext: CoroutineContext,
            onSuccess: (PaginationResponse<CommentModel>) -> Unit,
            onFailed: APIErrorHandler) {
        // The middle argument is always null here, so only feedId and lastCommentId change from
        // one page request to the next.
        runAsync(feedApi.getFeedCommentsPaginated(feedId, null, lastCommentId), coroutineContext,
                onSuccess, onFailed, tokenErrorHandler)
    }

    fun postComment(newCommentModel: FeedNewCommentModel, coroutineContext: CoroutineContext,
            onSuccess: (CommentModel) -> Unit,
            onFailed: APIErrorHandler) {
        runAsync(feedApi.postComment(newCommentModel), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun editComment(editCommentModel: EditCommentModel, coroutineContext: CoroutineContext,
                       onSuccess: () -> Unit, onFailed: APIErrorHandler) {
        runWithoutResultAsync(feedApi.editComment(editCommentModel), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun deleteComment(commentId: Int, coroutineContext: CoroutineContext,
                             onSuccess: () -> Unit, onFailed: APIErrorHandler) {
        runWithoutResultAsync(feedApi.deleteComment(commentId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getFeedLikes(feedId: Int, coroutineContext: CoroutineContext,
                        onSuccess: (List<LikeModel>) -> Unit, onFailed: APIErrorHandler) {
        // onSuccess receives the whole List of LikeModel in a single call, with no pagination.
        runAsync(feedApi.getFeedLikes(feedId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun toggleFeedLike(model: ToggleFeedLikeModel, coroutineContext: CoroutineContext,
                        onSuccess: () -> Unit, onFailed: APIErrorHandler) {
        // Only completion is reported and no updated likes are returned; getFeedLikes is the
        // method that reads them.
        runWithoutResultAsync(feedApi.toggleFeedLike(model), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun reportFeed(model: ReportModel, coroutineContext: CoroutineContext,
                       onSuccess: () -> Unit, onFailed: APIErrorHandler) {
        runWithoutResultAsync(feedApi.reportFeed(model), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
