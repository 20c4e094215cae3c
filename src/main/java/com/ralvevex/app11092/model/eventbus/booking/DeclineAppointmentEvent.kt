/*
 * Pairs an AppointmentModel with an integer position, and both take part in equality.
 */
package com.ralvevex.app11092.model.eventbus.booking

import com.ralvevex.app11092.model.history.appointment.appointmentmodel.AppointmentModel

data class DeclineAppointmentEvent(val appointment: AppointmentModel, val position: Int)
