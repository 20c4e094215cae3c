/*
 * Shows events in two layouts: one for events still running or upcoming and one for finished
 * events. getItemViewType returns the layout resource id itself, and onCreateViewHolder inflates
 * that id and then picks the matching holder. Only the default holder gets the attend listener, so
 * finished rows have no way to call it.
 */
package com.ralvevex.app11092.recycler.adapter.event.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.recycler.holder.event.list.EventDefaultBlueberryViewHolder
import com.ralvevex.app11092.recycler.holder.event.list.EventFinishedBlueberryViewHolder
import org.joda.time.LocalDateTime

class BlueberryEventAdapter(
        menuController: MenuController,
        onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
        onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
        onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
        onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener)
    : BaseEventAdapter(
        menuController,
        onEventItemClickListener,
        onEventShareItemClickListener,
        onEventAttendItemClickListener,
        onEventLocationClickListener) {

    /**
     * The declared return type means EventDefaultBlueberryViewHolder must be a subtype of
     * EventFinishedBlueberryViewHolder for the else branch to compile.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventFinishedBlueberryViewHolder {
        // Inflating viewType directly only works because getItemViewType always returns one of the
        // two layout ids.
        val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when(viewType) {
            R.layout.item_event_finished_blueberry -> EventFinishedBlueberryViewHolder(
                    itemView,
                    menuController,
                    onEventShareItemClickListener,
                    onEventLocationClickListener)
            else -> EventDefaultBlueberryViewHolder(
                    itemView,
                    menuController,
                    onEventShareItemClickListener,
                    onEventAttendItemClickListener,
                    onEventLocationClickListener)
        }
    }

    // The view type is the layout id; an event without end date counts as finished one day after its start.
    override fun getItemViewType(position: Int): Int {
        val viewType: Int
        val eventEndDate = events[position].endDate
        // For example, an event with no end that starts Monday 10:00 is finished from just after
        // Tuesday 10:00. The clock is read on each call, so a row's type can change between
        // rebinds.
        val isEventFinished = if(eventEndDate != null) eventEndDate.isBefore(LocalDateTime.now()) else events[position].startDate.plusDays(1).isBefore(LocalDateTime.now())
        viewType = if(isEventFinished) R.layout.item_event_finished_blueberry else R.layout.item_event_default_blueberry
        return viewType
    }
}
