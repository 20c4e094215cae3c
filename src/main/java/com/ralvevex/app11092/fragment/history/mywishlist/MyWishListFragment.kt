/*
 * Shows the user's wish list as a paged RecyclerView with swipe-to-refresh. The fragment owns the
 * paging flags, asks MyWishListPresenter for either a first page or the next one, and renders what
 * the presenter hands back through the contract's callbacks. Deletion starts from a
 * WishDeleteEvent on the EventBus, passes through a confirmation dialog, and ends by removing the
 * row locally and posting WishDeletedEvent.
 */
package com.ralvevex.app11092.fragment.history.mywishlist

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.BasePaginationListFragment
import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.eventbus.TryAgainEvent
import com.ralvevex.app11092.model.eventbus.profile.WishDeleteEvent
import com.ralvevex.app11092.model.eventbus.shop.WishDeletedEvent
import com.ralvevex.app11092.model.history.WishModel
import com.ralvevex.app11092.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app11092.recycler.adapter.history.MyWishListAdapter
import com.ralvevex.app11092.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.showSuccessToast
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.extension.view.destroy
import com.ralvevex.app11092.util.showSnackbar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class MyWishListFragment : BasePaginationListFragment(), MyWishListContract.View {

    companion object {
        fun newInstance(): MyWishListFragment = MyWishListFragment()
    }

    private val root: FrameLayout by view(R.id.root)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.refreshLayout)
    protected val recycler: RecyclerView by view(R.id.recycler)

    /**
     * True from a page request until its success or error callback; while it is set, no further
     * page is requested.
     */
    private var isLoading = false
    /**
     * Copied from the latest response; once true, reaching the bottom requests nothing more until
     * a later response clears it.
     */
    private var isLast = false

    private lateinit var menuController: MenuController
    private lateinit var presenter: MyWishListContract.Presenter
    private lateinit var recyclerAdapter: MyWishListAdapter

    override fun getLayoutResId() = menuController.mainTemplate.getMyWishListFragmentLayoutId()

    override fun isNeedToLoadMore() = !isLoading && !isLast

    /**
     * Asks for the page after the presenter's remembered cursor rather than a fresh first page.
     */
    override fun loadMoreItems() = getWishesPaginationInfo(true)

    override fun getPresenter(): MyWishListContract.Presenter = presenter

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host activity must implement MenuController; otherwise this cast throws and the
        // fragment cannot attach.
        menuController = context as MenuController
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Registered here and unregistered in onDestroyView, so delete events are handled only
        // while the view exists.
        EventBus.getDefault().register(this)
        initRefreshLayout()
        initRecycler()
        // The presenter has to be assigned before the refresh or scroll listeners fire, because
        // both reach it through getWishesPaginationInfo. The first request goes straight to the
        // presenter, so isLoading is not set for it.
        presenter = MyWishListPresenter(this, menuController)
        presenter.requestWishesPaginationInfo(false)
    }

    private fun initRefreshLayout(): SwipeRefreshLayout = refreshLayout.apply {
        setColorSchemeColors(menuController.brandColor)
        setOnRefreshListener {
            isRefreshing = true
            // A pull to refresh restarts from the first page, since the presenter drops its cursor
            // when isPagination is false.
            getWishesPaginationInfo(false)
        }
    }

    private fun initRecycler() = recycler.apply {
        val linearLayoutManager = LinearLayoutManager(activity)
        // The template may supply no decoration, in which case the list gets none.
        menuController.mainTemplate.getMyWishListItemDecoration(recycler.context)?.let {
            addItemDecoration(it)
        }
        layoutManager = linearLayoutManager
        recyclerAdapter = MyWishListAdapter(menuController).also {
            adapter = it
        }
        // The fragment is handed to the listener as its paging target, together with the same
        // layout manager the list uses.
        addOnScrollListener(RecyclerBottomScrolledListener(linearLayoutManager, this@MyWishListFragment))
    }

    private fun getWishesPaginationInfo(isPagination: Boolean) {
        presenter.requestWishesPaginationInfo(isPagination)
        isLoading = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.destroy()
    }

    override fun onDestroyView() {
        Timber.d("onDestroyView")
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onProductRemovedFromWishList(model: WishModel) {
        showSuccessToast(R.string.PRODUCT_REMOVED_FROM_WISH)
        // Other subscribers are told about the deletion, and the row is then removed from the
        // adapter without reloading the list.
        EventBus.getDefault().post(WishDeletedEvent())
        recyclerAdapter.deleteProductFromWishList(model)
    }

    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        // Clears the spinner and isLoading so the user can pull to refresh or scroll again after a
        // failure. The snackbar action posts TryAgainEvent, which this fragment does not subscribe
        // to.
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
        isLoading = false
        showSnackbar(root, errorId, errorMsg) {
            EventBus.getDefault().post(TryAgainEvent())
        }
    }

    override fun onWishListPaginationInfoRequestSuccess(response: PaginationResponse<WishModel>, isPagination: Boolean) {
        Timber.d("onWishListPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        // A refresh can set isLast back to false, which enables paging again.
        isLast = response.isLast
        // An empty or null first page only hides the list. The adapter is not updated, so its
        // earlier items stay in it.
        if (response.data.isNullOrEmpty()) {
            if (!isPagination) recycler.setVisible(false)
        } else {
            recycler.setVisible(true)
            recyclerAdapter.updateWishList(response.data!!, isPagination)
        }
    }

    /**
     * Runs on the main thread because it builds and shows a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishDeleteEventReceived(event: WishDeleteEvent) {
        ConfirmationDialogBuilder(context!!, menuController)
                .setTitle(R.string.CONFIRMATION)
                .setDescription(R.string.WOULD_YOU_LIKE_TO_DELETE_WISH)
                .setNegativeButton(R.string.CANCEL) {
                    it.dismiss()
                }
                .setPositiveButton(R.string.DELETE) {
                    it.dismiss()
                    // Dismisses first, then asks the presenter to delete; cancelling sends
                    // nothing.
                    presenter.requestDeleteFromWishList(event.wish)
                }
                .show()
    }
}
