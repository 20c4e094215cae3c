package com.ralvevex.app11092.recycler.util

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app11092.model.history.appointment.appointmentmodel.AppointmentStatus
import com.ralvevex.app11092.util.stylefactory.filledRoundedButtonBg

/**
 * The status button of an appointment row: a booked appointment shows "Decline" and calls
 * onDeclineClick when tapped; any other shows "Cancelled" and does nothing. Set on every bind, so
 * a recycled row never keeps the previous state.
 */
object AppointmentDeclineHelper {

    /**
     * Blueberry shows the state as coloured text.
     */
    fun initDeclineButtonBlueberry(button: TextView, appointment: AppointmentModel, onDeclineClick: View.OnClickListener) {
        val isBooked = initDeclineButton(button, appointment, onDeclineClick)
        button.setTextColor(ContextCompat.getColor(button.context,
                if (isBooked) android.R.color.holo_red_dark else android.R.color.darker_gray))
        button.setTypeface(null, if (isBooked) Typeface.BOLD else Typeface.NORMAL)
    }

    /**
     * Substance shows "Decline" as a red filled button and the cancelled state as plain grey text.
     */
    fun initDeclineButtonSubstance(button: TextView, appointment: AppointmentModel, onDeclineClick: View.OnClickListener) {
        val isBooked = initDeclineButton(button, appointment, onDeclineClick)
        if (isBooked) {
            button.background = filledRoundedButtonBg(button.resources,
                    ContextCompat.getColor(button.context, android.R.color.holo_red_dark))
            button.setTextColor(Color.WHITE)
        } else {
            button.background = null
            button.setTextColor(ContextCompat.getColor(button.context, android.R.color.darker_gray))
        }
    }

    private fun initDeclineButton(button: TextView, appointment: AppointmentModel, onDeclineClick: View.OnClickListener): Boolean {
        val isBooked = appointment.status == AppointmentStatus.BOOKED
        button.setText(if (isBooked) R.string.DECLINE else R.string.CANCELLED)
        button.setOnClickListener(if (isBooked) onDeclineClick else null)
        button.isClickable = isBooked
        return isBooked
    }
}
