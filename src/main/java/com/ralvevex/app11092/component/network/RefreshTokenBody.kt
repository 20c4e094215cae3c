package com.ralvevex.app11092.component.network

/**
 * Body of account/App/RefreshToken.
 */
class RefreshTokenBody(val refreshToken: String)
