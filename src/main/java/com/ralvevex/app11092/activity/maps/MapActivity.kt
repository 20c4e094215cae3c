/*
 * Shows a map screen in one of two modes, chosen by an intent extra. In pick mode the camera
 * centre is the chosen point, and it is returned as an activity result. In show mode a given
 * location is drawn with a marker. The companion helpers build the launch intents and read a
 * returned result back into a Location. onCreate asks for the map asynchronously, and onMapReady
 * stores it, installs the camera idle listener and only then reads the mode. Every camera move to
 * a new target updates currentLocation and asks the presenter for an address, which comes back
 * through onGetAddressSuccess.
 */
package com.ralvevex.app11092.activity.maps

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.base.BaseActivity
import com.ralvevex.app11092.model.Location
import com.ralvevex.app11092.model.about.Coordinates
import com.ralvevex.app11092.util.bitmapDescriptorFromVector
import com.ralvevex.app11092.util.extension.android.colorizeDrawable
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.toast.showErrorToast
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions

class MapActivity : BaseActivity(), MapContract.View {

    /**
     * The keys here are shared by the launch intents, the result intent built in
     * onSendLocationClicked and getLocation, which reads that result.
     */
    companion object {
        /**
         * Pick mode is 0, so it is also the mode used when the intent carries no mode extra (see
         * initMapMode).
         */
        private val PICK_LOCATION_MODE = 0
        private val SHOW_LOCATION_MODE = 1

        private val MODE_PREF = "MODE_PREF"
        private val LTD_PREF = "LTD_PREF"
        private val LNG_PREF = "LNG_PREF"
        private val ADDRESS_PREF = "ADDRESS_PREF"
        private val LOCATION_PREF = "LOCATION_PREF"

        /**
         * Used only when showCurrentLocation is called with isZoom true.
         */
        private val DEFAULT_ZOOM_LEVEL = 18f

        fun showLocation(context: Context, location: Location) {
            val intent = Intent(context, MapActivity::class.java)
            intent.putExtra(MODE_PREF, SHOW_LOCATION_MODE)
            intent.putExtra(LOCATION_PREF, location)
            context.startActivity(intent)
        }

        /**
         * The picked result is delivered to the fragment's onActivityResult under requestCode,
         * with RESULT_OK from the send button or RESULT_CANCELED from back.
         */
        fun pickLocation(fragment: Fragment, requestCode: Int) {
            val intent = Intent(fragment.context, MapActivity::class.java)
            intent.putExtra(MODE_PREF, PICK_LOCATION_MODE)
            fragment.startActivityForResult(intent, requestCode)
        }

        /**
         * Reads the intent built by onSendLocationClicked; a null intent yields null, and missing
         * coordinates fall back to 0.0.
         */
        fun getLocation(intent: Intent?): Location? {
            if (intent != null) {
                val ltd = intent.getDoubleExtra(LTD_PREF, 0.0)
                val lng = intent.getDoubleExtra(LNG_PREF, 0.0)
                val address = intent.getStringExtra(ADDRESS_PREF)
                val coordinates = Coordinates(ltd, lng)
                return Location(address!!, coordinates)
            }
            return null
        }

    }

    private lateinit var presenter: MapContract.Presenter
    private lateinit var map: GoogleMap

    /**
     * Stays 0 until initMapMode reads the extra inside onMapReady.
     */
    private var mode: Int = 0
    /**
     * Null until the first showCurrentLocation call; while null the send button does nothing.
     */
    private var currentLocation: LatLng? = null
    /**
     * Remembers the last handled camera position so idle events that repeat its target are
     * ignored.
     */
    private var previousCameraPosition: CameraPosition? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before super.onCreate and setContentView add content,
        // or Android throws.
        window.requestFeature(Window.FEATURE_ACTION_BAR)
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()

        setContentView(R.layout.activity_maps)

        val backButton = findViewById<ImageView>(R.id.backButton)
        backButton.setOnClickListener { onBackClicked() }
        backButton.drawable.colorizeDrawable(Color.BLACK)

        val sendLocationButton = findViewById<TextView>(R.id.sendLocationButton)
        sendLocationButton.setOnClickListener { onSendLocationClicked() }

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // The activity is the OnMapReadyCallback through MapContract.View, so onMapReady arrives
        // later with the map.
        mapFragment.getMapAsync(this)

        // initMapMode, run from onMapReady, calls the presenter, so it must already be created
        // here.
        presenter = MapPresenter(this, this)
    }

    /**
     * Tints the pick-mode views with brandColor, and is called only in pick mode.
     */
    private fun initViews() {
        val sendLocationButton = findViewById<TextView>(R.id.sendLocationButton)
        sendLocationButton.compoundDrawablesRelative.forEach { it?.colorizeDrawable(brandColor) }
        sendLocationButton.setTextColor(brandColor)

        val markerIcon = findViewById<ImageView>(R.id.markerImageView)
        markerIcon.drawable.colorizeDrawable(brandColor)

        val locationIcon = findViewById<ImageView>(R.id.locationIcon)
        locationIcon.drawable.colorizeDrawable(brandColor)
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     */
    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap

        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json))

        map.setOnCameraIdleListener {
            val cameraPosition = map.cameraPosition
            // Skip idle events that keep the target of the previous one
            if (previousCameraPosition == null || previousCameraPosition!!.target != cameraPosition.target) {
                // showCurrentLocation animates the camera to this same target, which fires another
                // idle event; storing the position first makes that repeat fail the check above.
                previousCameraPosition = googleMap.cameraPosition
                showCurrentLocation(cameraPosition.target, false)
            }
        }

        // Runs after map is assigned, because show mode adds a marker and moves the camera right
        // away.
        initMapMode()
    }

    override fun isPickLocation(): Boolean {
        return mode == PICK_LOCATION_MODE
    }

    override fun goBack() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun showRootView() {
        val rootView = findViewById<FrameLayout>(R.id.rootView)
        rootView.visibility = View.VISIBLE
    }

    override fun showPermissionToast() {
        showErrorToast(this@MapActivity, R.string.PERMISSION_LOCATION)
    }

    /**
     * Called with isZoom false by the idle listener, and with true by the presenter's first fix
     * and by showLocation.
     */
    override fun showCurrentLocation(latLng: LatLng, isZoom: Boolean) {
        currentLocation = latLng

        val newLatLng: CameraUpdate = if (isZoom) {
            CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM_LEVEL)
        } else {
            CameraUpdateFactory.newLatLng(latLng)
        }

        map.animateCamera(newLatLng)
        // The presenter answers through onGetAddressSuccess, which fills addressTextView.
        presenter.getAddressFromCoordinates(latLng)
    }

    override fun showLocationError() {
        showErrorToast(this@MapActivity, R.string.CANNOT_FIND_LOCATION)
    }

    /**
     * An empty address clears any text left from the previous position.
     */
    override fun onGetAddressSuccess(address: String) {
        if (address.isNotEmpty()) {
            val addressTextView = findViewById<TextView>(R.id.addressTextView)
            addressTextView.text = address
        } else {
            findViewById<TextView>(R.id.addressTextView).text = ""
        }
    }

    /**
     * Grant results are forwarded so the presenter's PermissionHelper can run its granted or
     * denied listener.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        presenter.onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun onBackClicked() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * The address sent is whatever addressTextView shows, which may be empty if the lookup
     * returned nothing.
     */
    private fun onSendLocationClicked() {
        val position = currentLocation ?: return

        val intent = Intent()
        intent.putExtra(LTD_PREF, position.latitude)
        intent.putExtra(LNG_PREF, position.longitude)

        val addressTextView = findViewById<TextView>(R.id.addressTextView)
        intent.putExtra(ADDRESS_PREF, addressTextView.text.toString())

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun initMapMode() {
        // Falls back to pick mode when the extra is absent.
        mode = intent.getIntExtra(MODE_PREF, PICK_LOCATION_MODE)

        // Any other mode value leaves the map without a marker or any pick controls.
        when (mode) {
            PICK_LOCATION_MODE -> {
                showPickLocationViews()
                initViews()

                // On grant the presenter shows the root view and fetches a fix; on denial it shows
                // a toast and finishes the screen with RESULT_CANCELED.
                presenter.attemptRequestLocation(this)
            }

            SHOW_LOCATION_MODE -> {
                hidePickLocationsViews()
                showLocation()
            }
        }
    }

    private fun showLocation() {
        // Without this extra no marker is added and the camera stays where it is.
        val location: Location? = intent.getParcelableExtra(LOCATION_PREF)

        if (location != null) {
            val latLng = LatLng(location.coordinates.latitude, location.coordinates.longitude)
            val markerIcon = bitmapDescriptorFromVector(this, R.drawable.ic_event_location_pin)

            map.addMarker(MarkerOptions()
                    .position(latLng)
                    .icon(markerIcon))

            // Zooms to DEFAULT_ZOOM_LEVEL, records the point as currentLocation and starts an
            // address lookup for it.
            showCurrentLocation(latLng, true)
        }
    }

    private fun showPickLocationViews() {
        findViewById<ImageView>(R.id.markerImageView).setVisible(true)
        findViewById<TextView>(R.id.sendLocationButton).setVisible(true)
    }

    private fun hidePickLocationsViews() {
        findViewById<ImageView>(R.id.markerImageView).setVisible(false)
        findViewById<TextView>(R.id.sendLocationButton).setVisible(false)
    }

}
