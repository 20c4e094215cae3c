package com.ralvevex.app11092.model.account

/**
 * The signed-in client's profile page with the counts of its tabs.
 */
class AppProfile(val imageName: String? = null,
                 val backgroundImage: String? = null,
                 @get:JvmName("fullName") val fullName: String? = null,
                 val address: AccountAddress? = null,
                 val amountOfFeeds: Int = 0,
                 val amountOfPurchases: Int = 0,
                 val amountOfBookings: Int = 0,
                 val amountOfWishes: Int = 0) {
    fun getFullName(): String? = fullName
}
