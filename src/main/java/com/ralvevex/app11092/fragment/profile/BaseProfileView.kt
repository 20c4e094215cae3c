/*
 * Error callback for profile screens, taking a nullable string resource id and a nullable message.
 */
package com.ralvevex.app11092.fragment.profile

import androidx.annotation.StringRes

interface BaseProfileView {

    fun onProfileRequestError(@StringRes errorId: Int?, errorMsg: String?)
}
