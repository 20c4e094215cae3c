package com.ralvevex.app11092.model.account

import java.io.Serializable

/**
 * Postal address of an account, also sent as the delivery address of a purchase.
 */
class AccountAddress : Serializable {
    var country: String? = null
        private set
    var city: String? = null
        private set
    var address: String? = null
        private set
    var zipCode: String? = null
        private set

    fun setCountry(country: String?) { this.country = country }
    fun setCity(city: String?) { this.city = city }
    fun setAddress(address: String?) { this.address = address }
    fun setZipCode(zipCode: String?) { this.zipCode = zipCode }
}
