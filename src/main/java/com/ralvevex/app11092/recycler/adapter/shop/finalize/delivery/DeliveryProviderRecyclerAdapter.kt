/*
 * Lists delivery providers, using holders from the shop template, and keeps one row marked as
 * selected. A click redraws the old and new selected rows, reports the provider to the callback,
 * and then records the new position. The first row counts as selected until something is clicked,
 * and replacing the list does not reset that position.
 */
package com.ralvevex.app11092.recycler.adapter.shop.finalize.delivery

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app11092.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder

class DeliveryProviderRecyclerAdapter(private val menuController: MenuController,
                                      private val onSelectProviderListener: (DeliveryProvider) -> Unit)
    : RecyclerView.Adapter<BaseDeliveryProviderViewHolder>() {

    private var deliveryProviders = ArrayList<DeliveryProvider>()
    /**
     * Index of the row drawn as selected; it starts at 0, so the first provider shows as selected
     * before any click.
     */
    private var lastSelectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDeliveryProviderViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return menuController.shopTemplate.getDeliveryProviderViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: BaseDeliveryProviderViewHolder, position: Int) {
        val provider = deliveryProviders[position]
        holder.bind(provider, menuController.currency, lastSelectedPosition == position)
        // The listener captures the position at bind time and is replaced on every bind.
        holder.itemView.setOnClickListener { _ -> onItemClicked(position) }
    }

    override fun getItemCount() = deliveryProviders.size

    /**
     * A null list is ignored and leaves the current providers and selection in place.
     */
    fun addAll(providers: ArrayList<DeliveryProvider>?) {
        providers?.let {
            deliveryProviders.apply {
                clear()
                addAll(it)
            }
            notifyDataSetChanged()
        }
    }

    private fun onItemClicked(position: Int) {
        selectItem(position)
        onSelectProviderListener.invoke(deliveryProviders[position])
        lastSelectedPosition = position
    }

    private fun selectItem(position: Int) {
        // These calls only schedule rebinds. When the rows rebind, lastSelectedPosition already
        // holds the new index, so the old row draws unselected and the new one selected.
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
    }
}
