/*
 * Holds a single URI string, and data class equality compares that string.
 */
package com.ralvevex.app11092.model.eventbus

data class ShareQRCodeEvent(val sharedBitmapUri: String)
