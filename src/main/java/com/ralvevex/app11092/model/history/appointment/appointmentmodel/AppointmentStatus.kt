/*
 * Booking states; setStatusCancelled moves a booking from BOOKED to CANCELLED.
 */
package com.ralvevex.app11092.model.history.appointment.appointmentmodel

enum class AppointmentStatus {
    BOOKED,
    CANCELLED
}
