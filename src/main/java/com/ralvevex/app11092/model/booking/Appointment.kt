package com.ralvevex.app11092.model.booking

/**
 * Booking settings of a service (GET v2/appointments/{id}): its staff and serviceDuration in
 * minutes.
 */
class Appointment(
        val isGroupAppointment: Boolean = false,
        val serviceDuration: Int = 0,
        val staffs: List<Staff> = emptyList())
