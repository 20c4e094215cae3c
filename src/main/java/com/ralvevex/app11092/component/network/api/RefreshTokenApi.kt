/*
 * Declares the single POST that trades a RefreshTokenBody for a new AccessTokenResponseModel, the
 * same reply type the login calls use.
 */
package com.ralvevex.app11092.component.network.api

import com.ralvevex.app11092.component.network.RefreshTokenBody
import com.ralvevex.app11092.model.network.AccessTokenResponseModel
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.POST

interface RefreshTokenApi {

    @POST("account/App/RefreshToken")
    fun refreshToken(@Body request: RefreshTokenBody): Deferred<AccessTokenResponseModel>
}
