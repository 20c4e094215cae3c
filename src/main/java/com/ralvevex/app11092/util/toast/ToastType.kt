/*
 * Selects which Toasty style showToast uses for a message.
 */
package com.ralvevex.app11092.util.toast

enum class ToastType {
    SIMPLE,
    ERROR,
    SUCCESS,
    INFO
}
