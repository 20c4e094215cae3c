/*
 * Shows a list of events in a RecyclerView and routes taps back to the caller through four
 * listener interfaces. The base class owns the backing list, binds each row and handles whole-row
 * taps. Subclasses create the view holders and get the share, attend and location listeners and
 * the menu controller through protected properties. Callers fill the list with setEvents or
 * addEvents and flip one event's subscription with updateEvent.
 */
package com.ralvevex.app11092.recycler.adapter.event.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.event.Event
import com.ralvevex.app11092.recycler.holder.event.list.BaseEventViewHolder
import timber.log.Timber

abstract class BaseEventAdapter(
        protected val menuController: MenuController,
        protected val onEventItemClickListener: OnEventItemClickListener,
        protected val onEventShareItemClickListener: OnEventShareItemClickListener,
        protected val onEventAttendItemClickListener: OnEventAttendItemClickListener,
        protected val onEventLocationClickListener: OnEventLocationClickListener)
    : RecyclerView.Adapter<BaseEventViewHolder>() {

    /**
     * The only backing list; callers' lists are copied into it by element, so later changes to the
     * list they pass are not seen.
     */
    private val eventList: MutableList<Event> = mutableListOf()
    /**
     * Returns this same mutable list, not a copy, so subclasses read the live data that
     * getItemCount and onBindViewHolder use.
     */
    protected val events
        get() = eventList

    override fun onBindViewHolder(holder: BaseEventViewHolder, position: Int) {
        holder.bind(eventList[position])
        // Taps on the whole row go to the item listener; other taps are wired by the holders.
        holder.itemView.setOnClickListener {
            Timber.d("onEventItemClicked")
            onEventItemClickListener.onEventItemClick(eventList[position])
        }
    }

    override fun getItemCount() = eventList.size

    fun setEvents(events: List<Event>) {
        eventList.clear()
        eventList.addAll(events)
        // Every row is rebound, because no finer change range is reported.
        notifyDataSetChanged()
    }

    fun addEvents(events: List<Event>) {
        eventList.addAll(events)
        // New events are appended after the existing ones.
        notifyDataSetChanged()
    }

    // Toggles the subscription state of the event with the given id.
    fun updateEvent(eventId: Long) {
        // Throws NoSuchElementException when no event has this id; with duplicate ids only the
        // first is changed.
        val event = eventList.first { eventId == it.id }
        val index = eventList.indexOf(event)
        // Both flags are inverted, so canSubscribe=true, isSubscribed=false becomes false, true;
        // the list slot gets a new copy rather than changing the old object.
        eventList[index] = event.copy(canSubscribe = !event.canSubscribe, isSubscribed = !event.isSubscribed)
        // Only this row is rebound.
        notifyItemChanged(index)
    }

    interface OnEventItemClickListener {
        fun onEventItemClick(event: Event)
    }

    interface OnEventShareItemClickListener {
        fun onEventShareItemClick(event: Event)
    }

    interface OnEventAttendItemClickListener {
        fun onEventAttendItemClick(eventId: Long, isSubscribe: Boolean)
    }

    interface OnEventLocationClickListener {
        fun onEventLocationClick(event: Event)
    }

    companion object {
        private val TAG = BaseEventAdapter::class.java.simpleName
    }
}
