package com.ralvevex.app11092.util.validation

import android.util.Patterns

private val CELL_PHONE = Regex("^\\+?[0-9]{7,15}$")
private val PHONE_SEPARATORS = Regex("[\\s()-]")

fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

/**
 * An optional leading plus and 7 to 15 digits; spaces, dashes and brackets are ignored.
 */
fun isValidCellPhone(phone: String): Boolean = CELL_PHONE.matches(phone.replace(PHONE_SEPARATORS, ""))
