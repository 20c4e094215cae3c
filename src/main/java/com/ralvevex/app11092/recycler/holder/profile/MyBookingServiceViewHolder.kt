/*
 * Shows one booked service as four texts: the name with its duration, the price, the weekday date
 * and the time range. All four are filled from the AppointmentService on every bind, so a recycled
 * holder keeps nothing from its previous item.
 */
package com.ralvevex.app11092.recycler.holder.profile

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.history.appointment.AppointmentService
import com.ralvevex.app11092.util.formatPrice
import com.ralvevex.app11092.util.getBookingConfirmServiceTime
import com.ralvevex.app11092.util.getWeekDate

class MyBookingServiceViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    private val serviceNameWithDuration: TextView = root.findViewById(R.id.service_name_with_duration)
    private val servicePrice: TextView = root.findViewById(R.id.service_price)
    private val serviceTimeDay: TextView = root.findViewById(R.id.service_time_day)
    private val serviceTimeHour: TextView = root.findViewById(R.id.service_time_hour)

    fun bindModel(model: AppointmentService) {
        // The duration and the MIN string are joined with no space between them; for example, name
        // "Cut" and duration 30 give "Cut, 30" followed directly by MIN.
        serviceNameWithDuration.text = "${model.name}, " +
                "${model.duration}${serviceNameWithDuration.resources.getString(R.string.MIN)}"
        // The currency and the value both come from the nested price object.
        servicePrice.text = formatPrice(model.price.currency, model.price.value)
        serviceTimeDay.text = model.startDate.getWeekDate()
        // The range text is built from both the start and the end date, while the day line uses
        // only the start date.
        serviceTimeHour.text = getBookingConfirmServiceTime(model.startDate, model.endDate)
    }
}
