/*
 * Presenter for the news feed screen: it passes the view's actions (share, delete, like toggle,
 * page loading) to FeedRepository or ShareHelper and reports each result back through
 * BaseNewsFeedContract.View. Two pieces of state span calls: shareHelper lives from shareFeed
 * until a permission result arrives, and lastId is the paging cursor. The four tryGet methods each
 * read one pending item from a local repository, which is created on first use and handed to
 * addCloseable.
 */
package com.ralvevex.app11092.fragment.feed.newsfeed

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.component.network.repository.FeedRepository
import com.ralvevex.app11092.db.repository.feed.CommentCounterRepository
import com.ralvevex.app11092.db.repository.feed.EditFeedRepository
import com.ralvevex.app11092.db.repository.feed.EditOwnerRepository
import com.ralvevex.app11092.db.repository.feed.IncomingFeedRepository
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.model.feed.FeedModelMock
import com.ralvevex.app11092.model.settings.AppSettings
import com.ralvevex.app11092.model.settings.NavigationItem
import com.ralvevex.app11092.model.settings.appbrand.AppBrand
import com.ralvevex.app11092.util.ShareHelper
import com.ralvevex.app11092.util.extension.model.feed.descriptionByType
import com.ralvevex.app11092.util.extension.model.feed.getFirstAttachment

import timber.log.Timber

class BaseNewsFeedPresenter(
        private val view: BaseNewsFeedContract.View,
        private val menuController: MenuController
) : BaseNewsFeedContract.Presenter() {

    companion object {
        private val TAG = BaseNewsFeedPresenter::class.java.simpleName
    }

    /**
     * Kept after shareFeed so onPause can cancel its task and onRequestPermissionsResult can
     * forward the result to it.
     */
    private var shareHelper: ShareHelper? = null
    /**
     * Id of the last item in the most recent non-empty page; null asks for the first page.
     */
    private var lastId: Int? = null

    private val feedRepository: FeedRepository = menuController.feedRepository
    private val appBrand: AppBrand = menuController.appConfigStorage.appBrand
    private val appSettings: AppSettings = menuController.appConfigStorage.appSettings
    private val serverScreenTitle: String = menuController.menuConfigStorage
            .findNavigationItemTitleByType(NavigationItem.MenuType.FEED)
    /**
     * Lazy, so the like storage is only looked up from menuController on first use.
     */
    private val likesStorage by lazy { menuController.likeStorage }

    private var incomingFeedRepository: IncomingFeedRepository? = null
    private var editOwnerRepository: EditOwnerRepository? = null
    private var commentCounterRepository: CommentCounterRepository? = null
    private var editFeedRepository: EditFeedRepository? = null

    override fun onPause() {
        Timber.v(TAG, "onPause")

        shareHelper?.attemptCancelTask()
    }

    override fun shareFeed(fragment: Fragment, model: FeedModel) {
        Timber.v(TAG, "shareFeed")
        shareHelper = ShareHelper(fragment,
                getSharedText(model),
                model.getFirstAttachment(),
                menuController.fileRepository,
                appBrand).apply {
            share()
        }
    }

    override fun requestFeedDelete(feed: FeedModel) {
        Timber.v(TAG, "requestFeedDelete")
        feedRepository.deleteFeed(feed.id, coroutineContext, { view.onFeedDeleted(feed) }, view::showErrorMessage)
    }

    override fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>) {
        Timber.v(TAG, "requestToggleLike")
        ToggleLikeSubscriber(feedRepository).apply {
            request(coroutineContext, feed, adapter, {
                view.likeRequestSuccess(feed)
            }, view::showErrorMessage)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        Timber.v(TAG, "onRequestPermissionsResult")
        // The helper is dropped after forwarding the result, so a later onPause no longer cancels
        // its task.
        shareHelper?.let {
            it.onRequestPermissionsResult(requestCode, grantResults)
            shareHelper = null
        }
    }

    override fun getStoredFeedModel() {
        // With no stored count, a FeedModelMock(-1, -1) is sent so the view always gets a model.
        val feedModel = likesStorage.getCount() ?: FeedModelMock(-1, -1)
        view.updateLikeCounter(feedModel)
    }

    override fun clearLikeStorage() {
        likesStorage.clearStorage()
    }

    override fun tryGetIncomingPost() {
        // Created once and passed to addCloseable; later calls reuse the same instance.
        if (incomingFeedRepository == null) {
            incomingFeedRepository = IncomingFeedRepository().apply { addCloseable(this) }
        }

        // Only one item is delivered per call and then removed, so two queued posts need two calls
        // to reach the view.
        incomingFeedRepository?.first()?.let {
            view.addNewFeed(it)
            incomingFeedRepository?.remove(it)
        }
    }

    override fun tryGetEditedOwnerModel() {
        if (editOwnerRepository == null) {
            editOwnerRepository = EditOwnerRepository().apply { addCloseable(this) }
        }

        editOwnerRepository?.first()?.let {
            view.updateOwnerData(it)
            editOwnerRepository?.remove(it)
        }
    }

    override fun tryGetCommentsCounter() {
        if (commentCounterRepository == null) {
            commentCounterRepository = CommentCounterRepository().apply { addCloseable(this) }
        }

        commentCounterRepository?.first()?.let {
            view.updateCommentCounter(it)
            commentCounterRepository?.remove(it)
        }
    }

    override fun tryGetEditFeed() {
        if (editFeedRepository == null) {
            editFeedRepository = EditFeedRepository().apply { addCloseable(this) }
        }

        editFeedRepository?.first()?.let {
            view.editFeed(it)
            editFeedRepository?.remove(it)
        }
    }

    override fun canUserPostFeed() = appSettings.canUserPostFeed

    override fun serverScreenTitle() = serverScreenTitle

    override fun requestFeedPaginationInfo(isPagination: Boolean) {
        // A paging call keeps the cursor, while a fresh load resets it to null.
        lastId = if (isPagination) lastId else null
        feedRepository.requestFeedPaginationInfo(lastId, coroutineContext, {
            // If the page ends with id 40, the next paging call sends 40; an empty or null page
            // leaves the cursor as it was.
            if (it.data?.isNotEmpty() == true) lastId = it.data!!.last().id

            view.hideLoading()
            view.onFeedPaginationInfoResponseSuccess(it, isPagination)
        }, { error, message ->
            view.hideLoading()
            // A null or empty message is replaced with the fixed "ERROR_APPLICATION_IS_STOPPED"
            // key.
            view.onFeedListRequestError(error, if (message.isNullOrEmpty()) "ERROR_APPLICATION_IS_STOPPED" else message)
        })
    }

    private fun getSharedText(model: FeedModel): String {
        // When replaceableKey is set, the text is the post description, a newline, then a link
        // built from the post id; otherwise it is only the configured app text.
        return if (appSettings.shareConfig.replaceableKey != null) {
            model.descriptionByType() + "\n" +
                    ShareHelper.getFeedShareLink(appSettings.shareConfig, model.id.toString())
        } else {
            appSettings.shareConfig.app
        }
    }

}
