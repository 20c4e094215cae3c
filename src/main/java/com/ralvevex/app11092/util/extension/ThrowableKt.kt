/*
 * Reads the "message" field of an HTTP error body as JSON; any exception along the way is caught
 * and gives null.
 */
package com.ralvevex.app11092.util.extension

import org.json.JSONObject
import retrofit2.HttpException

const val KEY_ERROR = "message"

fun Throwable.tryParseHttpError(): String? {
    return try {
        val httpException = this as? HttpException
        val responseBodyString = httpException?.response()?.errorBody()?.string()
        JSONObject(responseBodyString).getString(KEY_ERROR)
    } catch (error: Exception) {
        null
    }
}
