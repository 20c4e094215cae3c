/*
 * Drives comments for a feed item. Each request method wraps its input in a request model and
 * passes it to the feed repository together with the presenter's coroutine context. The
 * repository's success or error callback is then routed to the matching View method. Like counts
 * and comment counts are also stored locally. The counter repository is created on first use and
 * registered through addCloseable, and shared text is built from the item's description plus a
 * share link.
 */
package com.ralvevex.app11092.fragment.comments

import androidx.fragment.app.Fragment

import com.ralvevex.app11092.activity.base.BaseContract
import com.ralvevex.app11092.db.model.feed.RCommentCounterModel
import com.ralvevex.app11092.db.repository.feed.CommentCounterRepository
import com.ralvevex.app11092.model.comment.EditCommentModel
import com.ralvevex.app11092.model.comment.commentmodel.CommentModel
import com.ralvevex.app11092.model.comment.newcomment.FeedNewCommentModel
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.model.feed.FeedModelMock
import com.ralvevex.app11092.model.feed.ToggleFeedLikeModel
import com.ralvevex.app11092.util.ShareHelper
import com.ralvevex.app11092.util.extension.model.feed.descriptionByType
import com.ralvevex.app11092.util.extension.model.feed.getFirstAttachment

import timber.log.Timber

class FeedCommentsPresenter(
    private val view: CommentsContract.View,
    private val baseContract: BaseContract
) : CommentsContract.Presenter() {

    /**
     * Both are read from baseContract once, when the presenter is constructed.
     */
    private val requestManager = baseContract.feedRepository
    private val likesStorage = baseContract.likeStorage
    /**
     * Stays null until saveCommentCount first runs.
     */
    private var commentCounterRepository: CommentCounterRepository? = null

    override fun postComment(commentsObjectId: Int, comment: String) {
        Timber.v(TAG, "postComment, commentsObjectId $commentsObjectId, comment $comment")
        val commentModel = FeedNewCommentModel(commentsObjectId, comment)
        requestManager.postComment(commentModel, coroutineContext,
                { view.onCommentPostSuccess(it) },
                { errorId, errorMsg -> view.onCommentRequestError(errorId, errorMsg) })
    }

    override fun editComment(id: Int, comment: String) {
        Timber.v(TAG, "editComment, id $id, comment $comment")
        val editCommentModel = EditCommentModel(id, comment)
        // On success the view gets the locally built EditCommentModel rather than a server
        // response, so it sees exactly the id and text that were sent.
        requestManager.editComment(editCommentModel, coroutineContext,
                { view.onCommentEditSuccess(editCommentModel) },
                { errorId, errorMsg -> view.onCommentRequestError(errorId, errorMsg) })
    }

    override fun deleteComment(comment: CommentModel) {
        Timber.v(TAG, "deleteComment $comment")
        // Only the id goes to the repository. The original CommentModel is passed back on success
        // so the view can find that comment and remove it.
        requestManager.deleteComment(comment.id, coroutineContext,
                { view.onCommentDeleteSuccess(comment) },
                { errorId, errorMsg -> view.onCommentRequestError(errorId, errorMsg) })
    }

    override fun requestToggleLike(itemId: Int) {
        val toggleLikeModel = ToggleFeedLikeModel(itemId)
        // The success callback is empty, so a successful toggle never reaches the view. Only
        // failures are reported, through onToggleLikeError.
        requestManager.toggleFeedLike(toggleLikeModel, coroutineContext,
                { },
                { errorId, errorMsg -> view.onToggleLikeError(errorId, errorMsg) })
    }

    override fun requestCommentsPaginationInfo(commentsObjectId: Int, lastItemId: Int?, count: Int?, isPagination: Boolean) {
        Timber.v(TAG, "requestCommentsList $commentsObjectId")
        // lastItemId is forwarded to the repository as the paging position. isPagination is
        // captured by the lambda and returned to the view along with the result.
        requestManager.getFeedCommentsPaginated(commentsObjectId, lastItemId,
                coroutineContext,
                { view.onCommentsPaginationInfoRequestSuccess(it, isPagination) },
                { errorId, errorMsg ->
                    view.onCommentsPaginationInfoRequestError(errorId, errorMsg)
                })
    }

    override fun shareFeedItem(fragment: Fragment, feedModel: FeedModel) {
        // Passes the built text, the item's first attachment, the file repository and the app
        // brand to ShareHelper, then starts the share.
        ShareHelper(fragment, getSharedText(feedModel),
                feedModel.getFirstAttachment(),
                baseContract.fileRepository,
                baseContract.appConfigStorage.appBrand).share()
    }

    override fun saveFeedLikes(feedModel: FeedModel?) {
        // A null model is ignored. Otherwise only the item's id and like count are stored, wrapped
        // in a FeedModelMock.
        feedModel?.let { likesStorage.store(FeedModelMock(it.id, it.likesCount)) }
    }

    override fun saveCommentCount(feedId: Int, count: Int) {
        // The first call creates the repository and registers it with addCloseable, and later
        // calls reuse that same instance.
        if (commentCounterRepository == null) {
            commentCounterRepository = CommentCounterRepository().also {
                addCloseable(it)
            }
        }
        commentCounterRepository?.apply {
            // Each call adds a new record pairing the id with the count. For example, feedId 7
            // with count 3 adds a record whose feedId is 7 and commentCount is 3.
            RCommentCounterModel().also {
                it.feedId = feedId
                it.commentCount = count
            }.let {
                add(it)
            }
        }
    }

    private fun getSharedText(model: FeedModel): String {
        var sharedText = model.descriptionByType()
        val appSettings = baseContract.appConfigStorage.appSettings
        // The link is appended after a newline. The id becomes a string by concatenation with an
        // empty string, so id 42 is passed as "42".
        sharedText += "\n" + ShareHelper.getFeedShareLink(appSettings.shareConfig, "" + model.id)
        return sharedText
    }

    companion object {
        /**
         * Resolves to the simple class name, "FeedCommentsPresenter".
         */
        private val TAG = FeedCommentsPresenter::class.java.simpleName
    }

}
