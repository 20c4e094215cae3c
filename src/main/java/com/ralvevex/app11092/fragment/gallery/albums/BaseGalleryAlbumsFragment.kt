/*
 * Shows a paged, pull-to-refresh list of gallery albums, while subclasses supply the layout and
 * the toolbar setup. onViewCreated builds a GalleryAlbumsPresenter, wires the recycler and the
 * refresh layout, and requests the first page. Reaching the bottom of the list, or pulling to
 * refresh, sends further requests through getAlbumPaginationInfo. The presenter answers through
 * the success or error callback, and both clear the spinner and the loading flag. isLoading and
 * isLast keep scrolling from starting a second request or asking past the last page. The host
 * activity must implement MenuController.
 */
package com.ralvevex.app11092.fragment.gallery.albums

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BaseFragment
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.gallery.Album
import com.ralvevex.app11092.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app11092.recycler.adapter.gallery.GalleryAlbumAdapter
import com.ralvevex.app11092.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app11092.util.extension.android.castActivity
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.toast.showErrorToast
import com.ralvevex.app11092.view.PlaceholderView
import com.ralvevex.app11092.view.RecyclerViewWithEmptyPlaceholder
import timber.log.Timber

abstract class BaseGalleryAlbumsFragment : BaseFragment(), GalleryAlbumsContract.View {

    /**
     * Set in onAttach and used for the brand colour, for the presenter and by subclasses in
     * initToolbar.
     */
    protected lateinit var menuController: MenuController
    private lateinit var presenter: GalleryAlbumsContract.Presenter
    private lateinit var adapter: GalleryAlbumAdapter
    /**
     * Copied from each response. Once it is true, scrolling stops asking for pages, but a refresh
     * still goes through and its response sets the flag anew.
     */
    private var isLast: Boolean = false
    /**
     * True from a request until its callback. It blocks only scroll-triggered requests, not
     * refreshes.
     */
    private var isLoading: Boolean = false

    val toolbar: Toolbar by view(R.id.toolbar)
    val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    @LayoutRes
    abstract fun getLayoutId(): Int

    internal abstract fun initToolbar()

    override fun isDrawerEnabled() = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // The presenter must exist before the first request below and before onResume reads
        // serverTitle().
        presenter = GalleryAlbumsPresenter(this, menuController)
        initToolbar()
        recycler.initRecycler()
        refreshLayout.initRefreshLayout()
        getAlbumPaginationInfo(isPagination = false)
    }

    private fun RecyclerViewWithEmptyPlaceholder.initRecycler() {
        placeholder.setColor(menuController.brandColor)
        setHasFixedSize(true)
        setEmptyView(placeholder)
        layoutManager = LinearLayoutManager(activity)
        // The adapter goes on the RecyclerView and is also kept in the fragment field. Inside this
        // extension the bare name refers to the view's own property.
        adapter = GalleryAlbumAdapter(menuController).also { this@BaseGalleryAlbumsFragment.adapter = it }
        // The fragment is the listener, so reaching the bottom calls onScrolled.
        addOnScrollListener(RecyclerBottomScrolledListener(layoutManager as LinearLayoutManager, this@BaseGalleryAlbumsFragment))
    }

    // Loads the next page once the list is scrolled to the bottom
    override fun onScrolled() {
        if (!isLast && !isLoading) {
            getAlbumPaginationInfo(isPagination = true)
        }
    }

    private fun getAlbumPaginationInfo(isPagination: Boolean) {
        Timber.d("getFeedPaginationInfo")
        // Both the initial load and a refresh pass isPagination = false; only onScrolled passes
        // true.
        presenter.requestAlbumPaginationInfo(count = null, isPagination = isPagination)
        refreshLayout.isRefreshing = true
        isLoading = true
    }

    private fun SwipeRefreshLayout.initRefreshLayout() {
        setColorSchemeColors(menuController.brandColor)
        // The fragment handles the pull itself, and onRefresh reloads from the first page.
        setOnRefreshListener(this@BaseGalleryAlbumsFragment)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // If the server title is null or empty, the PHOTO_GALLERY string is used.
        toolbar.title = presenter.serverTitle().takeIfNotNullNorEmpty() ?: getString(R.string.PHOTO_GALLERY)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Only the spinner stops here. A request still in flight leaves isLoading set until its
        // callback arrives.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onRefresh() {
        getAlbumPaginationInfo(isPagination = false)
    }

    override fun onAlbumsPaginationInfoRequestSuccess(response: PaginationResponse<Album>, isPagination: Boolean) {
        Timber.d("onAlbumsPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        this.isLast = response.isLast
        // A null or empty list shows the placeholder text and leaves the adapter untouched;
        // otherwise the albums go to updateList together with isPagination.
        response.data?.let {
            if (it.isEmpty()) {
                placeholder.showText()
            } else {
                adapter.updateList(it, pagination = isPagination)
            }
        } ?: run { placeholder.showText() }
    }

    override fun onAlbumsPaginationInfoRequestError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.d("onAlbumsPaginationInfoRequestError")
        refreshLayout.isRefreshing = false
        isLoading = false
        // The placeholder appears only if nothing is listed, so a failed next page keeps the
        // albums already loaded on screen.
        if (adapter.isEmpty()) {
            placeholder.showText()
        }
        showErrorToast(requireContext(), errorId, errorMsg)
    }

    override fun getPresenter(): BasePresenter = presenter

    companion object {
        val TAG: String = BaseGalleryAlbumsFragment::class.java.simpleName
    }
}
