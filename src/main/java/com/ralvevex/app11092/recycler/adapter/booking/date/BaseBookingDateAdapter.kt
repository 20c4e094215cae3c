/*
 * Base for the date strip adapters. It holds the list of dates and the one highlighted position,
 * and subclasses supply the row layout and any click handling. Position 0 starts highlighted, so
 * the first date shows as chosen before any selectItem call.
 */
package com.ralvevex.app11092.recycler.adapter.booking.date

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.recycler.holder.booking.date.BaseBookingDateViewHolder

import org.joda.time.LocalDateTime

abstract class BaseBookingDateAdapter : RecyclerView.Adapter<BaseBookingDateViewHolder>() {

    private val dates = mutableListOf<LocalDateTime>()
    private var lastSelectedPosition = FIRST_SELECTED_POSITION

    protected fun getDates() = dates

    /**
     * Subclasses that override binding must call this so the date and the highlight flag still
     * reach the holder.
     */
    @CallSuper
    override fun onBindViewHolder(holder: BaseBookingDateViewHolder, position: Int) {
        holder.bind(dates[position], lastSelectedPosition == position)
    }

    override fun getItemCount() = dates.size

    fun setDates(dates: List<LocalDateTime>) {
        this.dates.clear()
        this.dates.addAll(dates)
        notifyDataSetChanged()
    }

    fun addDates(dates: List<LocalDateTime>) {
        this.dates.addAll(dates)
        notifyDataSetChanged()
    }

    /**
     * Compares dayOfYear only, so it returns the first index with the same day number even across
     * different years. It returns -1 when no date matches.
     */
    fun getItemPositionByValue(date: LocalDateTime): Int {
        dates.forEachIndexed { index, localDateTime ->
            if (localDateTime.dayOfYear == date.dayOfYear) {
                return index
            }
        }
        return -1
    }

    fun getDateByPosition(position: Int): LocalDateTime {
        return dates[position]
    }

    /**
     * Redraws the new and the old row, then records the new one; selecting 3 after 0 redraws rows
     * 3 and 0.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    companion object {
        const val FIRST_SELECTED_POSITION = 0
    }
}
