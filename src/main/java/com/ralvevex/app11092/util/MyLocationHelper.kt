package com.ralvevex.app11092.util

import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import com.google.android.gms.maps.model.LatLng
import timber.log.Timber
import java.io.IOException

/**
 * The device's location through the framework LocationManager, and the address of a point through
 * the Geocoder. The caller holds the location permission.
 */
object MyLocationHelper {

    interface MyLocationListener {
        fun onLocationReceived(latitude: Double, longitude: Double)
        fun onLocationReceivedError(eMsg: String)
    }

    /**
     * The newest last-known fix of the enabled providers at once; without one, the next fix of
     * the best enabled provider.
     */
    @SuppressLint("MissingPermission")
    fun requestMyLocation(context: Context, listener: MyLocationListener) {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = manager.getProviders(true)
        if (providers.isEmpty()) {
            listener.onLocationReceivedError("No location provider is enabled")
            return
        }
        try {
            val lastKnown = providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
            if (lastKnown != null) {
                listener.onLocationReceived(lastKnown.latitude, lastKnown.longitude)
                return
            }
            val provider = if (LocationManager.GPS_PROVIDER in providers) LocationManager.GPS_PROVIDER else providers.first()
            manager.requestSingleUpdate(provider, object : LocationListener {
                override fun onLocationChanged(location: Location) =
                        listener.onLocationReceived(location.latitude, location.longitude)

                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

                override fun onProviderEnabled(provider: String) {}

                override fun onProviderDisabled(provider: String) =
                        listener.onLocationReceivedError("Location provider $provider is disabled")
            }, Looper.getMainLooper())
        } catch (e: SecurityException) {
            listener.onLocationReceivedError(e.message ?: "Location permission is missing")
        }
    }

    /**
     * The address lines of the point joined by ", "; empty when none is known.
     */
    fun getCompleteAddressString(context: Context, latLng: LatLng): String = try {
        val address = Geocoder(context).getFromLocation(latLng.latitude, latLng.longitude, 1)?.firstOrNull()
        if (address == null) "" else (0..address.maxAddressLineIndex).joinToString(", ") { address.getAddressLine(it) }
    } catch (e: IOException) {
        Timber.e(e, "getCompleteAddressString")
        ""
    }
}
