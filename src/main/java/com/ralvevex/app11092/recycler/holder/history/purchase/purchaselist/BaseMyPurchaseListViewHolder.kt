/*
 * Base row holder for the purchase history list: it caches the id, total price, date and status
 * views, fills in the date and status in bind, and leaves the id and price to subclasses through
 * the two protected views. Subclasses give one text color per status through the four abstract
 * getters, which bind calls while it picks the status label, and any override of bind must call
 * super.bind as @CallSuper requires.
 */
package com.ralvevex.app11092.recycler.holder.history.purchase.purchaselist

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app11092.util.getDotDate

abstract class BaseMyPurchaseListViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    protected var purchaseIdTv: TextView = root.findViewById(R.id.purchase_id)
    protected var priceView: TextView = root.findViewById(R.id.purchase_total_price)
    private val purchaseDateView: TextView = root.findViewById(R.id.purchase_date)
    private val statusView: TextView = root.findViewById(R.id.purchase_status)

    protected abstract fun getStatusNewColor(): Int
    protected abstract fun getStatusInProgressColor(): Int
    protected abstract fun getStatusDeliveredColor(): Int
    protected abstract fun getStatusReturnedColor(): Int

    @CallSuper
    open fun bind(model: PurchaseModel) {
        purchaseDateView.text = model.orderedDate.getDotDate()
        // Status codes 0 to 3 map to new, in progress, delivered and returned; any other value
        // matches no branch, so the status view keeps the text and color it already had.
        when (model.status) {
            0 -> {
                statusView.setTextColor(getStatusNewColor())
                statusView.setText(R.string.NEW)
            }
            1 -> {
                statusView.setTextColor(getStatusInProgressColor())
                statusView.setText(R.string.IN_PROGRESS)
            }
            2 -> {
                statusView.setTextColor(getStatusDeliveredColor())
                statusView.setText(R.string.DELIVERED)
            }
            3 -> {
                statusView.setTextColor(getStatusReturnedColor())
                statusView.setText(R.string.RETURNED)
            }
        }
    }
}
