/*
 * Asks for suggested dates for the services, starting at a given time.
 */
package com.ralvevex.app11092.model.booking.requestmodel

import org.joda.time.LocalDateTime

class SuggestedDatesRequestModel(val serviceIds: List<Int>, val from: LocalDateTime, val isGroup: Boolean)
