/*
 * Substance variant of the appointment row with no separate time view. bookingDate goes into the
 * date view in dotted form, and AppointmentDeclineHelper prepares the status button, receiving
 * this holder, whose onClick posts the decline event.
 */
package com.ralvevex.app11092.recycler.holder.history.appointment

import android.view.View

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app11092.recycler.util.AppointmentDeclineHelper
import com.ralvevex.app11092.util.getDotDate

class SubstanceMyAppointmentListViewHolder(root: View,
                                           menuController: MenuController)
    : BaseMyAppointmentListViewHolder(root, menuController) {

    override fun initContent(model: AppointmentModel, position: Int) {
        super.initContent(model, position)

        dateTv.text = model.bookingDate.getDotDate()

        AppointmentDeclineHelper.initDeclineButtonSubstance(appointmentBtn, model, this)
    }
}
