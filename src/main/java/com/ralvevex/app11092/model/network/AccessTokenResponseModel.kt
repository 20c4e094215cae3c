/*
 * Access and refresh token pair; both default to empty strings.
 */
package com.ralvevex.app11092.model.network

class AccessTokenResponseModel(val accessToken: String = "", val refreshToken: String = "")
