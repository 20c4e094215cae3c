/*
 * A staff member's id, name and image, defaulting to 0 and null.
 */
package com.ralvevex.app11092.model.booking

class Staff(val id: Int = 0, val name: String? = null, val image: String? = null)
