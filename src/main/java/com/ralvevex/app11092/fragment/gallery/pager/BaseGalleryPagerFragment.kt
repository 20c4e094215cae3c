/*
 * Shows a list of album files as horizontally snapping full-screen pages, with like, comment and
 * share controls for the page on screen. The layout comes from the subclass. onViewCreated reads
 * the items and the start page, builds the recycler and fills the counters from
 * items[lastVisiblePosition], which the scroll listener keeps current. A like is applied to the
 * model at once and then sent through the presenter. The error callback, or onStop while the reply
 * is still pending, applies it again to undo it. The enter transition is postponed until the
 * adapter reports ready, and zooming on the shared image is held off for a fixed delay.
 */
package com.ralvevex.app11092.fragment.gallery.pager

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.app.SharedElementCallback
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BaseFragment
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.model.file.ServerAttachmentType
import com.ralvevex.app11092.model.gallery.AlbumFileType
import com.ralvevex.app11092.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11092.model.serverattachment.ServerAttachment
import com.ralvevex.app11092.model.tool.ShareMessageBuilder
import com.ralvevex.app11092.recycler.adapter.gallery.GalleryPagerAdapter
import com.ralvevex.app11092.util.ScrollLinearLayoutManager
import com.ralvevex.app11092.util.ShareHelper
import com.ralvevex.app11092.util.extension.android.castActivity
import com.ralvevex.app11092.util.extension.android.optionalView
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.initActionBar
import com.ralvevex.app11092.util.preventMultipleClick
import com.ralvevex.app11092.util.toast.showErrorToast
import com.ralvevex.app11092.view.TouchImageView
import kotlinx.android.synthetic.main.fragment_gallery_pager.*
import timber.log.Timber
import java.io.Serializable

abstract class BaseGalleryPagerFragment : BaseFragment(), GalleryPagerContract.View {

    /**
     * Inflated in onCreateView; it must hold the views reached through the synthetic imports, such
     * as recycler, likeLayout, shareLayout and animatedLike.
     */
    @LayoutRes
    protected abstract fun getLayoutId(): Int

    /**
     * Set in onAttach from the host context, so it is ready before onViewCreated reads settings
     * and templates from it.
     */
    protected lateinit var menuController: MenuController

    /**
     * Built anew on each share click and kept so that onPause and the permission result can reach
     * the running share.
     */
    private var shareHelper: ShareHelper? = null

    /**
     * Null when the layout has no toolbar view; the toolbar setup and the title reset are then
     * skipped.
     */
    private val toolbar: Toolbar? by optionalView(R.id.toolbar)

    private lateinit var items: List<AlbumFile>
    /**
     * Index into items of the page on screen; currentItem, sharing, the counters and the saved
     * page all read it.
     */
    private var lastVisiblePosition = 0
    /** The page image whose zooming the shared-element mapping turned off. */
    private var zoomDisabledImage: TouchImageView? = null
    private lateinit var layoutManager: ScrollLinearLayoutManager
    /**
     * True from a like request until its success or error callback arrives.
     */
    private var likeToggleReceiving = false

    private lateinit var presenter: GalleryPagerContract.Presenter

    private lateinit var adapter: GalleryPagerAdapter

    private lateinit var likeAnimation: Animation

    companion object {
        @JvmStatic
        val TAG: String = BaseGalleryPagerFragment::class.java.simpleName

        private const val ITEMS_EXTRA = "ITEMS_EXTRA"
        private const val POSITION_EXTRA = "POSITION_EXTRA"

        /**
         * The cast to Serializable throws if the list type does not implement it. pos is the first
         * page unless the presenter has a saved page.
         */
        @JvmStatic
        fun createArguments(items: List<AlbumFile>, pos: Int): Bundle {
            val bundle = Bundle()
            bundle.putSerializable(ITEMS_EXTRA, items as Serializable)
            bundle.putInt(POSITION_EXTRA, pos)
            return bundle
        }

        /**
         * Key under which the presenter keeps the page across view recreation; onDetach clears it.
         */
        private const val INTERNAL_POSITION_EXTRA = "INTERNAL_POSITION_EXTRA"

        /**
         * Milliseconds to wait before zooming is turned back on; it is a fixed guess, not tied to
         * the real end of the transition.
         */
        private const val ESTIMATED_TRANSITION_DURATION = 1000L
    }

    override fun isDrawerEnabled() = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        // The transition waits until the adapter invokes startPostponedEnterTransition in
        // initRecyclerView, so the shared image is laid out first.
        postponeEnterTransition()
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // When the setting is on, the like and comment controls are hidden; the share control
        // stays.
        val hideCommentsAndLikes = menuController.appConfigStorage.appSettings.hideCommentsAndLikes

        likeLayout.setVisible(!hideCommentsAndLikes)
        commentsLayout.setVisible(!hideCommentsAndLikes)

        setListeners()

        context?.let {
            commentsButton.setImageDrawable(ContextCompat.getDrawable(it, menuController.galleryTemplate.getCommentDrawable()))
        }

        // The share label resource is optional; with none, the text is set to null and shows
        // empty.
        val shareString: String? = menuController.galleryTemplate.getShareString()?.let { resources.getString(it) }
        shareText.text = shareString

        initActionBar()
        // Created before the saved page is read, since getCurrentPage goes through it.
        presenter = GalleryPagerPresenter(this, menuController)

        // Unchecked cast; the arguments must come from createArguments.
        items = arguments?.getSerializable(ITEMS_EXTRA) as List<AlbumFile>
        // -1 means no saved page, so the position from the arguments is used
        lastVisiblePosition = if (presenter.getCurrentPage(INTERNAL_POSITION_EXTRA) != -1)
            presenter.getCurrentPage(INTERNAL_POSITION_EXTRA)!!
        else
            arguments?.getInt(POSITION_EXTRA)!!

        likeAnimation = AnimationUtils.loadAnimation(context, R.anim.like_appear)

        // The recycler must exist before the counters and transition callbacks run, since they
        // read items and layoutManager.
        initRecyclerView(lastVisiblePosition)
        updateCounters(lastVisiblePosition)
        handleTransitionStart(lastVisiblePosition)
        handleTransitionEnd(lastVisiblePosition)
    }

    override fun onDestroyView() {
        // The like animation ends with the view, while it is still there.
        animatedLike.clearAnimation()
        super.onDestroyView()
        // Saved after the view is gone so a rebuilt view on the same attached fragment reopens on
        // that page.
        presenter.saveCurrentPage(lastVisiblePosition, INTERNAL_POSITION_EXTRA)
    }

    override fun onDetach() {
        super.onDetach()
        presenter.clearCurrentPage(INTERNAL_POSITION_EXTRA)
    }

    /**
     * When the transition maps its shared elements, zooming on the current page's image is turned
     * off and the image is remembered for handleTransitionEnd.
     */
    private fun handleTransitionStart(lastVisiblePosition: Int) {
        setEnterSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(names: List<String>, sharedElements: MutableMap<String, View>) {
                zoomDisabledImage = getSharedElement(lastVisiblePosition).apply { disableZooming() }
            }
        })
    }

    /**
     * After the delay, zooming is turned back on only if the fragment is resumed at that moment;
     * otherwise it stays off.
     */
    private fun handleTransitionEnd(lastVisiblePosition: Int) {
        view?.postDelayed({
            if (isResumed) {
                zoomDisabledImage?.enableZooming()
            }
        }, ESTIMATED_TRANSITION_DURATION)
    }

    /**
     * Finds the page view the layout manager holds for lastVisiblePosition and takes its
     * touchImage child.
     */
    private fun getSharedElement(position: Int): TouchImageView {
        return layoutManager.findViewByPosition(lastVisiblePosition)?.findViewById<TouchImageView>(R.id.touchImage)!!
    }

    /**
     * Open so subclasses can replace the toolbar setup.
     */
    open fun initActionBar() {
        toolbar?.let {
            initActionBar(menuController, it)
        }
    }

    private fun setListeners() {
        // Each handler first passes the root view to preventMultipleClick before acting.
        likeLayout.setOnClickListener {
            Timber.d("onLikeClicked")
            view?.let { container -> preventMultipleClick(container) }
            // The like is shown before the request is sent; onToggleLikeError or onStop reverses
            // it.
            toggleLike()
            likeToggleReceiving = true
            presenter.requestToggleLike(currentItem().id)
        }
        commentsLayout.setOnClickListener {
            Timber.d("onCommentsClicked")
            view?.let { container -> preventMultipleClick(container) }
            menuController.navigationController.goComments(currentItem())
        }
        shareLayout.setOnClickListener {
            Timber.d("onShareClicked")
            view?.let { container -> preventMultipleClick(container) }
            // The share count request goes out before the share itself is built.
            presenter.requestIncrementAmountOfShares(currentItem().id)
            val shareMessageBuilder = ShareMessageBuilder.createShareGalleryMessage(it.context, menuController.appConfigStorage.appSettings.shareConfig.app)
            val galleryAlbumFile = items[lastVisiblePosition]
            val fileType = galleryAlbumFile.type
            // Only VIDEO maps to a video attachment; every other file type is sent as an image.
            val serverAttachmentType = when (fileType) {
                AlbumFileType.IMAGE -> ServerAttachmentType.IMAGE
                AlbumFileType.VIDEO -> ServerAttachmentType.VIDEO
                else -> ServerAttachmentType.IMAGE
            }
            // Replaces any earlier helper, so only the latest share gets permission results.
            shareHelper = ShareHelper(this, shareMessageBuilder,
                    ServerAttachment(fileName = galleryAlbumFile.fileName, type = serverAttachmentType),
                    menuController.fileRepository,
                    menuController.appConfigStorage.appBrand)
            shareHelper?.share()
        }
    }

    private fun initRecyclerView(position: Int) {
        recycler.setHasFixedSize(true)
        context?.let { layoutManager = ScrollLinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false) }
        recycler.layoutManager = layoutManager
        // The adapter's flag is inverted before it reaches the layout manager, so true stops
        // horizontal paging; the second lambda ends the postponed transition.
        adapter = GalleryPagerAdapter(menuController, { scrollEnabled -> layoutManager.isScrollEnabled = !scrollEnabled }) { startPostponedEnterTransition() }
        adapter.addAll(items)
        recycler.adapter = adapter
        // Makes each fling settle on exactly one page.
        PagerSnapHelper().attachToRecyclerView(recycler)
        recycler.scrollToPosition(position)
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Acts only once scrolling is idle and a page is fully visible. Example: a swipe from
            // page 2 to 3 rebinds page 2, shows the counters of page 3 and sets
            // lastVisiblePosition to 3. NO_POSITION, when no page fits fully, is ignored.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstCompletelyVisibleItemPosition != lastVisiblePosition && firstCompletelyVisibleItemPosition != RecyclerView.NO_POSITION) {
                        adapter.notifyItemChanged(lastVisiblePosition)
                        updateCounters(firstCompletelyVisibleItemPosition)
                        lastVisiblePosition = firstCompletelyVisibleItemPosition
                    }
                }
            }
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.d("onRequestPermissionsResult, requestCode[$requestCode]")
        // The result goes to the pending share, then the helper is dropped so a later result with
        // no new share does nothing.
        shareHelper?.onRequestPermissionsResult(requestCode, grantResults)
        shareHelper = null
    }

    override fun onResume() {
        super.onResume()
        toolbar?.title = ""
        // The counters are read again from the current item's model each time the fragment
        // resumes.
        updateCounters(lastVisiblePosition)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Pausing stops any share task still in progress.
        shareHelper?.attemptCancelTask()
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onStop")
        // With a like reply still pending, the optimistic change is undone and the flag is
        // cleared.
        if (likeToggleReceiving) {
            likeToggleReceiving = false
            toggleLike()
        }
    }

    override fun getPresenter(): BasePresenter = presenter

    /**
     * position must be a valid index into items.
     */
    internal fun updateCounters(position: Int) {
        Timber.d("updateCounters")
        val item = items[position]
        updateLikeIndicator(item)
        updateCommentsCounter(item)
    }

    private fun updateLikeIndicator(item: AlbumFile) {
        // With a plural resource, the count picks the form, e.g. 1 like uses the singular; without
        // one, the bare number such as "1" is shown.
        val likeText = menuController.galleryTemplate.getLikeString()?.let { resource -> resources.getQuantityString(resource, item.amountOfLikes, item.amountOfLikes) }
        likesCount.text = likeText ?: item.amountOfLikes.toString()
        likeButton.setImageResource(if (item.isLiked) R.drawable.ic_gallery_like_pressed else R.drawable.ic_gallery_like_normal)
    }

    private fun updateCommentsCounter(item: AlbumFile) {
        // Same rule as the like text: a plural resource if the template gives one, else the bare
        // count.
        val commentsText = menuController.galleryTemplate.getCommentsString()?.let { resource -> resources.getQuantityString(resource, item.amountOfComments, item.amountOfComments) }
        commentsCount.text = commentsText ?: item.amountOfComments.toString()
    }

    /**
     * The presenter changes the current item's like state in the model and the indicators are read
     * back from it; calling it a second time is how the code undoes an optimistic toggle.
     */
    private fun toggleLike() {
        presenter.updateLikesInModel(currentItem())
        updateCounters(lastVisiblePosition)
    }

    private fun currentItem(): AlbumFile = items[lastVisiblePosition]

    /**
     * The local state already matches, so only the pending flag is cleared.
     */
    override fun onToggleLikeSuccess() {
        likeToggleReceiving = false
    }

    override fun onToggleLikeError(@StringRes errorId: Int?, errorMsg: String?) {
        // The flag is cleared first, then the error is shown and the optimistic like is undone.
        likeToggleReceiving = false
        context?.let { context -> showErrorToast(context, errorId, errorMsg) }
        toggleLike()
    }

    override fun startLikeAnimation() {
        animatedLike.visibility = View.VISIBLE
        // The listener is set again on each call; it hides the heart view when the animation ends.
        likeAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                animatedLike.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
        animatedLike.startAnimation(likeAnimation)
    }
}
