/*
 * Lists calendar events, with holders made by the menu controller's main template, and reports a
 * tap on a row to the given listener as that event's id. setEvents replaces the whole list and
 * redraws every row.
 */
package com.ralvevex.app11092.recycler.adapter.event.calendar

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.event.Event
import com.ralvevex.app11092.recycler.holder.event.calendar.BaseEventCalendarItemViewHolder
import timber.log.Timber

class EventCalendarRecyclerAdapter(
        private val menuController: MenuController,
        private val onCalendarEventItemClickListener: OnCalendarEventItemClickListener) : RecyclerView.Adapter<BaseEventCalendarItemViewHolder>() {

    interface OnCalendarEventItemClickListener {
        fun onCalendarEventItemClick(eventId: Long)
    }

    private val events = mutableListOf<Event>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseEventCalendarItemViewHolder =
            menuController.mainTemplate.createCalendarRecyclerViewHolder(menuController, parent)

    override fun onBindViewHolder(holder: BaseEventCalendarItemViewHolder, position: Int) {
        holder.bind(events[position])
        // The listener is set again on each bind, and the id is read from the list at tap time
        // using the position given to this bind.
        holder.itemView.setOnClickListener {
            Timber.d("onCalendarEventItemClick")
            onCalendarEventItemClickListener.onCalendarEventItemClick(events[position].id)
        }
    }

    override fun getItemCount(): Int = events.size

    /**
     * Copies the events into the adapter's own list, so later changes to the passed list do not
     * show.
     */
    fun setEvents(events: List<Event>) = with(this.events) {
        clear()
        addAll(events)
        notifyDataSetChanged()
    }

}
