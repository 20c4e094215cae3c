/*
 * Shows one appointment row. bind hands the model and its position to initContent, which
 * subclasses extend to fill the date and status views. A tap on the whole row opens the
 * appointment's info screen by bookingInfoId. The holder is also a click listener: its onClick
 * posts a DeclineAppointmentEvent with the stored model and position on the default EventBus.
 */
package com.ralvevex.app11092.recycler.holder.history.appointment

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.eventbus.booking.DeclineAppointmentEvent
import com.ralvevex.app11092.model.history.appointment.appointmentmodel.AppointmentModel

import org.greenrobot.eventbus.EventBus

abstract class BaseMyAppointmentListViewHolder(root: View,
                                               private val menuController: MenuController)
    : RecyclerView.ViewHolder(root),
        View.OnClickListener {

    private lateinit var appointment: AppointmentModel
    /**
     * Stays -1 until the first bind; the posted event carries whichever position was bound last.
     */
    private var appointmentPosition: Int = -1

    protected val dateTv: TextView = root.findViewById(R.id.booking_date_tv)
    protected val appointmentBtn: TextView = root.findViewById(R.id.appointment_status)
    private val bookingIdTv = root.findViewById<TextView>(R.id.booking_id_tv)

    init {
        root.setOnClickListener {
            // The lateinit appointment is read at tap time, so a tap before any bind would throw.
            menuController.navigationController.goAppointmentInfo(appointment.bookingInfoId)
        }
    }

    fun bind(model: AppointmentModel, position: Int) {
        initContent(model, position)
    }

    @CallSuper
    protected open fun initContent(model: AppointmentModel, position: Int) {
        appointment = model
        appointmentPosition = position

        bookingIdTv.text = model.bookingId.toString()
    }

    override fun onClick(v: View) {
        val event = DeclineAppointmentEvent(appointment, appointmentPosition)
        EventBus.getDefault().post(event)
    }
}
