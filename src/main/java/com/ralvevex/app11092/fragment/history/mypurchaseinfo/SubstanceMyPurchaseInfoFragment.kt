/*
 * Substance-styled version of the purchase detail screen, overriding the same
 * BaseMyPurchaseInfoFragment hooks with its own layout, divider, toolbar and string resources.
 * After the shared base filling in initContent, the item count and the total price go into two
 * separate text views. Shipment and discount amounts are returned as bare formatted prices with no
 * label text. newInstance stores the purchase id in the fragment arguments.
 */
package com.ralvevex.app11092.fragment.history.mypurchaseinfo

import android.widget.TextView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.settings.Currency
import com.ralvevex.app11092.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app11092.util.formatPrice
import com.ralvevex.app11092.util.initSubstanceToolbar
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.view.substance.SubstanceToolbarLayout

class SubstanceMyPurchaseInfoFragment : BaseMyPurchaseInfoFragment() {

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)
    private val productsCount by view<TextView>(R.id.products_count)
    private val purchasePrice by view<TextView>(R.id.purchase_price)

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String?) {
        // A null title is ignored, so the toolbar keeps whatever title it already shows.
        title?.let { substanceToolbar.setTitle(it) }
    }

    override fun initContent(model: PurchaseModel) {
        super.initContent(model)

        val totalItemsCount = model.products.size
        // The count is both the plural selector and the format argument, so one product picks the
        // singular form filled with 1.
        productsCount.text = resources.getQuantityString(R.plurals.QUANTITY_ITEM, totalItemsCount, totalItemsCount)

        purchasePrice.text = formatPrice(model.currency, model.price)
    }

    override fun getShipmentPrice(model: PurchaseModel, currency: Currency): String =
            formatPrice(currency, model.shipmentPrice)

    override fun getDiscountAmount(model: PurchaseModel, currency: Currency): String =
            formatPrice(currency, model.discount)

    override fun getDrawableDividerId(): Int = R.drawable.recycler_profile_line_divider_substance

    override fun getLayoutId() = R.layout.fragment_my_purchase_info_substance

    override fun getOrderDateStringRes() = R.string.DATE_WITH_TEXT

    override fun getOrderIdStringRes() = R.string.ID_WITH_NUMBER

    companion object {

        fun newInstance(purchaseId: Int): SubstanceMyPurchaseInfoFragment {
            return SubstanceMyPurchaseInfoFragment().apply {
                arguments = getArgumentsBundle(purchaseId)
            }
        }
    }
}
