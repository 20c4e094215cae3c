package com.ralvevex.app11092.push

import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import com.google.firebase.iid.FirebaseInstanceId
import com.ralvevex.app11092.push.fcm.FirebaseNotificationService

/**
 * Starts push for this install: when the push token differs from the one stored, the push service
 * gets it to store and register.
 */
class PushServiceStarter private constructor() {

    fun start(context: Context) {
        val token = FirebaseInstanceId.getInstance().token
        val stored = PreferenceManager.getDefaultSharedPreferences(context).getString(FirebaseNotificationService.TOKEN_PREF, null)
        if (token != stored) {
            context.startService(Intent(context, FirebaseNotificationService::class.java)
                    .setAction(FirebaseNotificationService.ACTION_NEW_TOKEN))
        }
    }

    companion object {
        fun create() = PushServiceStarter()
    }
}
