/*
 * Drives the location side of the map screen. It requests location permissions through
 * PermissionHelper, and on grant it shows the root view and asks MyLocationHelper for a device
 * fix. On denial it shows a toast and closes the screen. Fixes come back through the
 * MyLocationListener callbacks and move the camera only in pick mode, while address lookups turn
 * coordinates into text and pass it straight to the view.
 */
package com.ralvevex.app11092.activity.maps

import android.Manifest
import android.app.Activity
import android.content.Context
import com.ralvevex.app11092.util.MyLocationHelper
import com.ralvevex.app11092.util.permission.OnPermissionDeniedListener
import com.ralvevex.app11092.util.permission.OnPermissionGrantedListener
import com.ralvevex.app11092.util.permission.PermissionHelper
import com.google.android.gms.maps.model.LatLng
import timber.log.Timber

class MapPresenter(private val mView: MapContract.View, private val mContext: Context)
    : MapContract.Presenter(), MyLocationHelper.MyLocationListener {

    companion object {
        private val REQUIRED_PERMISSIONS = arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    /**
     * Null until attemptRequestLocation runs, so permission results arriving earlier are ignored;
     * each call replaces the previous helper.
     */
    private var mPermissionHelper: PermissionHelper? = null

    /**
     * Neither listener runs here; PermissionHelper invokes one of them once permissions are found
     * granted or the user answers.
     */
    override fun attemptRequestLocation(activity: Activity) {
        val onPermissionGrantedListener = OnPermissionGrantedListener {
            Timber.d("attemptRequestLocation permission granted")

            mView.showRootView()
            requestMyLocation()
        }

        val onPermissionDeniedListener = OnPermissionDeniedListener {
            Timber.d("attemptRequestLocation permission denied")

            mView.showPermissionToast()
            mView.goBack()
        }

        mPermissionHelper = PermissionHelper(REQUIRED_PERMISSIONS, onPermissionGrantedListener,
                onPermissionDeniedListener)
        mPermissionHelper?.attemptRequestPermissions(activity)
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        mPermissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * The result is passed on even when empty, and the view then clears its address text.
     */
    override fun getAddressFromCoordinates(latLng: LatLng) {
        val address = MyLocationHelper.getCompleteAddressString(mContext, latLng)
        mView.onGetAddressSuccess(address)
    }

    private fun requestMyLocation() {
        MyLocationHelper.requestMyLocation(mContext, this)
    }

    /**
     * In pick mode the camera zooms to the fix, and the idle listener then keeps currentLocation
     * following later camera moves.
     */
    override fun onLocationReceived(latitude: Double, longitude: Double) {
        Timber.d("Location = lat(%s), lng(%s)", latitude, longitude)

        val latLng = LatLng(latitude, longitude)
        if (mView.isPickLocation() == true) {
            mView.showCurrentLocation(latLng, true)
        }
    }

    override fun onLocationReceivedError(eMsg: String) {
        Timber.e("onLocationReceivedError: %s", eMsg)

        mView.showLocationError()
    }

}
