/*
 * A latitude and longitude pair; as a data class, two pairs with equal values are equal.
 */
package com.ralvevex.app11092.model.about

import java.io.Serializable

data class Coordinates(val latitude: Double, val longitude: Double) : Serializable
