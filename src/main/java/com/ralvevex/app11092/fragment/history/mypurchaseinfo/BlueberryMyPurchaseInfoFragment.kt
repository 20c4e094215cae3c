/*
 * Fills in the purchase detail screen in the Blueberry style by overriding the hooks of
 * BaseMyPurchaseInfoFragment: the layout, divider and string resources, the toolbar and title
 * setup, and the wording of shipment and discount amounts. initContent runs the shared base
 * filling first and then adds one summary line joining the item count and the total price.
 * newInstance stores the purchase id in the fragment arguments.
 */
package com.ralvevex.app11092.fragment.history.mypurchaseinfo

import android.view.View
import android.widget.TextView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.settings.Currency
import com.ralvevex.app11092.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app11092.util.formatPrice
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11092.util.extension.android.view

class BlueberryMyPurchaseInfoFragment : BaseMyPurchaseInfoFragment() {

    private val statusBar by view<View>(R.id.status_bar)
    private val purchaseTotalInfo by view<TextView>(R.id.purchase_total_info)

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setToolbarTitle(title: String?) {
        toolbar.title = title
    }

    /**
     * Worked case: three products pass 3 as both the plural selector and its format argument, and
     * that phrase plus the formatted total fill TOTAL_PURCHASE_INFO.
     */
    override fun initContent(model: PurchaseModel) {
        super.initContent(model)

        val totalItemsCount = model.products.size
        val pluralProducts = resources.getQuantityString(R.plurals.QUANTITY_ITEM, totalItemsCount, totalItemsCount)
        val totalPrice = formatPrice(model.currency, model.price)
        purchaseTotalInfo.text = getString(R.string.TOTAL_PURCHASE_INFO, pluralProducts, totalPrice)
    }

    /**
     * The amount is wrapped in a labelled string resource rather than returned as a bare price.
     */
    override fun getShipmentPrice(model: PurchaseModel, currency: Currency): String =
            getString(R.string.SHIPPING_WITH_TEXT, formatPrice(currency, model.shipmentPrice))

    override fun getDiscountAmount(model: PurchaseModel, currency: Currency): String =
            getString(R.string.DISCOUNT_WITH_TEXT, formatPrice(currency, model.discount))

    override fun getDrawableDividerId(): Int = R.drawable.recycler_profile_line_divider_blueberry

    override fun getLayoutId() = R.layout.fragment_my_purchase_info_blueberry

    override fun getOrderDateStringRes() = R.string.ORDER_DATE_WITH_TEXT

    override fun getOrderIdStringRes() = R.string.ORDER_ID_WITH_NUMBER

    companion object {

        fun newInstance(purchaseId: Int): BlueberryMyPurchaseInfoFragment {
            return BlueberryMyPurchaseInfoFragment().apply {
                arguments = getArgumentsBundle(purchaseId)
            }
        }
    }
}
