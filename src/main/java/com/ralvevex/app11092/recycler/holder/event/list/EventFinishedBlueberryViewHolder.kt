/*
 * Fills a list row for a finished event with its description, formatted start date and address,
 * and wires the share and location containers to the adapter's callbacks. Both overrides call the
 * base holder first and then add their own work.
 */
package com.ralvevex.app11092.recycler.holder.event.list

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.CallSuper

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.event.Event
import com.ralvevex.app11092.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app11092.util.getDefaultDate
import com.ralvevex.app11092.util.preventMultipleClick

import timber.log.Timber

open class EventFinishedBlueberryViewHolder(
        itemView: View,
        menuController: MenuController,
        onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
        onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener
) : BaseEventViewHolder(itemView, menuController, onEventShareItemClickListener, onEventLocationClickListener) {

    private val descriptionView: TextView = itemView.findViewById(R.id.description)
    private val dateView: TextView = itemView.findViewById(R.id.date)
    private val shareContainer: LinearLayout = itemView.findViewById(R.id.container_share)
    private val locationContainer: LinearLayout = itemView.findViewById(R.id.container_location)

    /**
     * CallSuper makes subclasses that override bind call this version. Because super.bind runs
     * first, the address written below replaces anything the base bind put into locationView.
     */
    @CallSuper
    override fun bind(event: Event) {
        super.bind(event)
        descriptionView.text = event.description
        dateView.text = getDefaultDate(event.startDate)
        locationView.text = event.location.address
    }

    /**
     * Both listeners capture the event passed here. This must run again whenever the holder is
     * reused for another event, or clicks would report the old one.
     */
    override fun initListeners(event: Event) {
        super.initListeners(event)

        shareContainer.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                Timber.d("onShareClicked")
                // The container goes through preventMultipleClick before the callback fires, so
                // each tap reaches the adapter only after that call.
                preventMultipleClick(shareContainer)
                onEventShareItemClickListener.onEventShareItemClick(event)
            }
        })

        locationContainer.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                Timber.d("onLocationClicked")
                preventMultipleClick(locationContainer)
                onEventLocationClickListener.onEventLocationClick(event)
            }
        })
    }
}
