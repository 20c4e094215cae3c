/*
 * Shows an app's about screen: the fragment inflates a layout chosen by its subclass, wires
 * pull-to-refresh, the terms button and three lists, then asks a presenter for the app details. On
 * success it fills the description, a contact list, the weekly schedule, social links and a map
 * with one marker per location. On a null result it swaps the content for a placeholder.
 * Subclasses supply the layout, title, name, status view, terms hiding and toolbar offset
 * handling. Share events arrive over EventBus only between onViewCreated and onDestroyView, and
 * appDetails and aboutUsHelper exist only after a successful load.
 */
package com.ralvevex.app11092.fragment.about.aboutus

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BaseFragment
import com.ralvevex.app11092.fragment.about.aboutus.shareappdialog.ShareAppDialogFragment
import com.ralvevex.app11092.model.about.appdata.AppDataModel
import com.ralvevex.app11092.model.about.appdata.SectionType
import com.ralvevex.app11092.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app11092.model.about.appdetailsmodel.termsOfUseText
import com.ralvevex.app11092.model.about.shopschedule.ShopSchedule
import com.ralvevex.app11092.model.eventbus.ShareLinkEvent
import com.ralvevex.app11092.model.eventbus.ShareQRCodeEvent
import com.ralvevex.app11092.model.settings.NavigationItem
import com.ralvevex.app11092.recycler.adapter.about.AboutDataAdapter
import com.ralvevex.app11092.recycler.adapter.about.ScheduleRecyclerAdapter
import com.ralvevex.app11092.recycler.adapter.about.SocialLinkRecyclerAdapter
import com.ralvevex.app11092.util.AboutUsHelper
import com.ralvevex.app11092.util.bitmapDescriptorFromVector
import com.ralvevex.app11092.util.showAlertDialog
import com.ralvevex.app11092.util.startSendingEmail
import com.ralvevex.app11092.util.startShareImageIntent
import com.ralvevex.app11092.util.startShareTextIntent
import com.ralvevex.app11092.util.extension.android.makeTextViewWithHyperlink
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app11092.util.extension.view.destroy
import com.ralvevex.app11092.util.toast.showErrorToast
import com.ralvevex.app11092.view.PlaceholderView
import com.ralvevex.app11092.view.ScrollableMapView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * The host activity must implement MenuController, because onAttach casts the context to it and
 * every setup step reads configuration and navigation through it.
 */
abstract class BaseAboutUsFragment : BaseFragment(), BaseAboutUsContract.View {

    companion object {
        val TAG: String = BaseAboutUsFragment::class.java.simpleName

        /**
         * Used both for the initial map camera and for the zoom passed along when a location row
         * is tapped.
         */
        const val DEFAULT_ZOOM_LEVEL = 17f
        const val APP_ID_EXTRA = "APP_ID_EXTRA"
        const val ABOUT_BLANK_URL = "about:blank"

        /**
         * Callers must set this bundle as the fragment arguments: onViewCreated dereferences
         * arguments with !! and throws without them.
         */
        fun getArgumentsBundle(appId: Int) = Bundle().apply { putInt(APP_ID_EXTRA, appId) }
    }

    /**
     * Created anew in each onViewCreated, so getPresenter throws
     * UninitializedPropertyAccessException if called before the view exists.
     */
    private lateinit var presenter: BaseAboutUsContract.Presenter

    private val placeHolderView: PlaceholderView by view(R.id.placeholder)
    protected val swipeRefreshView: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected lateinit var menuController: MenuController
    protected val toolbarLayout: CollapsingToolbarLayout by view(R.id.collapse_toolbar)
    private val appDescriptionTv: TextView by view(R.id.app_description_tv)
    protected val businessTermsTv: TextView by view(R.id.business_terms_tv)
    protected val statusTv: TextView by view(R.id.status_tv)
    private val appDataRv: RecyclerView by view(R.id.app_data_recycler_view)
    private val scheduleRv: RecyclerView by view(R.id.time_table_recycler)
    private val socialLinksRv: RecyclerView by view(R.id.social_links_recycler)
    private val scrollView: NestedScrollView by view(R.id.about_us_scroll)
    private val mapContainerFl: FrameLayout by view(R.id.map_container)

    private val webClient by lazy {
        object : WebViewClient() {
        }
    }

    /**
     * Resolved on the first onResume and then cached for this fragment instance: the configured
     * ABOUT menu item title if present, otherwise the ABOUT_US string resource.
     */
    private val title: String by lazy {
        val aboutUsTitle = menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.ABOUT)
        aboutUsTitle.takeIfNotNullNorEmpty() ?: getString(R.string.ABOUT_US)
    }

    /**
     * Reads appDetails, so it may only be touched after a successful load. Being lazy, it keeps
     * the first value even if a later refresh returns different terms text.
     */
    private val businessTermsTitle: String by lazy {
        appDetails.termsOfUseText().takeIfNotNullNorEmpty() ?: getString(R.string.BUSINESS_TERMS_OF_USE)
    }

    private lateinit var scheduleAdapter: ScheduleRecyclerAdapter
    private lateinit var socialLinksAdapter: SocialLinkRecyclerAdapter
    /**
     * Zero means no id was given; requestAppDetails then falls back to the activity's app id.
     */
    private var appId: Int = 0
    private lateinit var appDataAdapter: AboutDataAdapter
    private lateinit var aboutUsHelper: AboutUsHelper
    /**
     * Assigned only in onRequestAppDetailsSuccess; section clicks, the map callback and the terms
     * title all depend on it.
     */
    private lateinit var appDetails: AppDetailsModel

    override fun getPresenter(): BaseAboutUsContract.Presenter = presenter

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Throws ClassCastException if the host context does not implement MenuController.
        menuController = context as MenuController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the framework would not call the options menu callbacks below.
        setHasOptionsMenu(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        Timber.d("onPrepareOptionsMenu")
        // Hides the activity's own menu group so only this fragment's items, such as share, stay
        // visible.
        menu.setGroupVisible(R.id.group_menu_activity, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        inflater.inflate(R.menu.menu_fragment_about_us, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Timber.d("onOptionsItemSelected")
        return when (item.itemId) {
            R.id.menu_item_share -> {
                // The dialog only starts the share flow; the user's choice comes back as a
                // ShareLinkEvent or ShareQRCodeEvent handled further down.
                val sharedUrl = menuController.appConfigStorage.appSettings.sharedUrl
                ShareAppDialogFragment.newInstance(sharedUrl).show(childFragmentManager, ShareAppDialogFragment.TAG)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    protected abstract fun onViewInflated(root: View)

    protected abstract fun setTitle(title: String)

    @LayoutRes
    protected abstract fun getLayoutResId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is not attached here; the fragment framework attaches the returned root itself.
        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Paired with unregister in onDestroyView; EventBus rejects registering the same
        // subscriber twice, so the pair must stay balanced across view recreations.
        EventBus.getDefault().register(this)
        // Runs before any view delegate is read below, giving the subclass a chance to set up its
        // own views first.
        onViewInflated(view)
        // A bundle without the key yields 0, which requestAppDetails treats as "use the activity's
        // app id".
        appId = arguments!!.getInt(APP_ID_EXTRA)
        presenter = BaseAboutUsPresenter(this, menuController.appConfigRepository, menuController.marketingPopupConfig)
        swipeRefreshView.setColorSchemeColors(menuController.brandColor)
        // The spinner started here is stopped in both the success and the error callbacks.
        swipeRefreshView.setOnRefreshListener {
            swipeRefreshView.isRefreshing = true
            requestAppDetails()
        }
        businessTermsTv.setOnClickListener {
            menuController.navigationController.goTermsOfUse(businessTermsTitle)
        }
        socialLinksAdapter = SocialLinkRecyclerAdapter(menuController)
        // Social links scroll horizontally; the schedule and contact lists use the default
        // vertical orientation.
        initRecycler(socialLinksRv, socialLinksAdapter, LinearLayoutManager.HORIZONTAL)
        scheduleAdapter = ScheduleRecyclerAdapter(menuController)
        initRecycler(scheduleRv, scheduleAdapter)
        appDataAdapter = AboutDataAdapter(menuController, sectionClickHandler())
        initRecycler(appDataRv, appDataAdapter)
        // Initial load; the result arrives asynchronously through onRequestAppDetailsSuccess or
        // onRequestAppDetailsError.
        requestAppDetails()
    }

    /**
     * Nested scrolling is turned off so the enclosing NestedScrollView scrolls all lists together
     * as one page.
     */
    private fun initRecycler(recycler: RecyclerView, recyclerAdapter: RecyclerView.Adapter<*>,
                             orientation: Int = LinearLayoutManager.VERTICAL) {
        recycler.setHasFixedSize(true)
        recycler.layoutManager = LinearLayoutManager(recycler.context, orientation, false)
        recycler.adapter = recyclerAdapter
        recycler.isNestedScrollingEnabled = false
    }

    private fun requestAppDetails() {
        // For example, arguments holding 42 request app 42, while 0 requests menuController.appId
        // instead.
        var id = appId
        if (id == 0) id = menuController.appId
        presenter.requestAppDetails(id)
    }

    override fun isDrawerEnabled(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Reapplied on every resume, using the cached lazy title.
        setTitle(title)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        swipeRefreshView.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")
        EventBus.getDefault().unregister(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        // Delegates to aboutUsHelper, which exists only after a successful load.
        aboutUsHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onRequestAppDetailsSuccess(appDetails: AppDetailsModel?) {
        Timber.d("onRequestAppDetailsSuccess")
        if (appDetails != null) {
            scrollView.setVisible(true)
            placeHolderView.setVisible(false)
            swipeRefreshView.isRefreshing = false
            this.appDetails = appDetails
            aboutUsHelper = AboutUsHelper(appDetails)
            // The subclass hook runs before the base class fills its own views, so the subclass
            // sees the details first.
            onAppDetailsReceived(appDetails)
            initAppName(appDetails.name)
            initAppDetailsList()
            initSchedule()
            initTermsOfUseButton()
            appDescriptionTv.text = appDetails.description
            appDescriptionTv.makeTextViewWithHyperlink()
            socialLinksAdapter.addAll(appDetails.socialLinks)
            // Done last, because onMapReady reads appDetails, which has been assigned by this
            // point.
            initGoogleMap()
        } else {
            placeHolderView.setVisible(true)
            scrollView.setVisible(false)
        }
    }

    protected abstract fun onAppDetailsReceived(appDetails: AppDetailsModel)

    private fun initGoogleMap() {
        Timber.d("initGoogleMap")
        // If the layout has no map view, mapView is null and the map step is skipped entirely.
        val mapView = view?.findViewById<ScrollableMapView>(R.id.map)
        mapView?.run {
            // The MapView lifecycle is driven by hand here: it gets the fragment arguments as its
            // creation bundle, is resumed at once, and then reports back through onMapReady.
            onCreate(arguments)
            onResume()
            getMapAsync(this@BaseAboutUsFragment)
        }
    }

    protected abstract fun initAppName(name: String)

    private fun initAppDetailsList() {
        // Rows appear only for non-empty data, always in the order location, phone, email; for
        // example, details with no phones produce just the location and email rows.
        val detailsList = mutableListOf<AppDataModel>()
        val locations = aboutUsHelper.getSimpleLocations()
        if (locations != null && locations.isNotEmpty()) {
            detailsList.add(AppDataModel(R.string.LOCATION, R.drawable.ic_map_pin, locations, SectionType.LOCATION))
        }

        val phones = aboutUsHelper.getSimplePhones()
        if (phones != null && phones.isNotEmpty()) {
            detailsList.add(AppDataModel(R.string.PHONE, R.drawable.ic_about_app_phone, phones, SectionType.PHONE))
        }

        val email = aboutUsHelper.getEmail()
        if (email != null && email.isNotEmpty()) {
            detailsList.add(AppDataModel(R.string.EMAIL, R.drawable.ic_about_email, email, SectionType.EMAIL))
        }

        appDataAdapter.addAll(detailsList)
    }

    private fun isFirstLocationAvailable(): Boolean {
        return appDetails.locations.first().coordinates != null
    }

    private fun initSchedule() {
        // The schedule is built with the business's hour offset; the same object feeds both the
        // list and the subclass status view.
        val shopSchedule = ShopSchedule(appDetails.timeOffsetInHours, appDetails.dailySchedules)
        scheduleAdapter.addAll(shopSchedule.getDailySchedules())
        initStatusView(shopSchedule)
    }

    protected abstract fun initStatusView(shopSchedule: ShopSchedule)

    private fun initTermsOfUseButton() {
        // The title is always set, but the button is hidden when no terms file name is configured.
        businessTermsTv.text = businessTermsTitle
        val fileName = menuController.appConfigStorage.termsOfUse.fileName
        if (fileName.isNullOrEmpty()) {
            hideBusinessTerms()
        }
    }

    protected abstract fun hideBusinessTerms()

    override fun onRequestAppDetailsError(errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestAppDetailsError")
        // Existing content stays on screen; only the spinner stops and a toast explains the
        // failure.
        swipeRefreshView.isRefreshing = false
        showErrorToast(context!!, errorId, errorMsg)
    }

    /**
     * Returns a lambda that the contact adapter calls with the tapped row's type. With more than
     * one location or phone, a chooser dialog lists them; otherwise the first entry is used
     * directly. For example, three phone numbers open a dialog backed by getSimplePhones with
     * phoneNumberClickHandler as its callback.
     */
    private fun sectionClickHandler() = { sectionType: SectionType ->
        when (sectionType) {
            SectionType.LOCATION -> {
                val locations = appDetails.locations
                when {
                    locations.size > 1 -> showAlertDialog(context!!, aboutUsHelper.getSimpleLocations(), locationClickHandler())
                    else -> locationClickHandler().invoke(locations[0].address)
                }
            }
            SectionType.PHONE -> {
                val phoneNumbers = appDetails.phoneNumbers
                when {
                    phoneNumbers.size > 1 -> showAlertDialog(context!!, aboutUsHelper.getSimplePhones(), phoneNumberClickHandler())
                    else -> phoneNumberClickHandler().invoke(phoneNumbers[0].phoneNumber)
                }
            }
            SectionType.EMAIL -> {
                val email = appDetails.email
                startSendingEmail(this, email)
            }
            else -> {
            }
        }
    }

    /**
     * Each call builds a new lambda that forwards the chosen address, with the default zoom, to
     * aboutUsHelper.
     */
    private fun locationClickHandler() = { location: String ->
        aboutUsHelper.handleLocationClick(location, DEFAULT_ZOOM_LEVEL, this)
    }

    /**
     * Each call builds a new lambda that forwards the chosen number to aboutUsHelper.
     */
    private fun phoneNumberClickHandler() = { phoneNumber: String ->
        aboutUsHelper.handlePhoneNumberClick(phoneNumber, this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareLinkEventReceived(event: ShareLinkEvent) {
        // Tells the presenter the app was shared, then opens a text share using the configured
        // share text.
        presenter.setAppSharedTrue()
        val shareText = menuController.appConfigStorage.appSettings.shareConfig.app
        startShareTextIntent(context!!, shareText)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareQrCodeEventReceived(event: ShareQRCodeEvent) {
        // Marks the app as shared, then shares the bitmap at the URI carried by the event.
        presenter.setAppSharedTrue()
        startShareImageIntent(context!!, event.sharedBitmapUri)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.run {
            // With no locations, the map keeps its default camera and shows no markers.
            if (!appDetails.locations.isNullOrEmpty()) {
                val location = appDetails.locations[0].coordinates
                // Centers on the first location at zoom 17, then adds a marker at every location's
                // coordinates.
                val initCameraPosition = CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), DEFAULT_ZOOM_LEVEL)
                animateCamera(initCameraPosition)
                appDetails.locations.forEach { addMarker(MarkerOptions().position(LatLng((it.coordinates.latitude), (it.coordinates.longitude))).icon(bitmapDescriptorFromVector(context!!, R.drawable.ic_about_us_map_pin))) }
            }
        }
    }

    /**
     * Subclasses must react to app bar collapse offsets themselves.
     */
    abstract override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int)
}
