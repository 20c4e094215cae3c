package com.ralvevex.app11092.component.network.repository

/**
 * Gets the string resource of a known server error, else null, and the server's error text.
 */
typealias APIErrorHandler = (errorId: Int?, errorMsg: String?) -> Unit
