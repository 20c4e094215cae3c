/*
 * Current and new password together, both required non-null strings.
 */
package com.ralvevex.app11092.model.network

class ChangePasswordRequest(val currentPassword: String, val newPassword: String)
