/*
 * Shows the details screen for one shop product. onViewCreated asks a presenter for the product by
 * the id stored in the arguments, and the presenter answers through onProductInfoReceived, which
 * stores productModel and fills the title, description, wish button, discount badge, propositions
 * list and add-to-cart controls. When the product has dimensions, the presenter is asked for them
 * and onGetDimensionsSuccess sets up the picker and the price. Add-to-cart leads either to
 * sub-products or to a shopping dialog, and GoToShopCategoriesEvent or GoToCartEvent from the
 * EventBus then put the product in the cart and navigate. Subclasses supply the layout, menu, wish
 * icons, title handling and gallery position handling.
 */
package com.ralvevex.app11092.fragment.shop.productdetails.base

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.fullscreenimagegallery.BaseFullscreenImageGalleryActivity
import com.ralvevex.app11092.activity.menu.MenuActivity
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BaseFragment
import com.ralvevex.app11092.fragment.shop.productdetails.ProductChatMessageBuilder
import com.ralvevex.app11092.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app11092.model.eventbus.shop.GoToShopCategoriesEvent
import com.ralvevex.app11092.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app11092.model.shop.DimensionsModel
import com.ralvevex.app11092.model.shop.Discountable
import com.ralvevex.app11092.model.shop.GoToCartEvent
import com.ralvevex.app11092.model.shop.productdetails.baseproductmodel.lowestPriceDimension
import com.ralvevex.app11092.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app11092.model.shop.productdetails.dimension.isOutOfStock
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11092.model.shop.productdetails.product.firstAvailableDimension
import com.ralvevex.app11092.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app11092.model.shop.productdetails.product.setupComponentFreeStatus
import com.ralvevex.app11092.model.shop.productdetails.product.simpleDescription
import com.ralvevex.app11092.model.tool.ProductCartManager
import com.ralvevex.app11092.model.tool.ShareMessageBuilder
import com.ralvevex.app11092.recycler.adapter.shop.ProposeProductAdapter
import com.ralvevex.app11092.recycler.decoration.StartEndSpacesItemDecoration
import com.ralvevex.app11092.recycler.util.initPriceProductDetails
import com.ralvevex.app11092.util.ShareHelper
import com.ralvevex.app11092.util.extension.android.makeTextViewWithHyperlink
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.extension.isEmptyOrNullCollection
import com.ralvevex.app11092.util.formatPrice
import com.ralvevex.app11092.util.preventMultipleClick
import com.ralvevex.app11092.util.toast.ToastType
import com.ralvevex.app11092.util.toast.showErrorToast
import com.ralvevex.app11092.util.toast.showToast
import com.ralvevex.app11092.view.ItemPickerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseProductDetailsFragment : BaseFragment(), BaseProductDetailsContract.View {

    /**
     * PRODUCT_ID_EXTRA is the argument key written by getArgumentsBundle and read in
     * onViewCreated; the request code ties the gallery launch in onPhotoClicked to
     * onActivityResult.
     */
    companion object {
        private const val PRODUCT_ID_EXTRA = "PRODUCT_ID_EXTRA"
        private const val FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE = 1
    }

    /**
     * Set to true in onProductInfoReceived; if the view is created again on the same fragment
     * instance, onViewCreated reuses productModel instead of asking the presenter again.
     */
    private var isDataLoaded: Boolean = false
    /**
     * Computed in onProductReceived, which runs before initAddToCartUi and the price calls in
     * onProductInfoReceived, so those calls see the current value.
     */
    private var isPriceHidden: Boolean = false
    /**
     * Kept so onPause can cancel its task and onRequestPermissionsResult can forward results to
     * it; replaced on each share click.
     */
    private var shareHelper: ShareHelper? = null
    /**
     * Assigned only in onProductInfoReceived; any read before the first product arrives throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var productModel: ProductModel
    /**
     * The host activity, cast in onCreate; a host that is not a MenuActivity makes that cast throw
     * ClassCastException.
     */
    protected lateinit var menuController: MenuController

    private lateinit var productCartManager: ProductCartManager
    protected val itemPickerView: ItemPickerView by view(R.id.item_picker)
    protected val addToCartBtn: Button by view(R.id.add_to_car_button)
    protected val discountBadgeTv: TextView by view(R.id.discountBadgeTv)
    private val progressView: View by view(R.id.progressBar)
    private val contentView: View by view(R.id.content)
    private val propositionRv: RecyclerView by view(R.id.propositions_recycler)
    private val outOfStockTv: TextView by view(R.id.out_of_stock_tv)
    private val productTitleTv: TextView by view(R.id.product_title)
    private val oldPriceTv: TextView by view(R.id.old_price)
    private val productPriceTv: TextView by view(R.id.product_price)
    private val wishFab: ImageView by view(R.id.product_details_wish_btn)
    private val shareFab: View by view(R.id.product_details_share_btn)
    private val propositionTitleTv: TextView by view(R.id.our_proposition_title)
    private val chatBtn: View by view(R.id.chat_btn)

    /**
     * Lazy values are computed on first read and never again, so these three must not be read
     * before productModel and menuController are set, and later stock or setting changes are not
     * reflected.
     */
    protected val isOutOfStock: Boolean by lazy { productModel.isOutOfStock() }
    private val isCurrencyAvailable by lazy { menuController.currency != null }
    private val isShopAsCatalog by lazy { menuController.appConfigStorage.appSettings.isShopAsCatalog }

    private lateinit var presenter: BaseProductDetailsContract.Presenter

    /**
     * Menu resource inflated in onCreateOptionsMenu.
     */
    @MenuRes
    protected abstract fun getMenuLayoutId(): Int
    /**
     * Icons chosen by setWishButton for the not-wished and wished states.
     */
    protected abstract val wishIcon: Drawable?
    protected abstract val wishPressedIcon: Drawable?
    protected abstract fun setTitle(title: String)
    /**
     * Receives the image position returned from the fullscreen gallery.
     */
    protected abstract fun setCurrentItem(position: Int)
    /**
     * Decides picker visibility in initOutOfStock.
     */
    protected abstract fun isPickerVisible(): Boolean

    override fun isDrawerEnabled() = false

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    /**
     * Options menu is enabled so onPrepareOptionsMenu can update the cart counter; the cart
     * manager is taken from the activity before any view work.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        menuController = activity as MenuActivity
        productCartManager = menuController.productCartManager
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        // A new presenter is made for each created view.
        presenter = BaseProductDetailsPresenter(this, menuController)
        itemPickerView.setupPickerMode(menuController.shopTemplate)

        initViewClickListeners()
        if (isDataLoaded.not()) {
            // A missing argument falls back to product id 0.
            presenter.requestProductInfo(arguments?.getInt(PRODUCT_ID_EXTRA) ?: 0)
        } else {
            onProductInfoReceived(productModel)
        }
    }

    private fun initViewClickListeners() {
        chatBtn.setOnClickListener { onChatClicked() }
        shareFab.setOnClickListener { onShareClicked() }
        wishFab.setOnClickListener { onWishListClicked() }
        itemPickerView.setOnClickListener { itemPickerView.showPicker(fragmentManager) }
    }

    /**
     * Refreshes the cart counter every time the menu is prepared.
     */
    override fun onPrepareOptionsMenu(menu: Menu?) {
        menuController.productCartManager.updateCounter(menu!!, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater!!.inflate(getMenuLayoutId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Registration lasts from onStart to onStop, so the subscriber methods below handle events
     * only while the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Cancels any share task still running when the screen pauses.
     */
    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        shareHelper?.attemptCancelTask()
    }

    override fun getPresenter(): BaseProductDetailsContract.Presenter = presenter

    /**
     * Runs from onProductInfoReceived right after productModel is stored; overrides must call
     * super.
     */
    @CallSuper
    protected open fun onProductReceived() {
        progressView.setVisible(false)

        contentView.setVisible(true)
        wishFab.setVisible(true)
        setWishButton(productModel.isWished)

        // The description view is optional: layouts without productDescription skip this block,
        // and a null simpleDescription shows the NO_DESCRIPTION text.
        val descriptionTv = view!!.findViewById<TextView>(R.id.productDescription)
        if (descriptionTv != null) {
            descriptionTv.text = productModel.simpleDescription()
                    ?: descriptionTv.context.getString(R.string.NO_DESCRIPTION)
            descriptionTv.makeTextViewWithHyperlink()
        }

        productTitleTv.text = productModel.name

        // Prices are hidden when the settings hide them or when there is no currency.
        isPriceHidden = menuController.appConfigStorage.appSettings.isPricesHidden || !isCurrencyAvailable

        initPropositions()
        showDiscountBadgeIfNeed(productModel)
        // The dimensions arrive later through onGetDimensionsSuccess.
        if (productModel.hasAnyDimension) {
            presenter.getDimensions(productModel)
        }
    }

    /**
     * With dimensions, the badge uses the lowest-priced dimension for the current currency;
     * without them it uses the product's own discount. toInt drops any fraction, so a discount of
     * 15.7 shows as 15.
     */
    private fun showDiscountBadgeIfNeed(model: ProductModel) {
        if (model.hasAnyDimension) {
            val dimension = model.lowestPriceDimension(menuController.currency.id)
            if (dimension != null) {
                if (dimension.isDiscounted) {
                    showDiscountView(dimension.discount.toInt())
                }
            } else {
                discountBadgeTv.setVisible(false)
            }
        } else {
            if (model.isDiscounted) {
                showDiscountView(model.discount.toInt())
            } else {
                discountBadgeTv.setVisible(false)
            }
        }
    }

    private fun showDiscountView(discount: Int) {
        discountBadgeTv.setVisible(true)
        discountBadgeTv.text = discountBadgeTv.context
                .getString(R.string.DISCOUNT_BADGE_PLACEHOLDER, discount)
    }

    /**
     * Hides the list and its title when both lists are empty; otherwise it shows only one list,
     * with products for the set taking priority over additional products.
     */
    private fun initPropositions() {
        val additionalProducts = productModel.additionalProducts
        val productsForSet = productModel.productsForSet
        if (productsForSet.isEmpty() && additionalProducts.isEmpty()) {
            propositionRv.setVisible(false)
            propositionTitleTv.setVisible(false)

        } else {
            val adapter = ProposeProductAdapter(menuController)

            propositionRv.setHasFixedSize(true)
            propositionRv.layoutManager = LinearLayoutManager(propositionRv.context,
                    LinearLayoutManager.HORIZONTAL, false)
            propositionRv.adapter = adapter
            propositionRv.addItemDecoration(StartEndSpacesItemDecoration(propositionRv.resources.getDimension(R.dimen.proposition_recycler_item_margin).toInt()))
            adapter.addAll(if (!productsForSet.isEmptyOrNullCollection()) productsForSet else additionalProducts)
        }
    }

    /**
     * Called by goToIngredients and both event handlers before anything is added or navigated. If
     * the selected dimension is out of stock, it shows a toast, clears pickedDimension and returns
     * false. Otherwise it raises the selected dimension's quantityInCart by one (2 becomes 3) and
     * stores that dimension as pickedDimension. Products without dimensions pass unchanged.
     */
    private fun prepareProductForCart(): Boolean {
        if (isDimensionOutOfStock()) {
            showToast(context!!, R.string.OUT_OF_STOCK, ToastType.ERROR, 0)
            productModel.pickedDimension = null
            return false
        }

        if (productModel.hasAnyDimension) {
            val dimension = itemPickerView.getSelectedDimension()
            dimension.quantityInCart = (dimension.quantityInCart + 1)
            productModel.pickedDimension = dimension
        }

        return true
    }

    /**
     * Only the selected dimension is checked; a product without dimensions always returns false
     * here.
     */
    private fun isDimensionOutOfStock(): Boolean {
        if (productModel.hasAnyDimension) {
            val dimension = itemPickerView.getSelectedDimension()
            if (dimension.isOutOfStock()) {
                return true
            }
        }

        return false
    }

    private fun initAddToCartUi() {
        initOutOfStock()
        initAddToCartButton()
    }

    /**
     * Supplies the price text for the chat and share messages.
     */
    private fun currentFormattedPrice(): String {
        val currency = menuController.currency
        // The picked dimension's price is used only when the product is in stock, has dimensions,
        // every option is chosen and a dimension is picked. Otherwise the product's own price is
        // formatted.
        return if (productModel.isOutOfStock().not()
                && dimensionsExists() && itemPickerView.isAllOptionsSelected()
                && productModel.pickedDimension != null) {
            formatPrice(currency, productModel.pickedDimension as Discountable)
        } else {
            formatPrice(currency, productModel)
        }
    }

    /**
     * The label follows the cached isOutOfStock, and the picker follows the subclass's
     * isPickerVisible.
     */
    private fun initOutOfStock() {
        outOfStockTv.setVisible(isOutOfStock)
        itemPickerView.setVisible(isPickerVisible())
    }

    /**
     * The button is hidden when prices are hidden, the product is out of stock, or the shop runs
     * as a catalog; only otherwise is the click listener attached.
     */
    private fun initAddToCartButton() {
        if (isPriceHidden || isOutOfStock || isShopAsCatalog) {
            addToCartBtn.setVisible(false)
        } else {
            addToCartBtn.setVisible(true)
            addToCartBtn.setOnClickListener(onAddToCartClickListener)
        }
    }

    /**
     * Built when the fragment is constructed. When the product has dimensions, every option must
     * be chosen first; products with components then go to sub-products, and all others open the
     * shopping dialog.
     */
    private val onAddToCartClickListener = View.OnClickListener {
        preventMultipleClick(it)
        if (productModel.hasAnyDimension && itemPickerView.isAllOptionsSelected().not()) {
            showErrorToast(context!!, R.string.CHOOSE_CHARACTERISTIC)
            return@OnClickListener
        }

        if (productModel.hasComponents) {
            goToIngredients()
        } else {
            showShoppingPopup()
        }
    }

    private fun dimensionsExists() = productModel.hasAnyDimension

    /**
     * Forwards the results to the share helper, which may be waiting for permissions.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.d("onRequestPermissionsResult, requestCode[$requestCode]")
        shareHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * The message includes the current price; without an account the user is sent to sign-in
     * instead of the admin chat.
     */
    private fun onChatClicked() {
        val message = ProductChatMessageBuilder.build(
                context!!, productModel, currentFormattedPrice())
        val navigationController = menuController.navigationController

        if (menuController.accountManager.isAccountExist) {
            navigationController.goAdminChatRoom(message)
        } else {
            navigationController.goLoginSignIn()
        }
    }

    /**
     * A new ShareHelper is made for each click, with the message built from the share config, the
     * product and the current price.
     */
    private fun onShareClicked() {
        Timber.d("onShareClicked")
        preventMultipleClick(shareFab)
        val appSettings = menuController.appConfigStorage.appSettings
        val message = ShareMessageBuilder.createShareProductMessage(context!!, appSettings.shareConfig,
                productModel, currentFormattedPrice())
        shareHelper = ShareHelper(this, message, null, null,
                menuController.appConfigStorage.appBrand)
        shareHelper?.share()
    }

    private fun onWishListClicked() {
        Timber.d("onWishListClicked")
        preventMultipleClick(wishFab)
        // The old state is read before toggleWishListButton flips it, and it decides whether the
        // presenter is asked to remove or to add.
        val wasWished = productModel.isWished
        toggleWishListButton()
        val productId = productModel.id

        if (wasWished) {
            presenter.requestRemoveFromWishList(productId)

        } else {
            presenter.requestAddToWishList(productId)
        }
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        showErrorToast(context!!, errorId, errorMsg)
    }

    /**
     * Flips isWished, updates the icon and posts a sticky event, so subscribers that register
     * later still receive the latest wish state.
     */
    override fun toggleWishListButton() {
        Timber.d("toggleWishListButton")
        productModel.isWished = productModel.isWished.not()
        setWishButton(productModel.isWished)
        EventBus.getDefault().postSticky(WishButtonClickedEvent(productModel))
    }

    /**
     * Final, so subclasses extend onProductReceived instead. The product is synchronised with the
     * cart before it is stored, and isDataLoaded is set first.
     */
    final override fun onProductInfoReceived(product: ProductModel) {
        isDataLoaded = true
        productCartManager.synchronizeProductWithCart(product)
        productModel = product
        productModel.setupComponentFreeStatus()

        shareFab.setVisible(true)

        onProductReceived()
        initAddToCartUi()
        setTitle(product.name)

        // The product's own price is shown at once when there are no dimensions or the product is
        // out of stock; otherwise the price waits for onGetDimensionsSuccess.
        if (productModel.hasAnyDimension.not() || product.isOutOfStock()) {
            itemPickerView.setVisible(false)
            initPriceProductDetails(isPriceHidden, productModel, menuController, productPriceTv, oldPriceTv)
        }
    }

    /**
     * Does nothing when the product is out of stock. Otherwise the picker starts on the first
     * available dimension, which is also stored as pickedDimension, so currentFormattedPrice and
     * the price views agree from the start.
     */
    override fun onGetDimensionsSuccess(dimensionsModels: List<DimensionsModel>) {
        Timber.d("onGetDimensionsSuccess")
        if (isOutOfStock.not()) {
            val dimension = productModel.firstAvailableDimension()
            itemPickerView.initPicker(productModel, dimensionsModels, this)
            itemPickerView.updateAvailableValue(dimension?.options)
            productModel.pickedDimension = dimension
            initPriceProductDetails(isPriceHidden, productModel, menuController, dimension, productPriceTv, oldPriceTv)
        }
    }

    private fun setWishButton(isWished: Boolean) {
        wishFab.setImageDrawable(if (isWished) wishPressedIcon else wishIcon)
    }

    /**
     * Opens the gallery with shared-element options at the tapped image; the chosen position comes
     * back in onActivityResult.
     */
    override fun onPhotoClicked(sharedImage: ImageView, position: Int) {
        Timber.d("onPhotoClicked, position $position")
        startActivityForResult(menuController.shopTemplate.createFullscreenImageGalleryIntent(
                context!!, productModel.files, position),
                FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE,
                BaseFullscreenImageGalleryActivity.createActivityOptions(sharedImage))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // A missing POSITION_EXTRA falls back to position 0.
            setCurrentItem(data!!.getIntExtra("POSITION_EXTRA", 0))
        }
    }

    /**
     * Redraws the price for the given dimension.
     */
    override fun updatePrice(dimension: Dimension?) {
        initPriceProductDetails(isPriceHidden, productModel, menuController, dimension, productPriceTv, oldPriceTv)
    }

    /**
     * Adds the prepared product to the cart, then goes to the home page and then to the shop
     * category; nothing happens if preparation fails.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoShopCategoriesEvent(event: GoToShopCategoriesEvent) {
        if (prepareProductForCart()) {
            productCartManager.addProduct(productModel)
            menuController.navigationController.also {
                it.goHomePage()
                it.goShopCategory()
            }
        }
    }

    /**
     * Same as above, but ends on the cart screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoToCartEvent(event: GoToCartEvent) {
        if (prepareProductForCart()) {
            productCartManager.addProduct(productModel)
            menuController.navigationController.also {
                it.goHomePage()
                it.goMyCart()
            }
        }
    }

    /**
     * The dialog is shown in the child fragment manager under its TAG.
     */
    private fun showShoppingPopup() {
        menuController.shopTemplate.createShoppingDialogFragment()
                .show(childFragmentManager, BaseShoppingDialogFragment.TAG)
    }

    /**
     * Moves on to sub-products only when preparation succeeds.
     */
    protected fun goToIngredients() {
        Timber.d("mOnAddToCartListener onClick")
        if (prepareProductForCart()) {
            menuController.navigationController.goSubProducts(productModel)
        }
    }

    /**
     * Subclasses set this bundle as the fragment arguments; onViewCreated reads the id back from
     * it.
     */
    protected fun getArgumentsBundle(productId: Int): Bundle {
        val bundle = Bundle()
        bundle.putInt(PRODUCT_ID_EXTRA, productId)
        return bundle
    }

}
