/*
 * Turns the app details model into display lists of addresses, phone numbers and email, and reacts
 * to taps on them by opening a map for a known address or placing a call. Calls go through a
 * PermissionHelper created per request for CALL_PHONE, and the fragment must forward permission
 * results to onRequestPermissionsResult so the call runs once granted.
 */
package com.ralvevex.app11092.util

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.about.Coordinates
import com.ralvevex.app11092.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app11092.util.permission.OnPermissionGrantedListener
import com.ralvevex.app11092.util.permission.PermissionHelper

class AboutUsHelper(private val appDetails: AppDetailsModel) {
    /**
     * Set only by requestCallPhonePermission; calling onRequestPermissionsResult before any
     * request throws because this property is still uninitialized.
     */
    private lateinit var permissionHelper: PermissionHelper

    fun getSimpleLocations(): List<String> = appDetails.locations
            .mapTo(ArrayList()) { it.address }

    fun getSimplePhones(): List<String> = appDetails.phoneNumbers
            .mapTo(ArrayList()) { it.phoneNumber }

    fun getEmail(): List<String> = listOf(appDetails.email)

    fun requestCallPhonePermission(context: Context, fragment: Fragment, onGranted: OnPermissionGrantedListener) {
        val listener = PermissionHelper.createToastOnDeniedListener(context, R.string.PERMISSION_PHONE)
        // Each request replaces the previous helper, so results reach only the most recent
        // request.
        permissionHelper = PermissionHelper(Manifest.permission.CALL_PHONE, onGranted, listener)
        permissionHelper.attemptRequestPermissions(fragment)
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    fun handleLocationClick(address: String, zoomLevel: Float, fragment: Fragment) {
        getLocation(address)?.let {
            openMapApplication(fragment, zoomLevel, it.latitude, it.longitude)
        }
    }

    /**
     * Calls the number once the call-phone permission is granted; a denial shows a toast.
     */
    fun handlePhoneNumberClick(phoneNumber: String, fragment: Fragment) {
        requestCallPhonePermission(fragment.requireContext(), fragment, OnPermissionGrantedListener {
            fragment.startActivity(Intent(Intent.ACTION_CALL, Uri.fromParts("tel", phoneNumber, null)))
        })
    }

    /**
     * Exact address match, first hit; an unknown address yields null and handleLocationClick does
     * nothing.
     */
    private fun getLocation(address: String): Coordinates? = appDetails.locations
            .find { it.address == address }?.coordinates
}
