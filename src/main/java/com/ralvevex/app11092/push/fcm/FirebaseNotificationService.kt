/*
 * Runs both as the messaging service and as a started service that takes the push token. onCreate
 * injects the three fields before any callback uses them. onStartCommand handles ACTION_NEW_TOKEN
 * itself and passes other intents to the base class. Each token path on this service calls
 * stopSelf: when there is no token, when there is no account, and in both callbacks of the
 * registration. The job is passed to the registration and cancelled in onDestroy.
 */
package com.ralvevex.app11092.push.fcm

import android.content.Intent
import android.content.SharedPreferences
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ralvevex.app11092.MainApplication
import com.ralvevex.app11092.component.network.repository.AppConfigRepository
import com.ralvevex.app11092.component.notification.NotificationHandler
import com.ralvevex.app11092.model.push.RegisterGcmDeviceModel
import com.ralvevex.app11092.util.getDeviceId
import javax.inject.Inject
import kotlinx.coroutines.Job
import timber.log.Timber

/**
 * Receives the pushes: each message's data goes to the NotificationHandler, which shows it. A new
 * push token is stored under "fire_base_token" (login and sign-up send it) and, with an account,
 * registered for this device (PUT Client/DeviceToken). PushServiceStarter starts it with ACTION_NEW_TOKEN to hand
 * it the token.
 */
class FirebaseNotificationService : FirebaseMessagingService() {

    @Inject
    lateinit var notificationHandler: NotificationHandler

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var appConfigRepository: AppConfigRepository

    private val job = Job()

    /**
     * Injection runs after super.onCreate. With a null injector the lateinit fields stay unset,
     * and their first use throws.
     */
    override fun onCreate() {
        super.onCreate()
        (application as MainApplication).injector?.inject(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == ACTION_NEW_TOKEN) {
            val token = FirebaseInstanceId.getInstance().token
            // Without a token there is nothing to store or register, so the service stops at once.
            if (token != null) onNewToken(token) else stopSelf()
            // START_NOT_STICKY keeps the system from restarting the service with a null intent
            // after it is killed.
            return START_NOT_STICKY
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        Timber.d("onMessageReceived ${message.data}")
        notificationHandler.post(message.data)
    }

    override fun onNewToken(token: String) {
        Timber.d("onNewToken")
        // The token is stored before the account check, so it is kept even when nobody is signed
        // in.
        sharedPreferences.edit().putString(TOKEN_PREF, token).apply()
        // != true counts a missing injector, a missing account manager and no account all as no
        // account.
        if ((application as MainApplication).injector?.accountManager()?.isAccountExist() != true) {
            stopSelf()
            return
        }
        appConfigRepository.registerFcmDevice(RegisterGcmDeviceModel(token, getDeviceId(this)), job,
                { stopSelf() }, { _, _ -> stopSelf() })
    }

    override fun onDestroy() {
        // Cancels the job given to registerFcmDevice when the service is destroyed.
        job.cancel()
        super.onDestroy()
    }

    companion object {
        const val ACTION_NEW_TOKEN = "com.ralvevex.app11092.push.NEW_TOKEN"
        const val TOKEN_PREF = "fire_base_token"
    }
}
