/*
 * Runs a checkout screen: it collects contact details, a delivery method and provider, a payment
 * method and provider, an optional coupon and agreement to the terms, and it keeps the subtotal,
 * shipping, discount and total rows up to date. Click handlers and presenter callbacks change
 * shared state: deliveryType, paymentType, paymentProvider, selectedDeliveryProvider,
 * shippingPrice and valueDiscount. initPrice redraws the price rows from that state. onCreate
 * takes settings and the account from the MenuActivity host. onViewCreated then reads the cart,
 * builds the presenter and dialogs, and initialises views, listeners and validators in that order.
 * The confirm button validates input, builds a PurchaseRequestBuilder and sends it through
 * FinalizePurchasePresenter. EventBus events, received only between onResume and onPause, re-send
 * the purchase, finish it after feedback, or refresh the form after login.
 */
package com.ralvevex.app11092.fragment.shop.finalize

import android.animation.LayoutTransition
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuActivity
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.activity.menu.PaymentCompletionHelper
import com.ralvevex.app11092.base.fragment.BaseFragment
import com.ralvevex.app11092.component.AccountManager
import com.ralvevex.app11092.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app11092.fragment.shop.finalize.deliveryprovider.DeliveryProviderDialogFragment
import com.ralvevex.app11092.model.account.AccountAddress
import com.ralvevex.app11092.model.eventbus.login.LogInEvent
import com.ralvevex.app11092.model.eventbus.shop.DismissDialogEvent
import com.ralvevex.app11092.model.eventbus.shop.FinalizePurchaseEvent
import com.ralvevex.app11092.model.feedback.feedbackmodel.FeedbackModel
import com.ralvevex.app11092.model.feedback.feedbackmodel.FeedbackShowPlace
import com.ralvevex.app11092.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app11092.model.settings.AppSettings
import com.ralvevex.app11092.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app11092.model.settings.deliveryprovider.minPriceForFreeShipping
import com.ralvevex.app11092.model.settings.deliveryprovider.shippingPrice
import com.ralvevex.app11092.model.shop.coupon.CouponModel
import com.ralvevex.app11092.model.shop.coupon.CouponType
import com.ralvevex.app11092.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11092.model.shop.purchase.PurchaseRequestBuilder
import com.ralvevex.app11092.model.shop.purchase.PurchaseResponse
import com.ralvevex.app11092.model.shop.purchase.purchasedelivery.DeliveryInfo
import com.ralvevex.app11092.model.shop.purchase.purchasedelivery.DeliveryType
import com.ralvevex.app11092.model.shop.purchase.purchasedelivery.PurchaseDelivery
import com.ralvevex.app11092.model.shop.purchase.purchaserequestmodel.PurchasePaymentType
import com.ralvevex.app11092.model.tool.isOpenNow
import com.ralvevex.app11092.recycler.adapter.payment.ShopPaymentTypeAdapter
import com.ralvevex.app11092.recycler.adapter.shop.DiscountedProductRecyclerAdapter
import com.ralvevex.app11092.util.PendingUIExecutor
import com.ralvevex.app11092.util.formatDiscountedPrice
import com.ralvevex.app11092.util.formatPrice
import com.ralvevex.app11092.util.getCountryName
import com.ralvevex.app11092.util.getUserCountry
import com.ralvevex.app11092.util.setTermsAndPrivacySpannable
import com.ralvevex.app11092.util.showFeedbackPopup
import com.ralvevex.app11092.util.extension.android.activity
import com.ralvevex.app11092.util.extension.android.hideKeyboard
import com.ralvevex.app11092.util.extension.android.optionalView
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.trimmedText
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app11092.util.toast.ToastType
import com.ralvevex.app11092.util.toast.showErrorToast
import com.ralvevex.app11092.util.toast.showToast
import com.ralvevex.app11092.util.validation.CellPhoneValidator
import com.ralvevex.app11092.util.validation.EmailValidator
import com.ralvevex.app11092.util.validation.EmptyEditTextValidator
import com.ralvevex.app11092.util.validation.NotSelectedCheckboxValidator
import com.ralvevex.app11092.util.validation.ValidationHelper
import com.ralvevex.app11092.view.coupon.BaseCouponView
import com.ralvevex.app11092.view.deliveryaddress.BaseDeliveryAddressContainer
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseFinalizePurchaseFragment : BaseFragment(), FinalizePurchaseContract.View {

    /**
     * Created in onViewCreated. Calling getPresenter or any presenter-driven flow before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: FinalizePurchasePresenter
    
    /**
     * Views are resolved by id through the view and optionalView delegates. dividerAfterLogInBtn
     * is the only optional one, so it is always accessed with ?. and may be absent from a subclass
     * layout.
     */
    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val rootLayout: LinearLayout by view(R.id.root_view_container)
    protected val logInBtn: Button by view(R.id.log_in_btn)
    protected val dividerAfterLogInBtn: View? by optionalView(R.id.dividerAfterLogInBtn)
    protected val phoneTv: TextView by view(R.id.phoneLabelTv)
    protected val phoneTil: TextInputLayout by view(R.id.phone_input_layout)
    protected val phone: TextView by view(R.id.phoneLabelTv)
    protected val phoneEt: TextInputEditText by view(R.id.phone_et)
    protected val firstNameTv: TextView by view(R.id.firstNameLabelTv)
    protected val firstNameTil: TextInputLayout by view(R.id.first_name_input_layout)
    protected val firstNameEt: TextInputEditText by view(R.id.first_name_et)
    protected val lastNameTv: TextView by view(R.id.lastNameLabelTv)
    protected val lastNameTil: TextInputLayout by view(R.id.last_name_input_layout)
    protected val lastNameEt: TextInputEditText by view(R.id.last_name_et)
    protected val emailTv: TextView by view(R.id.emailLabelTv)
    protected val emailTil: TextInputLayout by view(R.id.email_input_layout)
    protected val emailEt: TextInputEditText by view(R.id.email_et)
    private val deliveryMethodContainer: View by view(R.id.delivery_method_container)
    private val pickFromStoreBtn: Button by view(R.id.pick_from_store_btn)
    private val deliverToHomeBtn: Button by view(R.id.deliver_to_home_btn)
    private val payCashBtn: Button by view(R.id.pay_cash_btn)
    private val payCardBtn: Button by view(R.id.pay_card_btn)
    protected val rvPaymentTypes: RecyclerView by view(R.id.rv_payment_types)
    private val paymentTypeContainer: View by view(R.id.payment_type_container)
    private val commentEt: EditText by view(R.id.comment_et)
    private val subTotalPriceTv: TextView by view(R.id.subtotal_price_tv)
    private val deliveryTitleTv: TextView by view(R.id.delivery_title)
    private val deliveryPriceTv: TextView by view(R.id.deliveryPriceTv)
    private val discountTitleTv: TextView by view(R.id.discount_title_tv)
    private val discountPriceTv: TextView by view(R.id.discount_price_tv)
    private val discountedProductsRv: RecyclerView by view(R.id.discounted_product_list_recycler)
    private val totalPriceTv : TextView by view(R.id.total_price_tv)
    protected val couponView: BaseCouponView by view(R.id.coupon_view)
    protected val deliveryAddressContainer: BaseDeliveryAddressContainer by view(R.id.delivery_address_container)
    protected val createAccountCb: AppCompatCheckBox by view(R.id.create_account)
    protected val tvWithErrorMsg: TextView by view(R.id.tv_with_error_msg)
    protected val agreeWithTermsCb: AppCompatCheckBox by view(R.id.agree_with_terms_cb)
    protected val agreeWithTermsTv: TextView by view(R.id.agree_with_terms_tv)
    protected val confirmPurchaseBtn: View by view(R.id.confirm_purchase_btn)

    /**
     * selectButton and unSelectButton are always called in pairs by updatePaymentType and
     * updateDeliveryType, so exactly one button of each pair is styled as selected.
     */
    protected abstract fun selectButton(button: Button)
    protected abstract fun unSelectButton(button: Button)
    protected abstract fun initButtonsBackground()
    protected abstract fun setMandatoryFields()
    /**
     * The progress hooks follow a purchase request: start in requestMakePurchase, success in
     * onRequestMakePurchaseSuccess, and error inside afterMorphingExecutor when the request fails.
     */
    protected abstract fun setProgressStart()
    protected abstract fun setProgressSuccess()
    protected abstract fun setProgressError()
    /**
     * Inflated by onCreateView, so every view id bound above must exist in this layout, except the
     * optional divider.
     */
    @get:LayoutRes
    protected abstract val layoutId: Int
    /**
     * Passed to setTermsAndPrivacySpannable when the terms text is set up.
     */
    protected abstract val termsAndPrivacyTextColor: Int

    private lateinit var appSettings: AppSettings
    private lateinit var accountManager: AccountManager
    /**
     * The hosting activity, cast in onCreate. Prices, currency, config storage and the account all
     * come through it.
     */
    protected lateinit var menuController: MenuController

    /**
     * finishPurchase and the purchase error handler both run through runPending on this executor,
     * not directly.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)
    /**
     * Read from the config storage in onViewCreated and given to the provider dialog. An empty
     * list hides the home-delivery option.
     */
    protected lateinit var providers: List<DeliveryProvider>
    protected lateinit var agreeTermsValidator: NotSelectedCheckboxValidator

    /**
     * These start as not selected. initPaymentMethods and initDeliveryOptionsView pick the
     * defaults, and the click handlers change them afterwards.
     */
    private var paymentType = PurchasePaymentType.NOT_SELECTED
    /**
     * A negative value means no payment provider is chosen. confirmPurchase refuses a card payment
     * while it is below zero.
     */
    private var paymentProvider = -1
    private var deliveryType = DeliveryType.NOT_SELECTED
    /**
     * Filled by onRequestFeedbackQuestionsSuccess. The BEFORE model is shown at once; the AFTER
     * model is shown after a successful purchase, before finishing.
     */
    private var afterFeedbackQuestions: FeedbackModel? = null
    private var beforeFeedbackQuestions: FeedbackModel? = null
    /**
     * Set only in onRequestMakePurchaseSuccess. finishPurchase reads it, so it must not run before
     * a successful response.
     */
    private lateinit var response: PurchaseResponse
    protected var isAccountExist: Boolean = false
    /**
     * Built by onAddPaymentInfoClicked. requestMakePurchase, including the call triggered by
     * FinalizePurchaseEvent, needs it to exist first.
     */
    private lateinit var purchaseRequestBuilder: PurchaseRequestBuilder
    protected var brandColor: Int = Color.WHITE
    /**
     * Taken from the arguments under CART_EXTRA. A missing entry gives an empty cart, which prices
     * at 0.0.
     */
    private lateinit var cart: List<ProductModel>
    private lateinit var logInDialogFragment: BaseLoginDialogFragment
    private lateinit var deliveryProviderDialogFragment: DeliveryProviderDialogFragment
    /**
     * Given to the provider dialog. A chosen provider replaces the current one, then shipping and
     * totals are recomputed and the dialog is closed.
     */
    protected val onDeliveryChangedListener = { provider: DeliveryProvider ->
        selectedDeliveryProvider = provider
        initShippingPrice()
        hideDeliveryOptionDialog()
    }
    /**
     * The isAdded check stops a second show() of the same dialog instance while it is already on
     * screen.
     */
    private val onDeliveryClickListener = {
        if (deliveryProviderDialogFragment.isAdded.not()) {
            deliveryProviderDialogFragment.show(childFragmentManager, DeliveryProviderDialogFragment.TAG)
        }
    }
    /**
     * The chosen delivery provider is null for pickup, or when no provider exists.
     * initShippingPrice treats null as free shipping.
     */
    private var selectedDeliveryProvider: DeliveryProvider? = null
    /**
     * These values come from the selected provider in the current currency. initPrice applies free
     * shipping when it is enabled and the subtotal reaches the minimum.
     */
    private var shippingPrice = 0.0
    private var minPriceForFreeShipping = 0.0
    private var isMinimumPriceEnabled = false
    /**
     * This is the total coupon discount. Any non-zero value shows the discount row and is
     * subtracted from the total.
     */
    private var valueDiscount = 0.0

    private lateinit var userInfoValidator: ValidationHelper

    /**
     * The host must be a MenuActivity, or the cast throws ClassCastException. Settings, the
     * account manager and the account flag are read once here and re-read only in
     * onLogInSuccessEvent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onPrepareOptionsMenu is called, which hides the activity's menu group on
        // this screen.
        setHasOptionsMenu(true)
        menuController = activity as MenuActivity
        appSettings = menuController.appConfigStorage.appSettings
        accountManager = menuController.accountManager
        brandColor = menuController.brandColor
        isAccountExist = accountManager.isAccountExist()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        toolbar.title = getString(R.string.CHECK_OUT)
        cart = arguments?.getParcelableArrayList(CART_EXTRA) ?: arrayListOf()
        presenter = FinalizePurchasePresenter(this, menuController)
        // Feedback questions are requested only for a signed-in account, and only when purchase
        // feedback is enabled in the settings.
        if (isAccountExist) {
            if (appSettings.hasPurchaseFeedback) {
                presenter.requestFeedbackQuestions(FeedbackTarget.PURCHASE)
            }
        }
        providers = menuController.appConfigStorage.deliveryProviders
        // This must be created before initViews() runs. initDeliveryMethods() may open this dialog
        // at once when delivery is the default. The cast requires getDeliveryProviders() to return
        // an ArrayList; any other List type throws ClassCastException here. A dialog that Android
        // restored with the screen is taken over and given this screen's listener.
        deliveryProviderDialogFragment = (childFragmentManager.findFragmentByTag(DeliveryProviderDialogFragment.TAG) as DeliveryProviderDialogFragment?)
                ?.apply { onSelectDeliveryProviderListener = onDeliveryChangedListener }
                ?: DeliveryProviderDialogFragment.newInstance(providers as ArrayList<DeliveryProvider>, onDeliveryChangedListener)
        // Created once per view and shown from onLoginClicked.
        logInDialogFragment = menuController.shopTemplate.createLoginDialogFragment()
        // initViews must run before initValidators, because the validators wrap the input views.
        // Listeners are attached only after the defaults are set, so setting the defaults fires no
        // click handlers.
        initViews()
        initOnClickListeners()
        initValidators()
    }

    /**
     * The order matters. Profile data and visibility come first. initButtonsBackground runs before
     * the delivery and payment setup, which call selectButton and unSelectButton. Terms text and
     * layout animation come last.
     */
    private fun initViews() {
        initProfileData()
        initViewsVisibility()
        initButtonsBackground()
        initDeliveryOptionsView()
        setMandatoryFields()
        initPaymentMethods()
        initPaymentProviderRecycler()
        // fragmentManager!! throws if the fragment is not attached when this runs.
        setTermsAndPrivacySpannable(agreeWithTermsTv, fragmentManager!!, termsAndPrivacyTextColor)
        // Size changes of children, such as the address container showing or hiding, animate. This
        // needs rootLayout to already have a LayoutTransition; otherwise layoutTransition is null
        // and this line throws.
        rootLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }

    /**
     * When an account exists, the login button, its divider and the create-account checkbox are
     * hidden. This is re-run after login.
     */
    private fun initViewsVisibility() {
        logInBtn.setVisible(isAccountExist.not())
        dividerAfterLogInBtn?.setVisible(isAccountExist.not())
        createAccountCb.setVisible(isAccountExist.not())
    }

    /**
     * Store pickup is the default whenever it is available. Home delivery becomes the default only
     * when delivery payment is allowed and at least one provider exists. Example: pickup
     * unavailable, delivery allowed, two providers gives DELIVERY, fills the address container,
     * selects the first provider and opens the provider dialog.
     */
    private fun initDeliveryOptionsView() {
        val isDeliveryPaymentAvailable = appSettings.isDeliveryPaymentAvailable()
        val isDeliveryButtonVisible = isDeliveryPaymentAvailable && providers.isNotEmpty()
        deliveryType = when {
            isPickFromStoreAvailable -> DeliveryType.PICK_FROM_STORE
            isDeliveryButtonVisible -> DeliveryType.DELIVERY
            else -> DeliveryType.NOT_SELECTED
        }
        // The whole delivery block is hidden when neither option is offered.
        deliveryMethodContainer.setVisible(isPickFromStoreAvailable || isDeliveryButtonVisible)
        animateDeliveryAddressVisibility()
        deliverToHomeBtn.setVisible(isDeliveryButtonVisible)
        pickFromStoreBtn.setVisible(isPickFromStoreAvailable)
        if (isDeliveryButtonVisible) {
            if (deliveryType == DeliveryType.NOT_SELECTED) animateDeliveryAddressVisibility()
            initDeliveryAddressContainer()
        }
        initDeliveryMethods()
    }

    /**
     * For DELIVERY, the start-action runnable runs before the container scales up to 1. For any
     * other type, the container scales down to 0 and the end-action runnable runs after the
     * animation ends.
     */
    private fun animateDeliveryAddressVisibility() {
        if (isDeliverySelected()) {
            deliveryAddressContainer.animate()
                    .withStartAction(DeliveryAddressShowRunnable(deliveryAddressContainer))
                    .scaleX(1f)
                    .scaleY(1f)
                    .start()
        } else {
            deliveryAddressContainer.animate()
                    .scaleX(0f)
                    .scaleY(0f)
                    .withEndAction(DeliveryAddressHideRunnable(deliveryAddressContainer))
                    .start()
        }
    }

    /**
     * Choosing delivery always resets the provider to the first one in the list and opens the
     * picker dialog, so any earlier provider choice is replaced. Shipping and totals are then
     * recomputed for the resulting provider.
     */
    private fun initDeliveryMethods() {
        updateDeliveryType()
        if (isDeliverySelected()) {
            selectedDeliveryProvider = providers.firstOrNull()
            onDeliveryClickListener()
        }
        initShippingPrice()
    }

    /**
     * Subclasses may extend this but must call super, which sets the layout manager and adapter.
     */
    @CallSuper
    protected open fun initPaymentProviderRecycler() {
        rvPaymentTypes.setHasFixedSize(true)
        rvPaymentTypes.layoutManager = LinearLayoutManager(rvPaymentTypes.activity)
        // A tap in the list stores the provider value reported by the adapter. It is checked later
        // in confirmPurchase.
        val adapter = ShopPaymentTypeAdapter(menuController) {
            paymentProvider = it
        }
        // The first listed provider is preselected. A null or empty list leaves paymentProvider at
        // -1, so a card payment is then refused.
        appSettings.paymentProviders?.takeIfNotNullNorEmpty()?.let { paymentProviders ->
            adapter.addAll(paymentProviders)
            paymentProvider = paymentProviders.first().type.value()
        }
        rvPaymentTypes.adapter = adapter
    }

    private fun initOnClickListeners() {
        logInBtn.setOnClickListener{ onLoginClicked() }
        payCashBtn.setOnClickListener{ onPayCashClicked() }
        payCardBtn.setOnClickListener{ onPayCardClicked() }
        deliverToHomeBtn.setOnClickListener{ onDeliveryHomeClicked() }
        pickFromStoreBtn.setOnClickListener{ onPickFromStoreClicked() }
        confirmPurchaseBtn.setOnClickListener { onAddPaymentInfoClicked() }
        // The fragment itself receives the coupon view's button callbacks, which arrive in
        // onApplyButtonClicked.
        couponView.setOnButtonsClickListener(this)
        deliveryAddressContainer.setOnDeliveryClickListener(onDeliveryClickListener)
    }

    /**
     * restoreAccount()!! assumes that an existing account can always be restored; a null result
     * throws here.
     */
    private fun initProfileData() {
        if (accountManager.isAccountExist()) {
            val account = accountManager.restoreAccount()!!
            firstNameEt.setText(account.getFirstName())
            lastNameEt.setText(account.getLastName())
            emailEt.setText(account.email)
            phoneEt.setText(account.phoneNumber)
        }
    }

    /**
     * Cash wins when it is available, and card is preselected only when cash is not. Example: both
     * available gives CASH with the card list hidden; card only gives CREDIT_CARD with the list
     * shown. With neither, the type stays NOT_SELECTED and updatePaymentType styles the cash
     * button as selected.
     */
    private fun initPaymentMethods() {
        if (appSettings.isCashPaymentAvailable()) {
            payCashBtn.setVisible(true)
            paymentType = PurchasePaymentType.CASH
            hideCardPayments()
        }
        if (appSettings.isCreditCardPaymentAvailable()) {
            payCardBtn.setVisible(true)
            if (paymentType == PurchasePaymentType.NOT_SELECTED) {
                paymentType = PurchasePaymentType.CREDIT_CARD
                showCardPayments()
            }
        }
        updatePaymentType()
    }

    /**
     * A null provider means shipping 0.0. With a provider and DELIVERY selected, the shipping
     * price, the free-shipping threshold and its flag are read in the current currency. In every
     * case the price rows are redrawn.
     */
    private fun initShippingPrice() {
        if (selectedDeliveryProvider == null) {
            shippingPrice = 0.0
        } else if (isDeliverySelected()) {
            selectedDeliveryProvider?.run {
                val currencyId = menuController.currency.getId()
                // The label is needed because the provider exposes isMinimumPriceEnabled() inside
                // run; the label makes the fragment's field the one assigned.
                this@BaseFinalizePurchaseFragment.isMinimumPriceEnabled = isMinimumPriceEnabled()
                minPriceForFreeShipping = minPriceForFreeShipping(currencyId)
                shippingPrice = shippingPrice(currencyId)
                // The provider name is shown in the address container next to its delivery
                // selector.
                deliveryAddressContainer.delivery = this.name
            }
        }
        initPrice(shippingPrice)
    }

    /**
     * A signed-in user's stored address fills the fields; if the account has no address, nothing
     * is filled. A guest gets only the country, derived from the device with context!!.
     */
    private fun initDeliveryAddressContainer() {
        if (isAccountExist) {
            accountManager.restoreAccount()?.accountAddress?.run {
                deliveryAddressContainer.address = address
                deliveryAddressContainer.city = city
                deliveryAddressContainer.country = getCountryName(country)
                deliveryAddressContainer.zipCode = zipCode
            }
        } else {
            deliveryAddressContainer.country = getCountryName(getUserCountry(context!!))
        }
    }

    /**
     * Example: subtotal 40, shipping 5, free shipping from 50 enabled, so shipping stays 5 and the
     * total is 45. With a discount of 3 the total is 42. A subtotal of 60 makes shipping 0.0 and
     * the total 60. The total includes shipping even when the delivery rows are hidden.
     */
    private fun initPrice(shippingCost: Double) {
        val itemsPrice = calcTotalPrice()
        val currency = menuController.currency
        subTotalPriceTv.text = formatPrice(currency, itemsPrice)
        val finalShippingCost = if (isMinimumPriceEnabled) {
            if (itemsPrice >= minPriceForFreeShipping) {
                0.0
            } else {
                shippingCost
            }
        } else {
            shippingCost
        }
        deliveryTitleTv.setVisible(isDeliverySelected())
        deliveryPriceTv.setVisible(isDeliverySelected())
        deliveryPriceTv.text = formatPrice(currency, finalShippingCost)
        val priceWithDelivery = itemsPrice + finalShippingCost
        val totalWithoutDiscount = formatPrice(currency, priceWithDelivery)
        // Exact comparison: only a discount of exactly 0.0 hides the discount row.
        if (valueDiscount != 0.0) {
            discountTitleTv.setVisible(true)
            discountPriceTv.setVisible(true)
            discountPriceTv.text = formatDiscountedPrice(currency, valueDiscount)
            val total = priceWithDelivery - valueDiscount
            totalPriceTv.text = formatPrice(currency, total)
        } else {
            discountTitleTv.setVisible(false)
            discountPriceTv.setVisible(false)
            totalPriceTv.text = totalWithoutDiscount
        }
    }

    /**
     * Sums each product's totalPrice in the current currency. An empty cart gives 0.0.
     */
    private fun calcTotalPrice() = cart.sumByDouble {
        it.totalPrice(menuController.currency.getId())
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Registering here and unregistering in onPause keeps the subscribe methods below active
        // only while the screen is resumed. EventBus throws if the same object is registered twice
        // without unregistering.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        EventBus.getDefault().unregister(this)
        activity?.hideKeyboard()
    }

    override fun getPresenter() = presenter

    private fun onLoginClicked() {
        if (logInDialogFragment.isAdded.not()) {
            logInDialogFragment.show(childFragmentManager, BaseLoginDialogFragment.TAG)
        }
    }

    /**
     * Switching to cash restyles the buttons and collapses the card provider list. The chosen
     * paymentProvider is kept.
     */
    private fun onPayCashClicked() {
        paymentType = PurchasePaymentType.CASH
        updatePaymentType()
        hideCardPayments()
    }

    private fun onPayCardClicked() {
        paymentType = PurchasePaymentType.CREDIT_CARD
        updatePaymentType()
        showCardPayments()
    }

    /**
     * The container is made visible before it scales up, because hideCardPayments leaves it scaled
     * to zero.
     */
    private fun showCardPayments() {
        paymentTypeContainer.setVisible(true)
        paymentTypeContainer.animate()
                .scaleX(1f)
                .scaleY(1f)
                .start()
    }

    private fun hideCardPayments() {
        paymentTypeContainer.animate()
                .scaleX(0f)
                .scaleY(0f)
                .withEndAction(CardPaymentsHideRunnable(paymentTypeContainer))
                .start()
    }

    /**
     * Each click re-runs initDeliveryMethods, which resets the provider to the first one and
     * reopens the picker.
     */
    private fun onDeliveryHomeClicked() {
        deliveryType = DeliveryType.DELIVERY
        initDeliveryMethods()
        animateDeliveryAddressVisibility()
    }

    private fun onPickFromStoreClicked() {
        deliveryType = DeliveryType.PICK_FROM_STORE
        // Clearing the provider makes initShippingPrice set shipping to 0.0 for pickup.
        selectedDeliveryProvider = null
        initDeliveryMethods()
        animateDeliveryAddressVisibility()
    }

    protected fun isDeliverySelected(): Boolean {
        return deliveryType == DeliveryType.DELIVERY
    }

    /**
     * Nothing is sent unless every validator passes. Payment type and provider are not put into
     * the builder here; requestMakePurchase adds them when the request is sent.
     */
    private fun onAddPaymentInfoClicked() {
        Timber.d("onAddPaymentInfoClicked")
        animateDeliveryAddressVisibility()
        if (areAllFieldsValid) {
            val purchaseDelivery = PurchaseDelivery()
            purchaseDelivery.setDeliveryType(
                    if (isDeliverySelected()) {
                        DeliveryType.DELIVERY
                    } else {
                        DeliveryType.PICK_FROM_STORE
                    }
            )
            // The address and provider are attached only for home delivery. Pickup orders carry
            // the contact info alone.
            if (isDeliverySelected() && deliveryAddressContainer.areInputsValid()) {
                initPurchaseDelivery(purchaseDelivery)
            }
            initDeliveryInfo(purchaseDelivery)
            activity?.hideKeyboard()

            purchaseRequestBuilder = PurchaseRequestBuilder()
                    .setProducts(cart)
                    .setDelivery(purchaseDelivery)
                    .setComment(commentEt.text.toString())
                    .setCouponCode(couponView.getCouponCode())
                    .setCreateAsNewClient(createAccountCb.isChecked)
            confirmPurchase()
        }
    }

    /**
     * selectedDeliveryProvider!! requires a provider to be selected; with an empty provider list
     * this throws.
     */
    private fun initPurchaseDelivery(purchaseDelivery: PurchaseDelivery) {
        val address = AccountAddress()
        address.setCountry(deliveryAddressContainer.country)
        address.setCity(deliveryAddressContainer.city)
        address.setAddress(deliveryAddressContainer.address)
        address.setZipCode(deliveryAddressContainer.zipCode)
        purchaseDelivery.setAddress(address)
        purchaseDelivery.setShipmentProviderId(selectedDeliveryProvider!!.id)
    }

    private fun initDeliveryInfo(purchaseDelivery: PurchaseDelivery) {
        val deliveryInfo = DeliveryInfo(firstNameEt.trimmedText(), lastNameEt.trimmedText(),
                phoneEt.trimmedText(), emailEt.trimmedText())
        purchaseDelivery.setDeliveryInfo(deliveryInfo)
    }

    /**
     * Outside all-day availability, a missing schedule counts as closed and blocks the purchase. A
     * card payment also needs a provider index of zero or more.
     */
    private fun confirmPurchase() {
        Timber.d("onConfirmPurchaseClicked")
        if (appSettings.isShopAvailableAllTime().not()) {
            val isOpen = menuController.appConfigStorage.shopSchedule?.run {
                isOpenNow(this, menuController.appConfigStorage.timeOffset)
            } ?: false
            if (isOpen.not()) {
                showToast(context!!, R.string.SHOP_IS_NOT_WORKING_BECAUSE_TIME, ToastType.INFO)
                return
            }
        }
        if (paymentType == PurchasePaymentType.CREDIT_CARD && paymentProvider < 0) {
            showErrorToast(context!!, R.string.CHOOSE_CREDIT_SYSTEM_LABEL)
            return
        }
        activity?.hideKeyboard()
        requestMakePurchase()
    }

    /**
     * Progress starts before the request. The current payment type and provider are written into
     * the stored builder each time, so a re-send uses the latest values.
     */
    private fun requestMakePurchase() {
        setProgressStart()
        purchaseRequestBuilder.setPaymentType(paymentType.type)
        purchaseRequestBuilder.setPaymentProvider(paymentProvider)
        presenter.requestMakePurchase(purchaseRequestBuilder.build())
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        // Hides the host activity's menu group while this screen is shown.
        menu?.setGroupVisible(R.id.group_menu_activity, false)
    }

    /**
     * Only active models are used. Each one is routed by typeOfShow, where null throws, and a
     * later model for the same place replaces an earlier one. The BEFORE popup is then requested,
     * even when none was found.
     */
    override fun onRequestFeedbackQuestionsSuccess(feedbackResponse: List<FeedbackModel>) {
        feedbackResponse.filter { it.isActive() }.forEach {
            when (it.typeOfShow!!) {
                FeedbackShowPlace.BEFORE -> beforeFeedbackQuestions = it
                FeedbackShowPlace.AFTER -> afterFeedbackQuestions = it
                else -> {}
            }
        }
        showFeedbackPopup(childFragmentManager, beforeFeedbackQuestions)
    }

    override fun  onRequestFeedbackQuestionsError(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onRequestCouponDiscountSuccess(couponModel: CouponModel) {
        couponView.onCouponVerifySuccess()
        setupCoupon(couponModel)
    }

    private fun setupCoupon(couponModel: CouponModel) {
        // A free-shipping coupon zeroes shipping locally and keeps valueDiscount. Any other type
        // asks the presenter to compute per-product discounts.
        if (couponModel.type == CouponType.FREE_SHIPPING) {
            shippingPrice = 0.0
            initPrice(shippingPrice)
        } else {
            presenter.getDiscountedProducts(cart, couponModel)
        }
    }

    /**
     * The total discount is stored before initPrice so the new total includes it. The discounted
     * list is then rebuilt.
     */
    override fun onGetDiscountedProductsSuccess(productModels: List<DiscountedProductModel>, totalDiscount: Double) {
        valueDiscount = totalDiscount
        couponView.onCouponVerifySuccess()
        initPrice(shippingPrice)
        initDiscountedProductRecycler(productModels)
    }

    /**
     * A new adapter is created on every call and replaces the old list. An empty list clears it.
     */
    private fun initDiscountedProductRecycler(productModels: List<DiscountedProductModel>) {
        val adapter = DiscountedProductRecyclerAdapter(menuController)
        val layoutManager = LinearLayoutManager(discountedProductsRv.context)
        discountedProductsRv.layoutManager = layoutManager
        discountedProductsRv.adapter = adapter
        adapter.addAll(productModels)
    }

    /**
     * A failed coupon clears the discount and its list. Shipping is recomputed from the provider,
     * which undoes a free-shipping coupon.
     */
    override fun onRequestCouponDiscountError(@StringRes errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
        couponView.onCouponVerifyError()
        valueDiscount = 0.0
        initShippingPrice()
        initDiscountedProductRecycler(emptyList())
    }

    /**
     * When an AFTER feedback model exists, finishing waits for its DismissDialogEvent; otherwise
     * the purchase is finished at once.
     */
    override fun onRequestMakePurchaseSuccess(response: PurchaseResponse) {
        Timber.d("onRequestMakePurchaseSuccess")
        this.response = response
        setProgressSuccess()
        afterFeedbackQuestions?.let { feedbackQuestions ->
            showFeedbackPopup(childFragmentManager, feedbackQuestions)
        } ?: run {
            finishPurchase()
        }
    }

    override fun onRequestMakePurchaseError(errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestMakePurchaseError")
        afterMorphingExecutor.runPending {
            setProgressError()
            showErrorToast(activity!!, errorId, errorMsg)
        }
    }

    /**
     * A response with no redirect URL and no parameters completes the order directly. Otherwise
     * the presenter starts the payment flow with the response.
     */
    private fun finishPurchase() {
        afterMorphingExecutor.runPending {
            if (response.redirectUrl.isNullOrEmpty() && response.parameters.isNullOrEmpty()) {
                PaymentCompletionHelper.onPurchaseCompleted(menuController)
            } else {
                presenter.runPayment(activity!!, menuController, response)
            }
        }
    }

    /**
     * NOT_SELECTED falls into the else branch, so the cash button is shown as selected.
     */
    private fun updatePaymentType() {
        if (paymentType == PurchasePaymentType.CREDIT_CARD) {
            selectButton(payCardBtn)
            unSelectButton(payCashBtn)
        } else {
            selectButton(payCashBtn)
            unSelectButton(payCardBtn)
        }
    }

    /**
     * NOT_SELECTED, like DELIVERY, styles the home-delivery button as selected.
     */
    private fun updateDeliveryType() {
        if (deliveryType == DeliveryType.PICK_FROM_STORE) {
            selectButton(pickFromStoreBtn)
            unSelectButton(deliverToHomeBtn)
        } else {
            selectButton(deliverToHomeBtn)
            unSelectButton(pickFromStoreBtn)
        }
    }

    /**
     * Read once on first access. Settings re-read after login do not change it.
     */
    private val isPickFromStoreAvailable: Boolean by lazy {
        appSettings.isPickFromStoreAvailable()
    }

    private fun hideDeliveryOptionDialog() {
        deliveryProviderDialogFragment.dismiss()
    }

    /**
     * The phone, first-name, last-name and email validators are grouped into userInfoValidator.
     * The terms checkbox is checked separately and shows its message in tvWithErrorMsg.
     */
    private fun initValidators() {
        agreeTermsValidator = NotSelectedCheckboxValidator(agreeWithTermsCb, tvWithErrorMsg, R.string.THIS_CHECKBOX_NEED_TO_BE_CHECKED)
        userInfoValidator = ValidationHelper()
                .add(CellPhoneValidator(phoneTil, phoneEt))
                .add(EmptyEditTextValidator(firstNameTil, firstNameEt, R.string.WRONG_FIRST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(lastNameTil, lastNameEt, R.string.WRONG_LAST_NAME_VALIDATION))
                .add(EmailValidator(emailEt, emailTil, null,
                        ContextCompat.getColor(emailEt.context, R.color.battleship_grey_text),
                        ContextCompat.getColor(emailEt.context,R.color.violet_red)))
    }

    /**
     * The && chain stops at the first group that fails. The address inputs are checked only for
     * home delivery.
     */
    private val areAllFieldsValid: Boolean get() {
        return if (isDeliverySelected()) {
            userInfoValidator.isValid() && deliveryAddressContainer.areInputsValid() && agreeTermsValidator.isValid()
        } else {
            userInfoValidator.isValid() && agreeTermsValidator.isValid()
        }
    }

    /**
     * Re-sends the purchase with the builder from the last confirm, with payment type and provider
     * filled in again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinalizePurchaseEvent(event: FinalizePurchaseEvent) {
        Timber.d("onFinalizePurchaseEvent")
        requestMakePurchase()
    }

    /**
     * Only dismissing an AFTER feedback popup finishes the purchase; dismissing other popups does
     * nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismissDialogEvent(event: DismissDialogEvent) {
        Timber.d("onDismissDialogEvent")
        if (event.showPosition == FeedbackShowPlace.AFTER) {
            finishPurchase()
        }
    }

    /**
     * Refreshes settings, account state, prefilled fields and login-related visibility. The
     * delivery address container is not refilled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogInSuccessEvent(event: LogInEvent) {
        Timber.d("onLogInSuccessEvent")
        appSettings = menuController.appConfigStorage.appSettings
        accountManager = menuController.accountManager
        isAccountExist = accountManager.isAccountExist()
        initProfileData()
        initViewsVisibility()
    }

    override fun isDrawerEnabled() = false

    override fun onApplyButtonClicked(couponText: String) {
        // An empty coupon is rejected locally. Whitespace is not trimmed, so a text of spaces only
        // is sent to the presenter.
        if (couponText.isEmpty()) {
            showErrorToast(context!!, R.string.ERROR_COUPON_CODE_IS_INVALID)
            return
        }
        presenter.requestCouponDiscount(couponText, cart)
    }

    /**
     * The cart is copied into an ArrayList because putParcelableArrayList requires one. The key
     * matches the one read in onViewCreated.
     */
    fun getArgumentsBundle(cart: List<ProductModel>): Bundle {
        val bundle = Bundle()
        bundle.putParcelableArrayList(CART_EXTRA, ArrayList(cart))
        return bundle
    }

    companion object {
        val TAG: String = BaseFinalizePurchaseFragment::class.java.simpleName

        /**
         * The bundle key shared by getArgumentsBundle and onViewCreated.
         */
        private const val CART_EXTRA = "CART_EXTRA"
    }
}
