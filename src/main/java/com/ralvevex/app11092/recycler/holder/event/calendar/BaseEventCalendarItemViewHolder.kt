/*
 * Shared base for calendar event rows that fills in the event name and location address;
 * subclasses add theme-specific decoration after calling super, which @CallSuper requires.
 */
package com.ralvevex.app11092.recycler.holder.event.calendar

import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.event.Event

abstract class BaseEventCalendarItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

    private val nameView: TextView = itemView.findViewById(R.id.name)
    private val locationView: TextView = itemView.findViewById(R.id.location_text)

    @CallSuper
    open fun bind(event: Event) {
        nameView.text = event.name
        locationView.text = event.location.address
    }

}
