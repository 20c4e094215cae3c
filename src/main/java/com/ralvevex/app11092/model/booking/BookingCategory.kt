package com.ralvevex.app11092.model.booking

/**
 * A booking category; only visible ones are listed.
 */
class BookingCategory(val id: Int = 0, val title: String = "", val image: String? = null, val isVisible: Boolean = true)
