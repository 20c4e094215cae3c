/*
 * Defines how the likes screen and its presenter talk to each other: the presenter fetches the
 * likes for one feed id, and the view gets back either the list or an error.
 */
package com.ralvevex.app11092.fragment.feed.likes

import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11092.model.feed.LikeModel

interface FeedLikesContract {
    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onLikesListRequestSuccess(likes: List<LikeModel>)
        /**
         * Both values are nullable: the error can arrive as a string resource id, as raw text, or
         * as both.
         */
        fun onLikesListRequestError(@StringRes
                                    errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        internal abstract fun requestLikesList(feedId: Int)
    }
}
