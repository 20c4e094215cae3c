/*
 * Holds the signed-in client's data. The extensions convert the birthday between epoch
 * milliseconds and a Joda DateTime, and build a display name. JvmName renames several property
 * getters to bare names such as firstName(), which frees the Java-style names for the explicit
 * getters below.
 */
package com.ralvevex.app11092.model.account.acountmodel

import com.ralvevex.app11092.model.account.AccountAddress
import com.ralvevex.app11092.model.account.AccountSettings
import org.joda.time.DateTime

/**
 * The signed-in client. [birthday] is epoch milliseconds.
 */
class Account(
        val id: Int = 0,
        @get:JvmName("firstName") var firstName: String? = null,
        @get:JvmName("lastName") var lastName: String? = null,
        @get:JvmName("email") var email: String? = null,
        @get:JvmName("phoneNumber") var phoneNumber: String? = null,
        var imageName: String? = null,
        var coverImageName: String? = null,
        var birthday: Long? = null,
        var gender: Gender? = null,
        @get:JvmName("accountSettings") var accountSettings: AccountSettings? = null,
        var accountAddress: AccountAddress? = null) {

    /**
     * These explicit getters give Java callers the getX names that JvmName took off the property
     * getters.
     */
    fun getFirstName(): String? = firstName
    fun getLastName(): String? = lastName
    fun getEmail(): String? = email
    fun getPhoneNumber(): String? = phoneNumber
    fun getAccountSettings(): AccountSettings? = accountSettings
}

enum class Gender { MALE, FEMALE }

/**
 * Joda's DateTime(long) reads the milliseconds in the default time zone; a null birthday gives
 * null.
 */
fun Account.birthdayDate(): DateTime? = birthday?.let { DateTime(it) }

fun Account.setBirthday(date: DateTime) {
    // Stores the epoch milliseconds, the inverse of birthdayDate.
    birthday = date.millis
}

/**
 * First and last name joined, or null when the account has neither.
 */
fun Account.userName(): String? =
        listOfNotNull(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ").takeIf { it.isNotEmpty() }
