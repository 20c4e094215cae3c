/*
 * A client's names, phone number and email, each nullable and null by default.
 */
package com.ralvevex.app11092.model.account

class ClientContactInfo(val firstName: String? = null, val lastName: String? = null,
                        val phoneNumber: String? = null, val email: String? = null)
