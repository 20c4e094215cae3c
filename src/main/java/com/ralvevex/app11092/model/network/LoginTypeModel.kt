package com.ralvevex.app11092.model.network

/**
 * A social sign-in the app offers: [provider] is its name for Account/ExternalLoginV2, [iconPath]
 * a full image URL.
 */
class LoginTypeModel(val provider: String = "", @get:JvmName("active") val isActive: Boolean = false,
                     val iconPath: String = "") {
    fun isActive(): Boolean = isActive
}
