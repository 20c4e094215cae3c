package com.ralvevex.app11092.component.network

import androidx.annotation.StringRes
import com.google.gson.Gson
import retrofit2.HttpException

/**
 * A failed request: the HTTP code if the server answered, and the server's error text mapped to its
 * string resource where ServerError knows it.
 */
class RetrofitException(val code: Int?, val errorMsg: String?, cause: Throwable) : RuntimeException(errorMsg, cause) {

    @StringRes
    val errorId: Int? = errorMsg?.let { convertServerErrorMessageToStringRes(it) }

    companion object {
        fun from(throwable: Throwable): RetrofitException {
            if (throwable is RetrofitException) return throwable
            if (throwable is HttpException) {
                // The body is {"error", "message"}; a body that is not JSON leaves only the status text.
                val body = throwable.response()?.errorBody()?.string()
                val serverMessage = try {
                    Gson().fromJson(body, ServerErrorModel::class.java)?.getErrorMessage()
                } catch (e: Exception) {
                    null
                }
                return RetrofitException(throwable.code(), serverMessage ?: throwable.message(), throwable)
            }
            return RetrofitException(null, throwable.message, throwable)
        }
    }
}
