/*
 * Base screen for one purchase's details: order id, date, product list, shipping, discount and
 * total. It reads the purchase id from its arguments, builds the list, then creates a presenter
 * backed by the host's myAccountRepository and requests that purchase. The answer arrives in
 * onPurchaseReceived or showErrorToast, which both switch the ViewFlipper to its content child.
 * Subclasses supply the layout, divider, string formats, toolbar setup and the shipping and
 * discount texts.
 */
package com.ralvevex.app11092.fragment.history.mypurchaseinfo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BaseFragment
import com.ralvevex.app11092.model.settings.Currency
import com.ralvevex.app11092.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app11092.recycler.adapter.profile.MyPurchaseInfoProductAdapter
import com.ralvevex.app11092.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app11092.util.formatPrice
import com.ralvevex.app11092.util.getDefaultDate
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.toast.showErrorToast
import timber.log.Timber

abstract class BaseMyPurchaseInfoFragment : BaseFragment(), BaseMyPurchaseInfoContract.View {

    protected val toolbar by view<Toolbar>(R.id.toolbar)
    private val purchaseId by view<TextView>(R.id.purchase_id)
    private val purchaseDate by view<TextView>(R.id.purchase_date)
    private val recycler by view<RecyclerView>(R.id.purchase_recycler)
    private val totalPrice by view<TextView>(R.id.purchase_total_price)
    private val shippingPrice by view<TextView>(R.id.shipping_price)
    private val discountAmount by view<TextView>(R.id.discount_amount)
    private val viewFlipper by view<ViewFlipper>(R.id.view_flipper)

    /**
     * Set in onAttach by casting the host activity, which must implement MenuController;
     * subclasses also read it.
     */
    protected lateinit var menuController: MenuController
    private lateinit var presenter: BaseMyPurchaseInfoContract.Presenter
    private lateinit var recyclerAdapter: MyPurchaseInfoProductAdapter

    override fun getPresenter(): BaseMyPurchaseInfoContract.Presenter {
        return presenter
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Throws if the fragment was created without arguments, so build them with
        // getArgumentsBundle; a bundle lacking the key yields 0.
        val purchaseId = arguments!!.getInt(PURCHASE_ID_EXTRA)
        initToolbar()
        // The recycler and its adapter are set up before the presenter is created, so a result
        // delivered at any point after the request finds the adapter ready.
        initRecycler()
        presenter = BaseMyPurchaseInfoPresenter(this, menuController.myAccountRepository)
        presenter.requestPurchaseProduct(purchaseId)
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    protected abstract fun setToolbarTitle(title: String?)

    /**
     * Subclasses format these two amounts themselves, while initContent formats the total through
     * currency.formatPrice.
     */
    protected abstract fun getShipmentPrice(model: PurchaseModel, currency: Currency): String

    protected abstract fun getDiscountAmount(model: PurchaseModel, currency: Currency): String


    @LayoutRes
    protected abstract fun getLayoutId(): Int

    @DrawableRes
    protected abstract fun getDrawableDividerId(): Int

    @StringRes
    protected abstract fun getOrderIdStringRes(): Int

    @StringRes
    protected abstract fun getOrderDateStringRes(): Int

    protected abstract fun initToolbar()

    /**
     * Returns the recycler, though onViewCreated ignores the result; the divider drawable comes
     * from the subclass's getDrawableDividerId.
     */
    private fun initRecycler(): RecyclerView {
        recycler.layoutManager = LinearLayoutManager(recycler.context)

        val divider = ContextCompat.getDrawable(recycler.context, getDrawableDividerId())
        recycler.addItemDecoration(LineDividerItemDecorator(divider))

        recyclerAdapter = MyPurchaseInfoProductAdapter(menuController)
        recycler.adapter = recyclerAdapter

        return recycler
    }

    /**
     * Fills the content views from the model; overrides must call super so these base fields and
     * the product list are filled. The id and the formatted order date are passed as arguments
     * into the subclass's format strings through getString.
     */
    @CallSuper
    protected open fun initContent(model: PurchaseModel) {
        recycler.setVisible(true)

        purchaseId.text = getString(getOrderIdStringRes(), model.id)
        purchaseDate.text = getString(getOrderDateStringRes(), model.orderedDate.getDefaultDate())
        recyclerAdapter.setModelList(model.products)

        val currency = model.currency
        shippingPrice.text = getShipmentPrice(model, currency)
        discountAmount.text = getDiscountAmount(model, currency)
        totalPrice.text = currency.formatPrice(model.price)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // The title is set again on every resume, so it also applies after returning from another
        // screen.
        setToolbarTitle(getString(R.string.YOUR_PURCHASE_TITLE))
    }

    /**
     * Shows the content child first, so the flipper leaves whatever child it started on even when
     * the request fails; context!! throws if the fragment is detached.
     */
    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?) {
        viewFlipper.displayedChild = CONTENT_CHILD
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onPurchaseReceived(model: PurchaseModel) {
        viewFlipper.displayedChild = CONTENT_CHILD
        initContent(model)
    }

    companion object {
        val TAG: String = BaseMyPurchaseInfoFragment::class.java.simpleName

        /**
         * Callers put the result in the fragment's arguments; onViewCreated reads the id back
         * under PURCHASE_ID_EXTRA.
         */
        fun getArgumentsBundle(purchaseId: Int): Bundle {
            return Bundle().apply {
                putInt(PURCHASE_ID_EXTRA, purchaseId)
            }
        }

        protected const val PURCHASE_ID_EXTRA = "PURCHASE_ID_EXTRA"
        /**
         * Index of the ViewFlipper child that holds the purchase content.
         */
        private const val CONTENT_CHILD = 1
    }
}
