/*
 * Shows a product's sub-products (ingredients) in a list, lets the user open a shopping dialog,
 * and adds the product to the cart when certain EventBus events arrive. Subclasses supply the
 * layout, the options menu and how the toolbar title is set. The steps depend on lifecycle order:
 * onCreate takes the controller from the host activity, onViewCreated reads the product from the
 * arguments, builds the adapter and then fills the free counter, and the event handlers only fire
 * between onStart and onStop.
 */
package com.ralvevex.app11092.fragment.shop.subproduct

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuActivity
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11092.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app11092.model.eventbus.shop.FinishAddProductEvent
import com.ralvevex.app11092.model.eventbus.shop.GoToShopCategoriesEvent
import com.ralvevex.app11092.model.eventbus.shop.UpdateFreeCounterEvent
import com.ralvevex.app11092.model.shop.GoToCartEvent
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11092.model.shop.productdetails.product.availableFreeComponents
import com.ralvevex.app11092.model.shop.productdetails.product.fillPickedSubProducts
import com.ralvevex.app11092.recycler.OnUpdateListener
import com.ralvevex.app11092.recycler.adapter.shop.SubProductAdapter
import com.ralvevex.app11092.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app11092.util.preventMultipleClick
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseIngredientsListFragment :
        Fragment(),
        View.OnClickListener,
        OnUpdateListener,
        OnDrawerOptionEnabled {

    companion object{
        /**
         * Bundle key written by getArgumentsBundle and read back in onViewCreated, so instances
         * must be built through a newInstance that uses getArgumentsBundle.
         */
        private const val PRODUCT_EXTRA = "PRODUCT_EXTRA"
    }

    private val freeCounterTv: TextView by view(R.id.free_counter_text)
    private val recycler: RecyclerView by view(R.id.sub_product_recycler)
    protected val addToCartBtn: Button by view(R.id.add_to_cart_btn)

    private lateinit var product: ProductModel
    private lateinit var recyclerAdapter: SubProductAdapter

    protected lateinit var menuController: MenuController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Throws ClassCastException unless the host is a MenuActivity, and every later step relies
        // on menuController being set here.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    @LayoutRes
    abstract protected fun getLayoutId(): Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // A missing argument makes this cast throw. The product must be set before initRecycler
        // and updateSubCategoryFreeCounter, which both read it.
        product = arguments?.getParcelable(PRODUCT_EXTRA) as ProductModel
        initRecycler()
        val settings = menuController.appConfigStorage.appSettings
        // The button is hidden when prices are hidden or the shop runs as a catalog, but its click
        // listener is still attached below.
        if (settings.isPricesHidden || settings.isShopAsCatalog) {
            setVisible(addToCartBtn, false)
        }
        addToCartBtn.setOnClickListener(this)
        updateSubCategoryFreeCounter()
    }

    override fun onStart() {
        super.onStart()
        // Registration is limited to the started state, so the four @Subscribe handlers below
        // never run while the fragment is stopped.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun initRecycler() {
        recyclerAdapter = SubProductAdapter(product, menuController)
        recycler.adapter = recyclerAdapter
        val context = recycler.context
        recycler.layoutManager = LinearLayoutManager(context)
        // A subclass can return null to add no decoration.
        createIngredientItemDecoration()?.let { recycler.addItemDecoration(it) }
    }

    protected open fun createIngredientItemDecoration(): RecyclerView.ItemDecoration? {
        return SpaceAfterItemsDecoration(resources
                .getDimension(R.dimen.cart_recycler_item_bottom_space).toInt())
    }

    private fun updateSubCategoryFreeCounter() {
        Timber.d("updateSubCategoryFreeCounter")
        // Counter is shown only when at least one free component remains. For example, with 3 free
        // components allowed, 1 remaining gives true for the adapter, and 0 hides the counter and
        // gives false.
        val freeCount = product.availableFreeComponents()
        freeCounterTv.text = getFreeCounterText(freeCount)
        setVisible(freeCounterTv, freeCount > 0)
        recyclerAdapter.updateSubProductFreeState(freeCount in 1..product.getNumberOfFreeComponents())
    }

    protected open fun getFreeCounterText(count: Int): CharSequence {
        return getString(R.string.SUB_PRODUCT_FREE_COUNTER, count)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        setToolbarTitle(getString(R.string.INGREDIENTS))
    }

    abstract protected fun setToolbarTitle(title: String)

    override fun update() {
        Timber.d("onActionButtonClicked")
        // Posting defers the refresh to the view's message queue instead of running it inside the
        // current callback.
        recycler.post { recyclerAdapter.notifyDataSetChanged() }
    }

    override fun onClick(view: View) {
        Timber.d("onClick")
        // The dialog is shown through childFragmentManager, so this fragment hosts it.
        view.preventMultipleClick()
        menuController.shopTemplate.createShoppingDialogFragment()
                .show(childFragmentManager, BaseShoppingDialogFragment.TAG)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoShopCategoriesEvent(event: GoToShopCategoriesEvent) {
        // The product is added to the cart before navigating, and navigation goes to the home page
        // first, then to the shop category.
        performAddProduct()
        with(menuController.navigationController){
            goHomePage()
            goShopCategory()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoToCartEvent(event: GoToCartEvent) {
        // Same order as above, ending at the cart instead of the shop category.
        performAddProduct()
        with(menuController.navigationController){
            goHomePage()
            goMyCart()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateFreeCounterEvent(event: UpdateFreeCounterEvent) = updateSubCategoryFreeCounter()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishAddProductEvent(event: FinishAddProductEvent) = performAddProduct()

    /**
     * Picked sub-products are filled in first, so the product handed to the cart manager carries
     * the user's choices. Three different events call this.
     */
    private fun performAddProduct() {
        product.fillPickedSubProducts()
        menuController.productCartManager.addProduct(product)
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        // The `!!` throws if the menu is null. The cart counter is refreshed each time the menu is
        // prepared.
        menuController.productCartManager.updateCounter(menu!!, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    @MenuRes
    abstract protected fun getMenuLayoutId(): Int

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Inflates the subclass's menu resource, and the `!!` throws on a null inflater.
        inflater!!.inflate(getMenuLayoutId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    /**
     * Protected so a subclass's newInstance can build the arguments on a fresh instance.
     */
    protected fun getArgumentsBundle(productModel: ProductModel): Bundle {
        val bundle = Bundle()
        bundle.putParcelable(PRODUCT_EXTRA, productModel)
        return bundle
    }

}
