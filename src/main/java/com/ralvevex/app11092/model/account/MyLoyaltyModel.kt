/*
 * A loyalty discount's description and value, both text and empty by default.
 */
package com.ralvevex.app11092.model.account

class MyLoyaltyModel(val discountDescription: String = "", val discountValue: String = "")
