/*
 * Kind of appointment, with the names Group and Individual.
 */
package com.ralvevex.app11092.model.booking

enum class AppointmentType {
    Group,
    Individual
}
