/*
 * Shows the products of one shop category in a RecyclerView with pull-to-refresh, paging on
 * scroll, local text filtering and wish-list toggling. The host activity, taken as a
 * MenuController in onAttach, supplies the adapter in onCreate and is handed to the presenter in
 * onViewCreated, so onAttach must run first. onViewCreated reads the category from the arguments
 * and asks for the first page. Presenter callbacks replace or append adapter data and then call
 * syncUiState, which picks one of four UiState values from whether the adapter is empty and its
 * filterQueue. Subclasses supply the menu resource, layout manager, title, toolbar and last
 * visible position.
 */
package com.ralvevex.app11092.fragment.shop.productlist

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.annotation.CallSuper
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.BasePaginationListFragment
import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.eventbus.chat.ShowMenuEvent
import com.ralvevex.app11092.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app11092.model.shop.ShopCategoryModel
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11092.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app11092.util.initLogo
import com.ralvevex.app11092.util.extension.android.castActivity
import com.ralvevex.app11092.util.extension.android.hideKeyboard
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.toast.showErrorToast
import com.ralvevex.app11092.view.AnimatedSearchView
import com.ralvevex.app11092.view.BrandPlaceholderView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseProductListFragment : BasePaginationListFragment(), ProductListContract.View {

    /**
     * Created in onCreate rather than with the view, so it keeps its products when the view is
     * destroyed and rebuilt.
     */
    private lateinit var adapter: FilterableProductsListAdapter<*>
    private lateinit var presenter: ProductListContract.Presenter

    protected lateinit var menuController: MenuController

    protected lateinit var shopCategory: ShopCategoryModel

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val recyclerView: RecyclerView by view(R.id.recycler_view)
    private val swipeRefreshView: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val brandPlaceholderView: BrandPlaceholderView by view(R.id.empty_placeholder)
    private val emptyListPlaceholder: View by view(R.id.no_results_found_stub)
    private val animatedSearchView: AnimatedSearchView by view(R.id.animated_search_view)

    /**
     * Set to the inverse of isLast on every page response; once false, isNeedToLoadMore returns
     * false until a later response says more pages exist.
     */
    private var isMoreDataAvailable: Boolean = true

    /**
     * Assigned in onPrepareOptionsMenu, which must run before the search view's open-state
     * callback reads it.
     */
    private lateinit var menu: Menu
    /**
     * Only loadMoreItems sets this to true, and each presenter callback sets it back to false, so
     * it guards pagination requests and not first-page or refresh requests.
     */
    private var isLoading: Boolean = false

    val itemCount: Int
        get() = adapter.itemCount

    protected abstract fun getMenuLayoutId(): Int

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        adapter = menuController.shopTemplate
                .createProductListAdapter(menuController)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        EventBus.getDefault().register(this)
        // An absent or null category makes this non-null cast throw, so callers must build the
        // arguments with getCategoryArgumentsBundle.
        shopCategory = arguments?.getParcelable<ShopCategoryModel>(CATEGORY_EXTRA) as ShopCategoryModel
        presenter = ProductListPresenter(this, menuController)

        brandPlaceholderView.setText(R.string.SHOP_COMING_SOON)
        initLogo(brandPlaceholderView, menuController)
        brandPlaceholderView.showBrand()
        // The brand placeholder is prepared here but stays hidden until calculateUiState returns
        // SHOW_BRAND.
        setVisible(brandPlaceholderView, false)

        swipeRefreshView.setColorSchemeColors(menuController.brandColor)
        swipeRefreshView.setOnRefreshListener(this)
        getCategoryProducts()
        initToolbar()
        initSearchView()
    }

    private fun initSearchView() {
        animatedSearchView.setOnTextChange { s ->
            adapter.filterList(s)
            // Filtering can empty or refill the visible list, so the placeholders are chosen again
            // after every text change.
            syncUiState()
        }
        // The product-list menu group is hidden while the search field is open and shown again
        // when it closes.
        animatedSearchView.setOnOpenStateChanged { isOpened ->
            menu.setGroupVisible(R.id.group_menu_product_list, isOpened.not())
        }
    }

    @CallSuper
    protected fun initRecycler() {
        recyclerView.adapter = adapter
        recyclerView.layoutManager = getChildLayoutManager()
        // The cast throws unless the subclass returns a LinearLayoutManager or a subclass of it.
        val childLayoutManager = getChildLayoutManager() as LinearLayoutManager
        recyclerView.addOnScrollListener(getRecyclerListener(childLayoutManager, this))
    }

    // More items are loaded only when the last item is fully visible and no request is running
    override fun isNeedToLoadMore(): Boolean {
        // With 20 items, a last fully visible index of 19 gives 20, which equals itemCount, so a
        // load may start.
        val lastVisibleItemPosition = findLastCompletelyVisibleItemPosition() + 1
        val itemCount = adapter.itemCount
        // The check also needs isMoreDataAvailable, so nothing loads after the final page.
        return (isLoading || !isMoreDataAvailable || lastVisibleItemPosition != itemCount).not()
    }

    override fun loadMoreItems() {
        isLoading = true
        val categoryId = shopCategory.id
        // The last item id and the true flag separate this page request from requestProducts,
        // which passes null and false.
        presenter.requestProductsListByCategory(categoryId, adapter.lastItemId, true)
    }

    private fun getCategoryProducts() {
        initRecycler()
        // The request runs only when the adapter holds nothing, so a rebuilt view shows the
        // products it already loaded.
        if (adapter.isEmpty) {
            requestProducts()
        }
    }

    private fun requestProducts() {
        val categoryId = shopCategory.id
        presenter.requestProductsListByCategory(categoryId, null, false)
    }

    override fun onResume() {
        super.onResume()
        setTitle(shopCategory.name)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the refresh spinner and loading indicator when the screen is left; isLoading is
        // not reset here.
        swipeRefreshView.isRefreshing = false
        swipeRefreshView.destroyDrawingCache()
        swipeRefreshView.clearAnimation()
        hideLoading()
        activity?.hideKeyboard()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        this.menu = menu
        // The cart counter on the menu is refreshed each time the menu is prepared.
        menuController.productCartManager.updateCounter(menu, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        inflater.inflate(getMenuLayoutId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_search -> {
                animatedSearchView.open()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun getPresenter(): BasePresenter {
        return presenter
    }

    override fun onDestroyView() {
        Timber.d("onDestroyView")
        // Registration is made in onViewCreated, so bus events are received only while the view
        // exists.
        EventBus.getDefault().unregister(this)
        recyclerView.layoutManager = null
        super.onDestroyView()
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        // Refresh asks again for the first page without setting isLoading, so syncUiState stops
        // the spinner when the result arrives.
        requestProducts()
    }

    override fun onProductsReceived(products: PaginationResponse<out ProductModel>) {
        isLoading = false
        isMoreDataAvailable = !products.isLast
        // setData replaces the whole list, while onGetPaginationProducts appends with appendData.
        adapter.setData(products.data)
        syncUiState()
    }

    override fun onGetPaginationProducts(products: PaginationResponse<out ProductModel>) {
        isLoading = false
        isMoreDataAvailable = !products.isLast
        adapter.appendData(products.data)
        syncUiState()
    }

    override fun onErrorReceived(serverErrorId: Int?, serverErrorMsg: String?) {
        // Clearing isLoading lets a later scroll retry the page request, and context!! throws if
        // the fragment is detached.
        isLoading = false
        showErrorToast(context!!, serverErrorId, serverErrorMsg)
        syncUiState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishClickedEventReceived(event: WishButtonClickedEvent) {
        Timber.d("onWishClickedEventReceived")
        val product = event.product
        product.isWished = product.isWished.not()
        adapter.notifyDataSetChanged()
        if (product.isWished) {
            presenter.requestAddToWishList(product)
        } else {
            presenter.requestRemoveFromWishList(product)
        }
    }

    /**
     * Both handlers take WishButtonClickedEvent, so each event posted to the bus reaches this
     * sticky handler as well as the toggling one, and on registration this one also gets the last
     * sticky event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onWishEventReceived(event: WishButtonClickedEvent) {
        Timber.d("onWishEventReceived")
        adapter.updateProduct(event.product)
    }

    override fun toggleWishListButton(product: ProductModel) {
        Timber.d("toggleWishListButton")
        product.isWished = product.isWished.not()
        adapter.notifyDataSetChanged()
    }

    @Subscribe
    fun onShowMenuEvent(event: ShowMenuEvent) {
        // An empty query clears the filter whenever the menu is shown.
        adapter.filterList("")
        syncUiState()
    }

    protected abstract fun setTitle(title: String)

    protected abstract fun findLastCompletelyVisibleItemPosition(): Int

    protected abstract fun getChildLayoutManager(): RecyclerView.LayoutManager

    protected abstract fun initToolbar()

    @CallSuper
    protected open fun syncUiWithCurrentState(uiState: UiState) {
        // SHOW_EMPTY hides the whole refresh container and shows the no-results view, while
        // SHOW_BRAND keeps the container but hides the list and shows the brand placeholder.
        setVisible(recyclerView, uiState == UiState.SHOW_LIST || uiState == UiState.SHOW_FILTERED_LIST)
        setVisible(swipeRefreshView, uiState != UiState.SHOW_EMPTY)
        setVisible(emptyListPlaceholder, uiState == UiState.SHOW_EMPTY)
        setVisible(brandPlaceholderView, uiState == UiState.SHOW_BRAND)
    }

    private fun syncUiState() {
        // While a page request is running, all visibility updates are skipped, even those from the
        // search field, until a callback clears isLoading.
        if (isLoading) {
            return
        }
        swipeRefreshView.isRefreshing = false
        hideLoading()
        syncVisibilitiesByState()
    }

    private fun syncVisibilitiesByState() {
        syncUiWithCurrentState(calculateUiState())
    }

    private fun calculateUiState(): UiState {
        // With items and filter query "shoe" the result is SHOW_FILTERED_LIST, with items and no
        // query SHOW_LIST, with no items and no query SHOW_BRAND, and with no items under a query
        // SHOW_EMPTY.
        if (adapter.isEmpty.not()) {
            if (adapter.filterQueue.isNotEmpty()) {
                return UiState.SHOW_FILTERED_LIST
            }
        }
        return if (adapter.isEmpty.not()) {
            UiState.SHOW_LIST
        } else {
            if (adapter.filterQueue.isEmpty()) UiState.SHOW_BRAND else UiState.SHOW_EMPTY
        }
    }

    /**
     * Builds the arguments that onViewCreated reads back under CATEGORY_EXTRA.
     */
    protected fun getCategoryArgumentsBundle(category: ShopCategoryModel) =
            Bundle().apply {
                putParcelable(CATEGORY_EXTRA, category)
            }

    enum class UiState {
        SHOW_LIST,
        SHOW_FILTERED_LIST,
        SHOW_BRAND,
        SHOW_EMPTY
    }

    companion object {

        val TAG: String = BaseProductListFragment::class.java.simpleName

        private const val CATEGORY_EXTRA = "CATEGORY_EXTRA"

        const val SPAN_COUNT = 2
    }
}
