/*
 * Bridges the likes view and the feed repository. It takes the repository from the MenuController
 * it is given and forwards each likes request to it. The view's two callbacks are passed as method
 * references, so the repository reports results directly to the view.
 */
package com.ralvevex.app11092.fragment.feed.likes

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.component.network.repository.FeedRepository

import timber.log.Timber

class FeedLikesPresenter(private val view: FeedLikesContract.View,
                         menuController: MenuController) : FeedLikesContract.Presenter() {

    companion object {
        private val TAG = FeedLikesPresenter::class.java.simpleName
    }

    private val requestManager: FeedRepository = menuController.feedRepository

    override fun requestLikesList(feedId: Int) {
        Timber.v(TAG, "requestLikesList $feedId")
        // coroutineContext comes from BasePresenter and is handed to the repository together with
        // the two callbacks.
        requestManager.getFeedLikes(feedId, coroutineContext, view::onLikesListRequestSuccess, view::onLikesListRequestError)
    }
}
