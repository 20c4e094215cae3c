/*
 * Wraps one Coordinates value, so equal coordinates make equal events.
 */
package com.ralvevex.app11092.model.eventbus.chat

import com.ralvevex.app11092.model.about.Coordinates

data class OpenMapEvent(val coordinates: Coordinates)
