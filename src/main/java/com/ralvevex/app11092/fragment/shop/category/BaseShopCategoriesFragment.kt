/*
 * Lists one level of shop categories; subclasses supply the layout and the options menu. The
 * adapter lives as long as the fragment, but a new presenter is made in each onViewCreated.
 * Categories are requested on view creation only when the adapter is empty, and on every
 * swipe-to-refresh. Each reply stops the spinner and shows the placeholder only while the adapter
 * holds nothing. The parent category is written into the arguments by getArgumentsBundle and read
 * back by parentCategory. That value picks the id to request and decides whether the drawer is
 * enabled.
 */
package com.ralvevex.app11092.fragment.shop.category

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BaseFragment
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.model.settings.NavigationItem
import com.ralvevex.app11092.model.shop.ShopCategoryModel
import com.ralvevex.app11092.recycler.adapter.shop.ShopCategoryAdapter
import com.ralvevex.app11092.util.extension.android.castActivity
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app11092.util.initLogo
import com.ralvevex.app11092.util.toast.showErrorToast
import com.ralvevex.app11092.view.BrandPlaceholderView
import timber.log.Timber

/**
 * Shop categories of one level: the top level, or the subcategories of the parent category kept in
 * the arguments (see getArgumentsBundle). The layout holds swipe_refresh, recycler and
 * empty_placeholder; a tapped category opens its subcategories or its products.
 */
abstract class BaseShopCategoriesFragment : BaseFragment(), ShopCategoriesContract.View {

    /**
     * Protected so that subclasses can use it in their own view setup; it is set in onAttach.
     */
    protected lateinit var menuController: MenuController
    /**
     * Null until onViewCreated, so requestCategories does nothing before the view exists.
     */
    private var presenter: ShopCategoriesContract.Presenter? = null
    private lateinit var adapter: ShopCategoryAdapter

    private val swipeRefresh: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val recycler: RecyclerView by view(R.id.recycler)
    private val placeholder: BrandPlaceholderView by view(R.id.empty_placeholder)

    /**
     * Read from the arguments on each access. It is null both for the top level and when no
     * arguments were set.
     */
    protected val parentCategory: ShopCategoryModel?
        get() = arguments?.getParcelable(PARENT_CATEGORY_EXTRA)

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    @MenuRes
    protected abstract fun getMenuLayoutId(): Int

    override fun getPresenter(): BasePresenter? = presenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Kept with the fragment, so a recreated view shows the loaded categories again.
        adapter = ShopCategoryAdapter(menuController, parentCategory != null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // A new presenter for each view, bound to this fragment as its view.
        presenter = ShopCategoriesPresenter(this, menuController)
        recycler.layoutManager = LinearLayoutManager(view.context)
        recycler.adapter = adapter
        // The placeholder is set up once here and hidden until a reply finds the adapter empty.
        placeholder.setText(R.string.SHOP_COMING_SOON)
        initLogo(placeholder, menuController)
        placeholder.showBrand()
        setVisible(placeholder, false)
        swipeRefresh.setColorSchemeColors(menuController.brandColor)
        // The fragment itself is the listener, as ShopCategoriesContract.View extends
        // OnRefreshListener, so a pull calls onRefresh.
        swipeRefresh.setOnRefreshListener(this)
        // When the view is recreated but the fragment is kept, the adapter still holds rows, so no
        // request is made and no spinner shows.
        if (adapter.isEmpty) {
            swipeRefresh.isRefreshing = true
            requestCategories()
        }
    }

    /**
     * The parent category's name, else the SHOP menu item's title, else "Categories".
     */
    protected fun toolbarTitle(): String = parentCategory?.name?.takeIfNotNullNorEmpty()
            ?: menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.SHOP).takeIfNotNullNorEmpty()
            ?: getString(R.string.CATEGORIES)

    private fun requestCategories() {
        // A null parentCategory passes a null id, which asks for the top-level categories.
        presenter?.requestShopCategories(parentCategory?.id)
    }

    override fun onRefresh() = requestCategories()

    override fun onPause() {
        super.onPause()
        // Stops the spinner when paused; a reply that arrives later sets it false again anyway.
        swipeRefresh.isRefreshing = false
    }

    override fun onShopCategoriesRequestSuccess(categories: List<ShopCategoryModel>) {
        Timber.d("onShopCategoriesRequestSuccess, ${categories.size}")
        swipeRefresh.isRefreshing = false
        adapter.addAll(categories)
        // Checked after the rows are added. Example: zero categories into an empty adapter shows
        // the placeholder.
        setVisible(placeholder, adapter.isEmpty)
    }

    override fun onShopCategoriesRequestError(errorId: Int?, errorMsg: String?) {
        swipeRefresh.isRefreshing = false
        // Rows already loaded stay on an error, and the placeholder appears only if there are
        // none.
        setVisible(placeholder, adapter.isEmpty)
        showErrorToast(requireContext(), errorId, errorMsg)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflated before super, so the cart item is in the menu when onPrepareOptionsMenu updates
        // its counter.
        inflater.inflate(getMenuLayoutId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Runs each time the menu is prepared, so the cart counter follows the cart manager.
        menuController.productCartManager.updateCounter(menu, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Only the top level is a drawer section; a subcategory list goes back.
     */
    override fun isDrawerEnabled() = parentCategory == null

    /**
     * Used by the subclasses' newInstance. A null parent is stored as null and read back as null,
     * which means the top level.
     */
    protected fun getArgumentsBundle(parentCategory: ShopCategoryModel?) = Bundle().apply {
        putParcelable(PARENT_CATEGORY_EXTRA, parentCategory)
    }

    companion object {
        val TAG: String = BaseShopCategoriesFragment::class.java.simpleName
        /**
         * The key used by both getArgumentsBundle and parentCategory.
         */
        private const val PARENT_CATEGORY_EXTRA = "PARENT_CATEGORY_EXTRA"
    }
}
