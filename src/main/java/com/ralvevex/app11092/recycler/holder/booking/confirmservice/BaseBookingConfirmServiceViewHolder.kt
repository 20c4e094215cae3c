/*
 * Base holder for a confirmed service row: it finds the name, price, date and time views but fills
 * only the time range. Subclasses override bind to set the other three views, and @CallSuper
 * requires them to call super.bind so the time text is set.
 */
package com.ralvevex.app11092.recycler.holder.booking.confirmservice

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.booking.bookingservice.BookingService
import com.ralvevex.app11092.util.getBookingConfirmServiceTime
import com.ralvevex.app11092.util.extension.android.view

import org.joda.time.LocalDateTime

abstract class BaseBookingConfirmServiceViewHolder(
    protected val root: View,
    protected val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    protected val nameView: TextView by view(R.id.name)
    protected val priceView: TextView by view(R.id.price)
    protected val dateView: TextView by view(R.id.date)
    protected val timeView: TextView by view(R.id.time)

    @CallSuper
    open fun bind(service: BookingService, startDate: LocalDateTime) {
        // The end is the start plus the service duration in minutes, so a 10:00 start with 90
        // minutes ends at 11:30. Both ends then go to the shared time formatter.
        val endDate = startDate.plusMinutes(service.duration)
        timeView.text = getBookingConfirmServiceTime(startDate, endDate)
    }
}
