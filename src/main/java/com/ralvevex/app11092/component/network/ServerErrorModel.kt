/*
 * Holds the error and message fields of a server error body, mapped by Gson, and picks one text to
 * report.
 */
package com.ralvevex.app11092.component.network

import com.google.gson.annotations.SerializedName

data class ServerErrorModel(
    @SerializedName("error") private val error: String?,
    @SerializedName("message") private val message: String?
) {
    fun getErrorMessage(): String? {
        // A non-empty message wins over error; whitespace-only text still counts as non-empty, and
        // null is returned only when both are null or empty.
        return if (!message.isNullOrEmpty()) {
            message
        } else if (!error.isNullOrEmpty()) {
            error
        } else {
            null
        }
    }
}
