/*
 * Defines the view and presenter pair for the map screen. View extends OnMapReadyCallback, so
 * whatever implements it also receives the map. The Presenter handles permissions, the device
 * location and address lookup, and reports back only through View methods.
 */
package com.ralvevex.app11092.activity.maps

import android.app.Activity
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng

interface MapContract {

    interface View : OnMapReadyCallback {

        fun isPickLocation(): Boolean

        fun goBack()

        fun showRootView()

        fun showPermissionToast()

        fun showCurrentLocation(latLng: LatLng, isZoom: Boolean)

        fun showLocationError()

        fun onGetAddressSuccess(address: String)

    }

    abstract class Presenter : BasePresenter() {

        abstract fun attemptRequestLocation(activity: Activity)

        abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)

        abstract fun getAddressFromCoordinates(latLng: LatLng)

    }

}
