/*
 * Binds one booking service into a card whose additional-services strip is a horizontal
 * RecyclerView and whose next button hands the bound service back through a callback. bind runs
 * the base bind first. It then rebuilds the strip, animates its container open or closed by
 * selection, and fills the time and price text. Because the holder is recycled, each bind replaces
 * the adapter and the click listener, so both refer to the service being shown now.
 */
package com.ralvevex.app11092.recycler.holder.booking.service

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.booking.bookingservice.BookingService
import com.ralvevex.app11092.recycler.adapter.booking.service.additionalservice.AdditionalServiceAdapter
import com.ralvevex.app11092.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app11092.util.colorizeButtons
import com.ralvevex.app11092.util.extension.android.setVisible

class BlueberryBookingServiceViewHolder(root: View,
                                        menuController: MenuController,
                                        private val onAdditionalServiceItemClickListener: (Int, Boolean) -> Unit,
                                        private val onBookingServiceNextButtonClickListener: (BookingService) -> Unit
) : BaseBookingServiceViewHolder(root, menuController) {

    private val timePriceView: TextView = root.findViewById(R.id.booking_service_time_price)
    private val additionalServicesContainer: LinearLayout = root.findViewById(R.id.container_additional_services)
    private val recyclerAdditionalServices: RecyclerView = root.findViewById(R.id.recycler_additional_services)
    private val nextBtn: Button = root.findViewById(R.id.next_button)

    /**
     * Assigned in initRecyclerView and used by fillData, so bind must call initRecyclerView first
     * or reading this throws as uninitialized.
     */
    private lateinit var recyclerAdapter: AdditionalServiceAdapter

    companion object {
        private const val HIDE_SCALE_VALUE = 0f
        private const val SHOW_SCALE_VALUE = 1f
    }

    override fun bind(bookingService: BookingService, isSelected: Boolean) {
        super.bind(bookingService, isSelected)
        initRecyclerView(bookingService)
        initAdditionalServiceContainer(isSelected)
        fillData(bookingService)

        colorizeButtons(menuController.brandColor, nextBtn)
        // Reattached on every bind so the lambda captures the service shown now, not one from an
        // earlier binding of this recycled holder.
        nextBtn.setOnClickListener { onBookingServiceNextButtonClickListener(bookingService) }
    }

    /**
     * Puts the duration before the price with a slash between them, so "30 min" and "10 USD" give
     * "30 min/10 USD".
     */
    private fun getPriceDurationString(): String {
        return "$formattedDuration/$formattedPrice"
    }

    private fun fillData(bookingService: BookingService) {
        // Reads the inherited formatted values after super.bind has run; with an empty price only
        // the duration appears, so no trailing slash is left.
        timePriceView.text = if (formattedPrice.isNotEmpty()) getPriceDurationString() else formattedDuration
        recyclerAdapter.setAdditionalServices(bookingService.additionalServices)
    }

    private fun initRecyclerView(bookingService: BookingService) {
        recyclerAdditionalServices.setHasFixedSize(true)
        recyclerAdditionalServices.layoutManager = LinearLayoutManager(recyclerAdditionalServices.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerAdapter = AdditionalServiceAdapter(menuController, onAdditionalServiceItemClickListener)
        // The holder is reused across binds, and this guard keeps a new spacing decoration from
        // being stacked on each rebind.
        if (recyclerAdditionalServices.itemDecorationCount == 0) {
            recyclerAdditionalServices.addItemDecoration(HorizontalSpaceItemDecoration(recyclerAdditionalServices.context))
        }
        recyclerAdditionalServices.adapter = recyclerAdapter

        recyclerAdapter.setAdditionalServices(bookingService.additionalServices)
    }

    private fun initAdditionalServiceContainer(isSelected: Boolean) {
        // Scales the container vertically to full height when selected and to zero otherwise;
        // visibility is switched when the animation starts, not when it ends.
        additionalServicesContainer.animate()
                .scaleY(if (isSelected) SHOW_SCALE_VALUE else HIDE_SCALE_VALUE)
                .withStartAction { additionalServicesContainer.setVisible(isSelected) }
                .start()
    }
}
