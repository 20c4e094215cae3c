/*
 * Shared base for payment type lists. It holds PaymentProvider entries and the index of the
 * selected row, marks that row when binding, and reports the chosen provider's type value to
 * onPaymentTypeClickListener. Subclasses only supply onCreateViewHolder.
 */
package com.ralvevex.app11092.recycler.adapter.payment

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.shop.purchase.PaymentProvider
import com.ralvevex.app11092.recycler.holder.payment.BasePaymentTypeViewHolder

abstract class BasePaymentTypeAdapter(
    protected val menuController: MenuController,
    protected val onPaymentTypeClickListener: (paymentType: Int) -> Unit) : RecyclerView.Adapter<BasePaymentTypeViewHolder>() {

    /**
     * This starts at 0, so the first row is bound as selected even before any click.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION
    private val loginTypes = mutableListOf<PaymentProvider>()

    override fun onBindViewHolder(holder: BasePaymentTypeViewHolder, position: Int) {
        holder.bind(loginTypes[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener {
            onItemClicked(position)
        }
    }

    override fun getItemCount(): Int = loginTypes.size

    fun addAll(loginTypes: List<PaymentProvider>) {
        this.loginTypes.apply {
            clear()
            addAll(loginTypes)
        }
        notifyDataSetChanged()
    }

    /**
     * Selects row 0 and also fires the click listener. It does nothing when the list is empty.
     */
    fun selectFirstItem() {
        if (loginTypes.isNotEmpty()) {
            onItemClicked(0)
        }
    }

    private fun onItemClicked(position: Int) {
        selectItem(position)
        onPaymentTypeClickListener(loginTypes[position].type.value())
    }

    /**
     * Both the new row and the previous row are redrawn. For example, if row 0 is selected and row
     * 2 is clicked, rows 2 and 0 rebind, and the later rebind reads the updated index, so only row
     * 2 shows as selected.
     */
    private fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    companion object {
        private const val NO_SELECTED_POSITION = 0
    }
}
