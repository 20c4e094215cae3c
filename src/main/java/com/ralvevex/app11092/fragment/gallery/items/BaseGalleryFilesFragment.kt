/*
 * Shows album files in a pull-to-refresh recycler that loads more on over-scroll, either for one
 * album passed in the arguments or for all files when none is passed. onViewCreated reads the
 * album, creates the presenter, sets up the toolbar, recycler and refresh layout, then sends the
 * first request. The presenter answers through onAlbumFilesPaginationInfoRequestSuccess or
 * onRequestError. isLoading and paginationResponse are shared between the scroll listener and
 * these callbacks to decide when the next page may be requested. Subclasses supply the layout,
 * toolbar, layout manager, item sizes and extra recycler styling.
 */
package com.ralvevex.app11092.fragment.gallery.items

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.annotation.UiThread
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BaseFragment
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.gallery.Album
import com.ralvevex.app11092.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11092.recycler.RecyclerOverScrollListener
import com.ralvevex.app11092.recycler.adapter.gallery.GalleryPhotoAdapter
import com.ralvevex.app11092.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.toast.showErrorToast
import com.ralvevex.app11092.view.PlaceholderView
import com.ralvevex.app11092.view.RecyclerViewWithEmptyPlaceholder
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter
import timber.log.Timber

abstract class BaseGalleryFilesFragment : BaseFragment(), GalleryFilesContract.View {

    companion object {
        @JvmStatic
        val TAG: String = BaseGalleryFilesFragment::class.java.simpleName
        /**
         * Key under which getArgumentsBundle stores the album and onViewCreated reads it back.
         */
        private const val ALBUM_EXTRA = "ALBUM_EXTRA"
    }

    /**
     * Set only when the scroll listener sends a next-page request, and cleared by either callback,
     * so repeated over-scrolls don't send duplicate page requests.
     */
    internal var isLoading = false
    private var album: Album? = null
    private var itemSizes: List<ViewGroup.LayoutParams>? = null
    /**
     * Latest page received. Its isLast flag and last item id drive the next-page request. It is
     * null before the first success and after an error.
     */
    internal var paginationResponse: PaginationResponse<AlbumFile>? = null
    protected lateinit var presenter: GalleryFilesContract.Presenter
    protected val statusBar: View by view(R.id.status_bar)
    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val menuController: MenuController by lazy { activity as MenuController }
    internal val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    internal val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    private val placeholder: PlaceholderView by view(R.id.empty_placeholder)
    /**
     * Files from every loaded page in order, passed both to the adapter and to gallery item
     * navigation.
     */
    protected val albumFiles = mutableListOf<AlbumFile>()
    /**
     * Lazy so it is first built inside intiRecycler, once the activity can be cast to
     * MenuController.
     */
    private val adapter: GalleryPhotoAdapter by lazy {
        GalleryPhotoAdapter(menuController) { clickedPosition -> openImage(clickedPosition) }
            .apply { setHasStableIds(true) }
    }

    @LayoutRes
    protected abstract fun getLayoutIdRes(): Int
    abstract fun initToolbar()
    protected abstract fun RecyclerViewWithEmptyPlaceholder.createLayoutManager(): RecyclerView.LayoutManager

    override fun getPresenter(): BasePresenter = presenter

    /**
     * The drawer is enabled only in all-files mode. Because album is assigned in onViewCreated,
     * this also returns true before then.
     */
    override fun isDrawerEnabled(): Boolean {
        return album == null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The enter transition is held back until the first load completes, which resumes it, so
        // shared elements animate onto laid-out items.
        postponeEnterTransition()
        return inflater.inflate(getLayoutIdRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        album = arguments?.getParcelable(ALBUM_EXTRA)
        presenter = GalleryFilesPresenter(this, menuController)
        initToolbar()
        intiRecycler()
        initRefreshLayout()
        // A null cursor with isPagination false makes this the first page and replaces any loaded
        // files.
        album?.let { presenter.requestAlbumItems(it.id, null, null, isPagination = false) }
            ?: presenter.requestAlbumAllItems(null, null, isPagination = false)
    }

    @CallSuper
    protected fun intiRecycler() {
        placeholder.setColor(menuController.brandColor)
        recycler.setEmptyView(placeholder)
        recycler.layoutManager = recycler.createLayoutManager()
        // Requests the next page, starting after the last loaded file, when the list is scrolled past its end
        recycler.addOnScrollListener(RecyclerOverScrollListener(recycler.layoutManager!!) {
            // A null paginationResponse makes the comparison false, so nothing is paged before the
            // first success or after an error.
            if (!isLoading && paginationResponse?.isLast == false) {
                isLoading = true
                refreshLayout.isRefreshing = true
                // The cursor is the id of the last file in the latest page, not the last file in
                // albumFiles.
                album?.let { presenter.requestAlbumItems(it.id, paginationResponse!!.data.last().id, null, isPagination = true) }
                    ?: presenter.requestAlbumAllItems(paginationResponse!!.data.last().id, null, isPagination = true)
            }
        })
        // setFirstOnly(false) fades items in on every bind, not only the first time each one
        // appears.
        recycler.adapter = AlphaInAnimationAdapter(adapter).apply { setFirstOnly(false) }
        recycler.setHasFixedSize(true)
        styleRecyclerView(recycler)
    }

    /**
     * Hook that runs last in intiRecycler, after the layout manager and adapter are set. It does
     * nothing by default.
     */
    protected open fun styleRecyclerView(recycler: RecyclerViewWithEmptyPlaceholder) {

    }

    private fun initRefreshLayout(): SwipeRefreshLayout = refreshLayout.apply {
        setColorSchemeColors(menuController.brandColor)
        setOnRefreshListener(this@BaseGalleryFilesFragment)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Uses the album's name if one was given. Otherwise it uses the presenter's server title
        // when that is non-empty, or the PHOTO_GALLERY string.
        album?.let { toolbar.title = it.name } ?: toolbar.run {
            title = presenter.serverTitle().takeIfNotNullNorEmpty() ?: getString(R.string.PHOTO_GALLERY)
        }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        // Same request as the first load, so the success callback clears albumFiles before adding
        // the new page.
        refreshLayout.isRefreshing = true
        album?.let { presenter.requestAlbumItems(it.id, null, null, isPagination = false) }
            ?: presenter.requestAlbumAllItems(null, null, isPagination = false)
    }

    @UiThread
    final override fun onAlbumFilesPaginationInfoRequestSuccess(response: PaginationResponse<AlbumFile>, isPagination: Boolean) {
        Timber.d("onAlbumFilesPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        paginationResponse = response
        response.data.run {
            // With 20 files loaded and a page of 10 arriving, a refresh leaves 10 files and a
            // pagination call leaves 30.
            if (!isPagination) {
                albumFiles.clear()
            }
            albumFiles.addAll(this)
            // Recomputed after every change so the sizes line up with albumFiles. It stays null
            // unless a subclass overrides getItemSizes.
            itemSizes = getItemSizes()
            adapter.setItems(albumFiles, itemSizes)
            placeholder.showText()
        }
        // Resumes the transition postponed in onCreateView. This also happens on error, so the
        // screen is never left waiting.
        startPostponedEnterTransition()
    }

    override fun onRequestError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestError")
        refreshLayout.isRefreshing = false
        isLoading = false
        placeholder.showText()
        showErrorToast(context!!, errorId, errorMsg)
        // Clearing the response blocks over-scroll paging until a later full load succeeds.
        paginationResponse = null
        startPostponedEnterTransition()
    }

    /**
     * A null album produces arguments for all-files mode.
     */
    protected fun getArgumentsBundle(album: Album?) = Bundle().apply { putParcelable(ALBUM_EXTRA, album) }

    private fun openImage(clickedPosition: Int) {
        // The clicked item's view must be attached to the layout manager to supply the ImageView
        // used for the transition.
        val imageView = recycler.layoutManager
            ?.findViewByPosition(clickedPosition)
            ?.findViewById<ImageView>(R.id.imageView)!!
        menuController.navigationController.goGalleryItem(imageView, albumFiles, clickedPosition)
    }

    /**
     * Per-item layout params handed to the adapter together with the files. Null by default.
     */
    open fun getItemSizes(): List<ViewGroup.LayoutParams>? = null
}
