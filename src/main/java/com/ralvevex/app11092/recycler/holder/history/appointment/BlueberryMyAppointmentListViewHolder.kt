/*
 * Blueberry variant of the appointment row. After the base stores the model and sets the booking
 * id, bookingDate is formatted twice: as day and month in the date view, and as time and weekday
 * in a separate time view. AppointmentDeclineHelper then sets up the status button, receiving this
 * holder, whose onClick posts the decline event.
 */
package com.ralvevex.app11092.recycler.holder.history.appointment

import android.view.View
import android.widget.TextView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app11092.recycler.util.AppointmentDeclineHelper
import com.ralvevex.app11092.util.getSpaceDayMonth
import com.ralvevex.app11092.util.getTimeWeek

class BlueberryMyAppointmentListViewHolder(root: View,
                                           menuController: MenuController)
    : BaseMyAppointmentListViewHolder(root, menuController) {

    private val appointmentTime = root.findViewById<TextView>(R.id.booking_time_tv)

    override fun initContent(model: AppointmentModel, position: Int) {
        // Runs first so the appointment and position are stored before the status button is
        // prepared.
        super.initContent(model, position)

        dateTv.text = model.bookingDate.getSpaceDayMonth()
        appointmentTime.text = model.bookingDate.getTimeWeek()

        AppointmentDeclineHelper.initDeclineButtonBlueberry(appointmentBtn, model, this)
    }
}
