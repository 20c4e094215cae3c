package com.ralvevex.app11092.fragment.history.myfeedlist

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.BasePaginationListView
import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.feed.FeedModel

/**
 * Contract of the "my posts" profile tab: the view shows pages of the user's own posts and the
 * results of like, share and delete; the presenter runs the requests.
 */
interface MyFeedListContract {

    interface View : BasePaginationListView {

        fun onFeedPaginationInfoResponseSuccess(modelList: PaginationResponse<FeedModel>, isPagination: Boolean)

        fun onFeedDeleted(feed: FeedModel)

        fun showErrorMessage(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        /**
         * False restarts from the first page; true continues after the last post received.
         */
        abstract fun requestUserFeedList(isPagination: Boolean)

        abstract fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>)

        abstract fun shareFeed(fragment: Fragment, feed: FeedModel)

        abstract fun requestFeedDelete(feed: FeedModel)

        /**
         * Cancels a share still in progress.
         */
        abstract fun onPause()
    }
}
