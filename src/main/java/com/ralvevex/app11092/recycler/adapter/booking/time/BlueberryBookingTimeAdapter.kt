/*
 * Shows a list of times that cannot be selected, each formatted with the TimeFormat passed in when
 * the adapter is built. setTimes replaces the whole list and redraws every row, and bind reads the
 * time at that row's position.
 */
package com.ralvevex.app11092.recycler.adapter.booking.time

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.settings.appstyle.TimeFormat
import com.ralvevex.app11092.recycler.holder.booking.time.BlueberryBookingTimeViewHolder

import org.joda.time.LocalTime

class BlueberryBookingTimeAdapter(private val timeFormat: TimeFormat) :
        RecyclerView.Adapter<BlueberryBookingTimeViewHolder>() {

    /**
     * Owned by the adapter: setTimes copies the entries in, so later adding or removing in the
     * caller's list does not change the rows.
     */
    private val times: MutableList<LocalTime> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryBookingTimeViewHolder {
        return BlueberryBookingTimeViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_booking_time_blueberry, parent, false),
                timeFormat)
    }

    override fun onBindViewHolder(holder: BlueberryBookingTimeViewHolder, position: Int) {
        holder.bind(times[position])
    }

    override fun getItemCount() = times.size

    fun setTimes(times: List<LocalTime>) {
        this.times.clear()
        this.times.addAll(times)
        notifyDataSetChanged()
    }
}
