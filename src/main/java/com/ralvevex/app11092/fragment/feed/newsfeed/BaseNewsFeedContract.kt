/*
 * Declares the contract between a news-feed presenter and its view. The presenter side is an
 * abstract class over BasePresenter, with operations for loading stored, edited, incoming and
 * counter data, and for deleting, liking, sharing, permission results and pagination. The view
 * side receives results through callbacks such as onFeedPaginationInfoResponseSuccess and
 * onFeedListRequestError.
 */
package com.ralvevex.app11092.fragment.feed.newsfeed

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.db.model.feed.RCommentCounterModel
import com.ralvevex.app11092.db.model.feed.REditOwnerModel
import com.ralvevex.app11092.fragment.BasePaginationListView
import com.ralvevex.app11092.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.feed.EditFeedModel
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.model.feed.FeedModelMock

interface BaseNewsFeedContract {
    /**
     * An abstract class rather than an interface, so that it can extend BasePresenter.
     */
    abstract class Presenter : BasePresenter() {
        abstract fun getStoredFeedModel()

        abstract fun tryGetEditFeed()

        abstract fun tryGetEditedOwnerModel()

        abstract fun tryGetIncomingPost()

        abstract fun tryGetCommentsCounter()

        abstract fun requestFeedDelete(feedModel: FeedModel)

        abstract fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>)

        /**
         * Takes only the request code and grant results, without the permission names.
         */
        abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)

        abstract fun serverScreenTitle(): String

        abstract fun canUserPostFeed(): Boolean

        abstract fun shareFeed(context: Fragment, feedModel: FeedModel)

        abstract fun clearLikeStorage()

        /**
         * The same isPagination flag appears again as a parameter of
         * onFeedPaginationInfoResponseSuccess.
         */
        abstract fun requestFeedPaginationInfo(isPagination: Boolean)

        abstract fun onPause()
    }

    /**
     * Because the view extends SwipeRefreshLayout.OnRefreshListener, each implementation must also
     * provide onRefresh for pull-to-refresh.
     */
    interface View : SwipeRefreshLayout.OnRefreshListener, BasePaginationListView,
            OnDrawerOptionEnabled {
        fun addNewFeed(feed: FeedModel)

        fun editFeed(feed: EditFeedModel)

        /**
         * Takes a FeedModelMock, while likeRequestSuccess takes a FeedModel.
         */
        fun updateLikeCounter(feedModel: FeedModelMock)

        fun onFeedDeleted(feed: FeedModel)

        fun updateOwnerData(editedData: REditOwnerModel)

        fun updateCommentCounter(commentsCounter: RCommentCounterModel)

        fun onFeedPaginationInfoResponseSuccess(response: PaginationResponse<FeedModel>,
                                                isPagination: Boolean)

        /**
         * Both the error id and the message are nullable, so implementations must handle either
         * one being missing.
         */
        fun onFeedListRequestError(errorId: Int?, errorMsg: String?)

        fun likeRequestSuccess(feedModel: FeedModel)

        fun showErrorMessage(errorId: Int?, errorMsg: String?)
    }
}
