/*
 * Shows additional services in a list where each row can be switched on or off by tapping. A
 * second list of Boolean flags runs alongside the services, one flag per service at the same
 * index, and binding reads both by position. setAdditionalServices replaces the services and
 * clears every flag, while unSelectAll clears the flags but keeps the services. A tap flips that
 * row's flag, redraws the row and passes the service id and new state to the listener.
 */
package com.ralvevex.app11092.recycler.adapter.booking.service.additionalservice

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.booking.AdditionalService
import com.ralvevex.app11092.recycler.holder.booking.service.additionalservice.BaseAdditionalServiceViewHolder

class AdditionalServiceAdapter(
    private val menuController: MenuController,
    private val onAdditionalServiceItemClickListener: (Int, Boolean) -> Unit
) : RecyclerView.Adapter<BaseAdditionalServiceViewHolder>() {

    private val additionalServices = ArrayList<AdditionalService>()
    /**
     * Index i holds whether service i is selected. It must be rebuilt whenever the services
     * change, or binding would read past its end.
     */
    private val selectedItems = ArrayList<Boolean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdditionalServiceViewHolder {
        return menuController.bookingTemplate.getAdditionalServiceViewHolder(parent, menuController)
    }

    override fun onBindViewHolder(holder: BaseAdditionalServiceViewHolder, position: Int) {
        holder.bind(additionalServices[position], selectedItems[position])
        holder.itemView.setOnClickListener {
            selectedItems[position] = !selectedItems[position]
            notifyItemChanged(position)
            // The flag is read after it has been flipped, so a row that was off reports true.
            onAdditionalServiceItemClickListener(additionalServices[position].id, selectedItems[position])
        }
    }

    override fun getItemCount(): Int = additionalServices.size

    fun setAdditionalServices(additionalServices: List<AdditionalService>) {
        this.additionalServices.clear()
        this.additionalServices.addAll(additionalServices)

        selectedItems.clear()
        for (service in this.additionalServices) {
            selectedItems.add(false)
        }

        notifyDataSetChanged()
    }

    fun unSelectAll() {
        selectedItems.clear()
        for (service in this.additionalServices) {
            selectedItems.add(false)
        }
        notifyDataSetChanged()
    }

}
