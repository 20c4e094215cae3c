/*
 * Wraps a single UserProfile in a data class, so equality compares that profile.
 */
package com.ralvevex.app11092.model.eventbus.profile

import com.ralvevex.app11092.model.account.userprofilemodel.UserProfile

data class SendUserMessageEvent (
        val userProfile: UserProfile
)
