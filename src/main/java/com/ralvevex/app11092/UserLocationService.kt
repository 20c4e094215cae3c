/*
 * Sends the newest location any enabled provider knows, tagged with the device id, through the
 * config repository. It stops itself whether that call succeeds or fails. onStartCommand injects
 * the repository, picks the location and hands the call the service's job, which onDestroy
 * cancels.
 */
package com.ralvevex.app11092

import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.IBinder
import com.ralvevex.app11092.component.network.repository.AppConfigRepository
import com.ralvevex.app11092.model.DeviceLocationModel
import com.ralvevex.app11092.util.getDeviceId
import javax.inject.Inject
import kotlinx.coroutines.Job
import timber.log.Timber

/**
 * Reports the device's last known location to the server once (PUT PushTracker/Location), then
 * stops. The splash starts it when the location permission is granted.
 */
class UserLocationService : Service() {

    @Inject
    lateinit var appConfigRepository: AppConfigRepository

    private val job = Job()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        (application as MainApplication).injector?.inject(this)
        val location = lastKnownLocation()
        if (location == null) {
            Timber.d("no known location")
            // Stops only for this start request, so a later start with a newer startId keeps the
            // service running.
            stopSelf(startId)
        } else {
            appConfigRepository.sendLocation(DeviceLocationModel(getDeviceId(this), location.latitude, location.longitude), job,
                    { stopSelf(startId) }, { _, _ -> stopSelf(startId) })
        }
        // If the process is killed, the system does not recreate the service for this start.
        return START_NOT_STICKY
    }

    private fun lastKnownLocation(): Location? {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only enabled providers are asked. A provider that throws SecurityException or has no fix
        // is skipped. Of the rest, the fix with the latest time wins: fixes at times 1000 and 1500
        // give the one at 1500. With no usable provider the result is null.
        return locationManager.getProviders(true).mapNotNull {
            try {
                locationManager.getLastKnownLocation(it)
            } catch (e: SecurityException) {
                null
            }
        }.maxByOrNull { it.time }
    }

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }
}
