/*
 * Presenter for a paged list of the user's own feed posts. It asks the account repository for
 * pages and uses the id of the last item received as the cursor for the next page. Results and
 * errors go to the view, and loading is hidden in both cases. It also toggles likes through
 * ToggleLikeSubscriber, deletes posts through the feed repository, and shares a post with a
 * ShareHelper whose task is cancelled in onPause. All repositories and config come from the menu
 * controller, and requests run in the presenter's coroutineContext.
 */
package com.ralvevex.app11092.fragment.history.myfeedlist

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.feed.newsfeed.ToggleLikeSubscriber
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.util.ShareHelper
import com.ralvevex.app11092.util.extension.model.feed.descriptionByType
import com.ralvevex.app11092.util.extension.model.feed.firstAttachment

import timber.log.Timber

class MyFeedListPresenter(private val view: MyFeedListContract.View,
                           private val menuController: MenuController) : MyFeedListContract.Presenter() {

    /**
     * Holds the most recent ShareHelper so onPause can cancel its task, and each share replaces
     * it.
     */
    private var shareHelper: ShareHelper? = null
    /**
     * Paging cursor holding the id of the last item of the previous page, or null to start from
     * the first page.
     */
    private var lastId: Int? = null
    private val myAccountRepository = menuController.myAccountRepository
    private val feedRepository = menuController.feedRepository
    private val appBrand = menuController.appConfigStorage.appBrand
    private val appSettings = menuController.appConfigStorage.appSettings

    override fun onPause() {
        Timber.d("onPause")
        // Does nothing when no share has been started yet.
        shareHelper?.attemptCancelTask()
    }

    override fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>) {
        Timber.d("requestToggleLike")
        ToggleLikeSubscriber(feedRepository).request(coroutineContext, feed, adapter) { errorCode, message ->
            view.showErrorMessage(errorCode, message)
        }
    }

    override fun shareFeed(fragment: Fragment, feed: FeedModel) {
        Timber.d("shareFeed")
        shareHelper = ShareHelper(fragment, getSharedText(feed), feed.firstAttachment, menuController.fileRepository, appBrand)
        shareHelper?.share()
    }

    override fun requestFeedDelete(feed: FeedModel) {
        Timber.d("requestFeedDelete")
        feedRepository.deleteFeed(feed.id, coroutineContext, { view.onFeedDeleted(feed) },
                { errorCode, message -> view.showErrorMessage(errorCode, message) })
    }

    private fun getSharedText(model: FeedModel): String {
        // The shared text is the description, a newline, then the link built from shareConfig and
        // the id, so an id of 42 passes "42".
        return "${model.descriptionByType()}\n${ShareHelper.getFeedShareLink(appSettings.shareConfig, model.id.toString())}"
    }

    override fun requestUserFeedList(isPagination: Boolean) {
        Timber.d("requestUserFeedList")
        // A non-paginated call clears the cursor so the request starts over, while pagination
        // reuses the stored id.
        lastId = if (isPagination) lastId else null
        myAccountRepository.getMyFeedPaginationInfo(lastId, null, coroutineContext, { paginationResponse ->
            paginationResponse ?: return@getMyFeedPaginationInfo
            paginationResponse.data?.let { feeds ->
                if (feeds.isNotEmpty()) {
                    lastId = feeds.last().id
                }
            }
            // isPagination is passed through so the view knows whether this response answers a
            // follow-up page.
            view.onFeedPaginationInfoResponseSuccess(paginationResponse, isPagination)
            view.hideLoading()
        }, { errorCode, message ->
            view.showErrorMessage(errorCode, message)
            view.hideLoading()
        })
    }
}
