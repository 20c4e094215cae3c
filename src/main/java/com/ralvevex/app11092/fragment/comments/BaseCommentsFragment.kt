/*
 * Base for screens that show one feed post or one gallery item above a list of its comments, with
 * a box to post a new comment or edit an existing one. In onViewCreated, the fragment arguments
 * decide which presenter and header card are built, and that presenter later reports results
 * through the View callbacks below. Delete and edit requests from elsewhere arrive over EventBus,
 * which is registered per view and unregistered in onDestroyView. editingCommentId holds the edit
 * mode: it decides whether sending edits or posts, and which of the post and save buttons is
 * shown.
 */
package com.ralvevex.app11092.fragment.comments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.base.BaseContract
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BaseFragment
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.comment.EditCommentModel
import com.ralvevex.app11092.model.comment.commentmodel.CommentModel
import com.ralvevex.app11092.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app11092.model.eventbus.feed.CommentEditEvent
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11092.recycler.adapter.comment.BaseCommentAdapter
import com.ralvevex.app11092.recycler.holder.feed.VideoViewController
import com.ralvevex.app11092.util.AdjustKeyboardUtil
import com.ralvevex.app11092.util.AnimatedLikeViewProvider
import com.ralvevex.app11092.util.extension.android.activity
import com.ralvevex.app11092.util.extension.android.castActivity
import com.ralvevex.app11092.util.extension.android.hideKeyboard
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.showKeyboard
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.toast.ToastType
import com.ralvevex.app11092.util.toast.showErrorToast
import com.ralvevex.app11092.util.toast.showToast
import com.ralvevex.app11092.view.CommentGalleryView
import com.ralvevex.app11092.view.CommentSocialOptionsView
import com.ralvevex.app11092.view.feed.BaseFeedVideoView
import com.ralvevex.app11092.view.feed.BaseFeedView
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseCommentsFragment : BaseFragment(), CommentsContract.View {

    /**
     * Inflated by onCreateView, so each subclass layout must hold every view id referenced by the
     * delegates below.
     */
    @get:LayoutRes
    abstract val layoutRes: Int

    /**
     * Taken from the host activity in onAttach and also cast to BaseContract when the presenters
     * are built, so the host must implement both.
     */
    protected lateinit var menuController : MenuController

    /**
     * Assigned only inside the arguments block of onViewCreated, so the fragment needs arguments
     * before the later reads of this field in that method.
     */
    private lateinit var likableViewModel : LikableAndSharableViewModel

    private val toolbarTitle by lazy { getString(R.string.COMMENTS) }
    /**
     * Chosen in onViewCreated from whichever argument is present, and exposed to BaseFragment
     * through getPresenter.
     */
    protected lateinit var presenter : CommentsContract.Presenter

    override fun getPresenter(): BasePresenter = presenter

    /**
     * Holds the latest successful page response and is reset to null when a page request fails.
     */
    private var commentPaginationInfo : PaginationResponse<CommentModel>? = null

    /**
     * Uses activity!! and the current view, so it is rebuilt in onViewCreated for each new view.
     * onStart is the first place it is read.
     */
    private lateinit var adjustKeyboardUtil: AdjustKeyboardUtil

    protected val toolbar : Toolbar by view(R.id.toolbar)

    private val refreshLayout : SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val recycler : RecyclerView by view(R.id.list)

    protected val showMore : TextView by view(R.id.show_more)

    protected val commentEditView: EditText by view(R.id.commentText)
    private val saveButton: TextView by view(R.id.save)
    protected val postCommentView : ImageView by view(R.id.post_comment)
    /**
     * Switched forward when a post or edit is sent and back when its success or error callback
     * arrives.
     */
    private val viewFlipper : ViewFlipper by view(R.id.post_comment_view_flipper)
    protected val progressBar : ProgressBar by view(R.id.post_comment_progress)
    protected val cardContainer : ViewGroup by view(R.id.main_card_container)
    private val scrollView : NestedScrollView by view(R.id.nested_scroll_view)

    private val socialOptionsView : CommentSocialOptionsView by view(R.id.extra_social_options)

    /**
     * Non-null means edit mode. It is a fragment field, so it outlives the view, and onViewCreated
     * and onStart reapply it to the adapter.
     */
    private var editingCommentId: Int? = null

    /**
     * Created only when the header is a BaseFeedVideoView, and released in onDestroyView.
     */
    private var videoPlayer: SimpleExoPlayer? = null

    protected lateinit var adapter : BaseCommentAdapter

    /**
     * Subclasses supply the header card for a feed post; it is bound here and placed at the top of
     * cardContainer.
     */
    abstract fun getBaseFeedView(feedModel: FeedModel) : BaseFeedView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(layoutRes, container, false)!!
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("onViewCreated")
        adjustKeyboardUtil = AdjustKeyboardUtil(activity!!, view)
        // Paired with the unregister in onDestroyView, so each view registers exactly once.
        EventBus.getDefault().register(this)

        arguments?.let {
            val feedModel = it.getParcelable<FeedModel>(EXTRA_FEED_MODEL)
            val galleryItem = it.getParcelable<AlbumFile>(EXTRA_GALLERY_ITEM)

            // When both a feed model and a gallery item are present, the feed model wins.
            val parent = if (feedModel != null){
                presenter = FeedCommentsPresenter(this, menuController as BaseContract)
                val feedView = getBaseFeedView(feedModel)
                feedView.bindModel(feedModel)

                // Lets the like control in socialOptionsView drive the header's like animation
                // when the header provides one.
                if(feedView is AnimatedLikeViewProvider) socialOptionsView.setAnimatedLikeView(feedView.getAnimatedLikeView())

                if(feedView is BaseFeedVideoView){
                    initVideo(feedView, feedModel)
                }

                feedView

            } else if (galleryItem != null) {
                presenter = GalleryCommentsPresenter(this, menuController as BaseContract)

                CommentGalleryView(context!!).apply {
                    setMenuController(menuController)
                    bindModel(galleryItem)

                    socialOptionsView.setAnimatedLikeView(this.animatedLikeView)
                }

            } else {
                // With arguments that hold neither key, the screen cannot start.
                throw IllegalArgumentException("Comments object not supported")
            }

            // Index 0 puts the header before any other children of cardContainer.
            cardContainer.addView(parent, 0)

            // Gets both values, one of which is null; getId below is served from whichever one was
            // given.
            likableViewModel = LikableAndSharableViewModel(feedModel, galleryItem, presenter, this)
        }

        initRecyclerView()
        initSwipeRefresh()

        // Initial load: both cursor arguments are null and isPagination is false, so the result
        // replaces the adapter list.
        presenter.requestCommentsPaginationInfo(likableViewModel.getId(), null, null, false)

        // Restores the highlighted comment on the new adapter when the view is recreated during an
        // edit.
        editingCommentId?.let {
            adapter.updateEditingComment(it)
        }

        setListeners()

        socialOptionsView.bindEntity(likableViewModel)
    }

    private fun initVideo(feedView: BaseFeedVideoView, feedModel: FeedModel) {
        val player = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector())
        videoPlayer = player
        // The video stays paused until the user starts it.
        player.playWhenReady = false

        // Produces DataSource instances through which media data is loaded.
        val dataSourceFactory = DefaultDataSourceFactory(context,
                Util.getUserAgent(context, context!!.applicationInfo.name))

        val videoViewController = VideoViewController(menuController, feedView)
        videoViewController.setModel(feedModel)
        videoViewController.setExoPlayer(player, dataSourceFactory, {throw IllegalStateException("Shouldn't be possible to click button")})
    }

    /**
     * Read once per view in initRecyclerView and then kept in the adapter field.
     */
    abstract val commentAdapter: BaseCommentAdapter

    fun setListeners(){
        postCommentView.setOnClickListener { createOnEditFeed() }
        saveButton.setOnClickListener { createOnEditFeed() }
        // Uses the adapter's last comment id as the cursor with isPagination true, so the next
        // page is appended through addLast.
        showMore.setOnClickListener { presenter.requestCommentsPaginationInfo(likableViewModel.getId(), adapter.lastCommentId, null, true) }
    }

    private fun initRecyclerView() = recycler.apply {
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(recycler.activity).apply {
            // With reverseLayout, item 0 is drawn at the bottom. That is why a posted comment goes
            // in through addFirst and the scroll view is then moved down.
            reverseLayout = true
        }
        // Inside apply, the bare name adapter means the RecyclerView's property, so the fragment
        // field is qualified explicitly and assigned first.
        this@BaseCommentsFragment.adapter = commentAdapter
        adapter = this@BaseCommentsFragment.adapter
    }

    private fun initSwipeRefresh() = refreshLayout.apply {
        setColorSchemeColors(menuController.brandColor)
        // The fragment itself is the listener, and its onRefresh reloads the first page.
        setOnRefreshListener(this@BaseCommentsFragment)
    }

    override fun onStart() {
        super.onStart()
        // Matched by disable in onStop and again in onDestroyView.
        adjustKeyboardUtil.enable()
        editingCommentId?.let{
            adapter.updateEditingComment(it)
        }
    }

    override fun onStop() {
        super.onStop()
        adjustKeyboardUtil.disable()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        setToolbarTitle(toolbarTitle)
    }

    private fun showSaveButton(){
        postCommentView.visibility = View.GONE
        saveButton.visibility = View.VISIBLE
    }

    private fun showPostButton(){
        postCommentView.visibility = View.VISIBLE
        saveButton.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops any refresh spinner left running so it does not persist after pausing.
        refreshLayout.apply {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
        activity?.hideKeyboard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")
        val id = likableViewModel.getId()
        // Saves the number of comments currently loaded in the adapter. For example, 20 loaded
        // rows save 20 even if the post has more comments.
        presenter.saveCommentCount(id, adapter.itemCount)
        adjustKeyboardUtil.disable()
        // Releasing and nulling the player stops a recreated view from touching the old instance.
        videoPlayer?.release()
        videoPlayer = null
        EventBus.getDefault().unregister(this)
    }

    private fun createOnEditFeed() {
        // Trimming means text made only of whitespace shows the "type a comment" toast instead of
        // sending.
        val commentText = commentEditView.text.toString().trim()
        if (commentText.isNotEmpty()) {
            makePostRequest(commentText)
        } else {
            showToast(context!!, R.string.PLEASE_TYPE_A_COMMENT, ToastType.INFO)
        }
    }

    private fun makePostRequest(text: String) {
        // Flips before the request. Both the success and the error callbacks flip back, so the two
        // must stay paired.
        viewFlipper.showNext()
        editingCommentId?.let {
            presenter.editComment(it, text)
        } ?: presenter.postComment(likableViewModel.getId(), text)
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        // Shows the spinner and reloads from the first page. The success and error callbacks clear
        // it again.
        refreshLayout.isRefreshing = true
        presenter.requestCommentsPaginationInfo(likableViewModel.getId(), null, null, false)
    }

    /**
     * MAIN mode delivers the event on the UI thread, because the handlers touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentDeleteReceived(event : CommentDeleteEvent) {
        Timber.d("onCommentDeleteReceived")
        // Only asks the presenter to delete; the row is removed later in onCommentDeleteSuccess.
        presenter.deleteComment(event.comment)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentEditReceived(event: CommentEditEvent) {
        Timber.d("onCommentEditReceived")
        // Enters edit mode: the save button replaces the post button until the edit succeeds.
        showSaveButton()

        val comment = event.comment
        editingCommentId = comment.id
        adapter.updateEditingComment(editingCommentId)

        commentEditView.apply {
            setText(comment.text)
            requestFocus()
            // Puts the cursor after the existing text so the user can continue typing at the end.
            setSelection(text.length)
            showKeyboard()
        }
    }

    override fun onCommentsPaginationInfoRequestSuccess(response: PaginationResponse<CommentModel>, isPagination: Boolean) {
        Timber.d("onCommentsPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        // The show-more button is visible only while the response says more pages remain.
        setMoreButtonVisibility(response.isLast)

        commentPaginationInfo = response
        // Null or empty data leaves the adapter untouched, so a refresh that returns no comments
        // keeps the old rows on screen.
        response.data?.takeIf { it.isNotEmpty() }?.let {
            if(isPagination) adapter.addLast(it) else adapter.updateList(it)
        }
    }

    private fun setMoreButtonVisibility(isLast: Boolean){
        showMore setVisible isLast.not()
    }

    override fun onCommentsPaginationInfoRequestError(errorId: Int?, errorMsg: String?) {
        Timber.d("onCommentsPaginationInfoRequestError")
        refreshLayout.isRefreshing = false
        showErrorToast(context!!, errorId, errorMsg)
        commentPaginationInfo = null
    }

    override fun onCommentPostSuccess(newComment : CommentModel) {
        Timber.d("onCommentPostSuccess")
        // Returns the flipper to the send button that was replaced when posting started.
        viewFlipper.showPrevious()
        showToast(context!!, R.string.COMMENT_WAS_POSTED, ToastType.SUCCESS)
        commentEditView.text.clear()
        adapter.addFirst(newComment)
        activity?.hideKeyboard()
        // Scrolls the outer scroll view to the bottom, where the reversed list shows the new
        // comment.
        scrollView.fullScroll(View.FOCUS_DOWN)
    }

    override fun onCommentEditSuccess(editComment: EditCommentModel) {
        Timber.d("onCommentEditSuccess")
        viewFlipper.showPrevious()
        showToast(context!!, R.string.COMMENT_WAS_EDITED, ToastType.SUCCESS)
        commentEditView.text.clear()
        adapter.edit(editComment.id, editComment.text)
        // Leaves edit mode, so the next send posts a new comment and onStart no longer reapplies
        // the highlight.
        editingCommentId = null
        showPostButton()
        activity?.hideKeyboard()
    }

    override fun onCommentDeleteSuccess(comment: CommentModel) {
        Timber.d("onCommentDeleteSuccess")

        showToast(context!!, R.string.COMMENT_WAS_DELETED, ToastType.SUCCESS)
        adapter.delete(comment)
    }

    override fun onCommentRequestError(@StringRes errorId : Int?, errorMsg: String?){
        Timber.e("onCommentRequestError")
        showErrorToast(context!!, errorId, errorMsg)
        viewFlipper.showPrevious()
        // After a failure, the button shown again matches the current mode, keeping a pending edit
        // editable.
        if (editingCommentId != null) showSaveButton() else showPostButton()
    }

    override fun onToggleLikeError(errorId: Int?, errorMsg: String?){
        Timber.d("onToggleLikeError")
        showErrorToast(context!!, errorId, errorMsg)
    }

    abstract fun setToolbarTitle(title: String)

    companion object {
        // Bundle keys read in onViewCreated; subclasses put one of them into the arguments to pick
        // the header type.
        val TAG: String = BaseCommentsFragment::class.java.simpleName
        @JvmStatic
        protected val EXTRA_FEED_MODEL = "EXTRA_FEED_MODEL"
        @JvmStatic
        protected val EXTRA_GALLERY_ITEM = "EXTRA_GALLERY_ITEM"
    }
}
