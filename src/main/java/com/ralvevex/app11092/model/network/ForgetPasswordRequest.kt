/*
 * Email with the app id, both required, for password recovery.
 */
package com.ralvevex.app11092.model.network

class ForgetPasswordRequest(val email: String, val appId: Int)
