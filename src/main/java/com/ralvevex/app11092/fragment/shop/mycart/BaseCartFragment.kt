/*
 * Shared cart screen: it lists the products held by the activity's cart manager, shows the item
 * count and total price, and wires the checkout and continue-shopping buttons to navigation. Setup
 * happens in onViewCreated, which must fill in the presenter and cart before the list and total
 * are built. While started, it listens on the event bus for wish clicks and component removals,
 * changes the list in place and redraws through update(). Subclasses supply the layout, title and
 * empty-state view.
 */
package com.ralvevex.app11092.fragment.shop.mycart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuActivity
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BaseFragment
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app11092.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11092.recycler.adapter.shop.cart.CartProductAdapter
import com.ralvevex.app11092.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app11092.util.formatPrice
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.toast.showErrorToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseCartFragment : BaseFragment(), CartContract.View {

    companion object {
        val TAG: String = BaseCartFragment::class.java.simpleName
    }

    private val recycler: RecyclerView by view(R.id.my_cart_recycler)
    private val totalPriceView: TextView by view(R.id.summary_total_price)
    protected val checkout: Button by view(R.id.checkout)
    private val continueShoppingBtn: Button by view(R.id.continue_shopping_btn)

    private lateinit var presenter: CartContract.Presenter

    protected lateinit var menuController: MenuController

    private lateinit var recyclerAdapter: CartProductAdapter

    /**
     * The same list instance is handed to the adapter, so every recount, total and wish flip reads
     * or changes this one list.
     */
    private lateinit var cart: ArrayList<ProductModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The hosting activity must be a MenuActivity, or this cast throws.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        // Presenter and cart are lateinit and are set here before initRecycler and setTotalPrice
        // read them; reordering these steps would throw UninitializedPropertyAccessException.
        presenter = CartPresenter(this, menuController)
        cart = menuController.productCartManager.cart()
        Timber.d("onViewCreated, cart %s", cart)
        // With no item animator, the full notifyDataSetChanged refreshes used below redraw rows
        // without change animations.
        recycler.itemAnimator = null
        val shopTemplate = menuController.shopTemplate
        shopTemplate.initCartCheckoutButton(activity!!, checkout, menuController)
        shopTemplate.initCartEmptyLayout(activity!!, continueShoppingBtn, menuController)

        checkout.setOnClickListener { menuController.navigationController.goFinalize() }
        continueShoppingBtn.setOnClickListener { menuController.navigationController.goShopCategory() }

        initRecycler()
        setTotalPrice()
    }

    private fun initRecycler() {
        // The adapter calls back into update(), so the empty state, total and rows follow its own
        // changes to the shared list.
        recyclerAdapter = CartProductAdapter(cart, menuController, { update() })
        recycler.adapter = recyclerAdapter
        recycler.layoutManager = LinearLayoutManager(recycler.context)

        // The dimension is converted to pixels and truncated, so 12.6 px becomes 12.
        val bottomSpacePx = recycler.resources
                .getDimension(getBottomPaddingRes()).toInt()
        recycler.addItemDecoration(SpaceAfterItemsDecoration(bottomSpacePx))
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so bus events sent while the fragment is
        // stopped are not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Re-checked on each resume; it only switches to the empty view, and a non-empty cart
        // leaves the views as they are.
        showEmptyIfNeed()
        setTitle(getString(R.string.MY_CART))
    }

    override fun getPresenter(): BasePresenter = presenter

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun isDrawerEnabled(): Boolean = false

    private fun showEmptyIfNeed() {
        if (cart.isEmpty()) {
            Timber.d("showEmptyIfNeed, cart is empty")
            showEmptyView()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        Timber.d("onPrepareOptionsMenu")
        // Hides the activity's own menu group while this screen is shown.
        menu!!.setGroupVisible(R.id.group_menu_activity, false)
    }

    /**
     * Redraws from the cart field as it is now, without fetching the list from the manager again.
     */
    fun update() {
        showEmptyIfNeed()
        setTotalPrice()
        recyclerAdapter.notifyDataSetChanged()
    }

    private fun setTotalPrice() {
        val productCount = cart.size
        // The plural form follows the count: with 3 products the format receives "3", the plural
        // word for 3 and the formatted sum, in that order.
        val countString = resources.getQuantityString(R.plurals.ITEM, productCount)
        val priceString = formatPrice(menuController.currency, calcTotalPrice())
        val totalString = getString(R.string.TOTAL_PRODUCT_PRICE).format(productCount.toString(),
                countString, priceString)
        totalPriceView.text = totalString
    }

    /**
     * Adds each product's total in the current currency; an empty cart yields 0.0.
     */
    private fun calcTotalPrice() = cart.sumByDouble { it.totalPrice(menuController.currency.id) }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun toggleWishListButton(productId: Int) {
        // Flips every cart entry with this id, so duplicate entries of one product change
        // together.
        cart.filter { it.id == productId }
                .forEach { it.isWished = !it.isWished }
        recyclerAdapter.notifyDataSetChanged()
    }

    /**
     * Delivered on the main thread, so the adapter can be notified directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishClickedEventReceived(event: WishButtonClickedEvent) {
        Timber.d("onWishClickedEventReceived")
        val product: ProductModel = event.product
        val productId = product.id
        // Captured before the loop, so the branch below uses the pre-click state even if
        // event.product is one of the entries being flipped. Example: product 7 is wished, its
        // entries become unwished at once, then removal of 7 is requested.
        val isWished = product.isWished
        cart.filter { it.id == productId }
                .forEach { it.isWished = !isWished }
        recyclerAdapter.notifyDataSetChanged()
        if (isWished) {
            presenter.requestRemoveFromWishList(productId)
        } else {
            presenter.requestAddToWishList(productId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCartSubProductRemovedEventReceived(event: CartComponentRemovedEvent) {
        // Both product and component must be non-null; if either is null, the call throws before
        // the cart is touched.
        menuController.productCartManager.removeComponent(event.product!!, event.component!!)
        update()
    }

    protected abstract fun setTitle(title: String)

    protected abstract fun showEmptyView()

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    @DimenRes
    protected open fun getBottomPaddingRes(): Int = R.dimen.cart_recycler_item_bottom_space
}
