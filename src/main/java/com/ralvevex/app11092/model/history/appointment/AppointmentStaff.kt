/*
 * Staff member of an appointment; every field may be null.
 */
package com.ralvevex.app11092.model.history.appointment

class AppointmentStaff(val name: String? = null, val imageName: String? = null, val comment: String? = null)
