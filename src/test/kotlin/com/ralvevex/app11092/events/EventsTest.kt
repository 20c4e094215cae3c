package com.ralvevex.app11092.events

import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.ralvevex.app11092.AppStart
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.maps.MapActivity
import com.ralvevex.app11092.fragment.events.calendar.BaseEventCalendarFragment
import com.ralvevex.app11092.fragment.events.details.BaseEventDetailsFragment
import com.ralvevex.app11092.model.settings.NavigationItem
import com.ralvevex.app11092.view.EventCalendarView
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import standin.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class EventsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val backend = BackendStandIn().start()

    @After
    fun tearDown() = backend.shutdown()

    /**
     * Looks only inside the current screen's view and throws if there is no screen or it has no
     * view yet.
     */
    private fun <T : View> AppStart.find(id: Int): T = screen!!.view!!.findViewById(id)

    /**
     * Every tap is followed by run(1500), so callers check the screen only after the click's work
     * has had time to finish.
     */
    private fun AppStart.tap(view: View) {
        view.performClick()
        run(1500)
    }

    private fun list(start: AppStart) = start.find<RecyclerView>(R.id.recycler_view)

    /**
     * The lambda looks the list up again on each call, so it still finds the list after the screen
     * is rebuilt.
     */
    private fun row(start: AppStart, position: Int): View = start.row({ list(start) }, position)

    /** The days of the month that the stand-in's events fall on. */
    private fun eventDays(month: LocalDate) = backend.state.getAsJsonArray("events")
            .map { LocalDate.now().plusDays(it.asJsonObject.get("in_days").asLong) }.filter { it.withDayOfMonth(1) == month.withDayOfMonth(1) }.toSet()

    /** The list in pages by the last id, then one event's details; a wrong id is reported. */
    @Test
    fun browseEvents() {
        val start = AppStart(11092)
        start.open(NavigationItem.MenuType.EVENTS, 5)
        // Bringing the third row into view makes the list ask for its next page, and the run lets
        // that page arrive.
        row(start, 2)
        start.run(1500)
        val ids = (0 until list(start).adapter!!.itemCount).map { (row(start, it).findViewById<TextView>(R.id.title)).text.toString() }
        assertEquals(listOf("Reading", "Tasting", "Workshop", "Concert", "Market"), ids)
        // Keeps only the list requests, whether or not they carry a query, so detail requests
        // don't appear in the page sequence.
        val pages = backend.requests.map { it.path }.filter { it.startsWith("/api/AppEvent?") || it == "/api/AppEvent" }
        assertEquals(listOf("/api/AppEvent", "/api/AppEvent?appEventId=2"), pages)
        start.tap(row(start, 2))
        assertTrue(start.screen is BaseEventDetailsFragment)
        assertEquals("Pottery", start.find<TextView>(R.id.description).text.toString())
        start.menu.navigationController.goBack()
        start.run(500)
        start.menu.navigationController.goEventDetails(99L)
        start.run(1500)
        assertTrue(ShadowToast.showedToast(app.getString(R.string.ERROR_AN_INTERNAL_SERVER_ERROR)))
    }

    /** Attend and then unattend from the details: the button and the attendees change (Substance). */
    @Test
    fun attendAndUnattend() {
        val start = AppStart(11093)
        start.signIn()
        start.open(NavigationItem.MenuType.EVENTS, 5)
        start.tap(row(start, 2))
        val attendees = backend.state.getAsJsonArray("events")[1].asJsonObject.getAsJsonArray("subscribers")
        val attend = start.find<TextView>(R.id.attend_text)
        assertEquals(app.getString(R.string.ATTEND), attend.text.toString())
        start.tap(start.find(R.id.container_attend))
        assertEquals(app.getString(R.string.ATTENDING), attend.text.toString())
        assertEquals(listOf(1), attendees.map { it.asInt })
        // Lets the attend request settle before the second tap, so the two requests don't overlap.
        start.run(1000)
        start.tap(start.find(R.id.container_attend))
        assertEquals(app.getString(R.string.ATTEND), attend.text.toString())
        assertEquals(0, attendees.size())
    }

    /** The month with the days that have events marked, and a chosen day's events. */
    @Test
    fun monthCalendar() {
        val start = AppStart(11092)
        start.open(NavigationItem.MenuType.EVENTS, 5)
        shadowOf(start.menu).clickMenuItem(R.id.menu_item_calendar)
        start.run(1500)
        assertTrue(start.screen is BaseEventCalendarFragment)
        val calendar = start.find<EventCalendarView>(R.id.calendar)
        val today = LocalDate.now()
        // Each event day becomes the library's CalendarDay through its start of day in the system
        // zone, the same conversion used for the tapped day below.
        val marked = eventDays(today).map { CalendarDay.from(Date.from(it.atStartOfDay(ZoneId.systemDefault()).toInstant())) }.toSet()
        assertEquals(marked, calendar.selectedDates.toSet())
        // Tomorrow if it falls in the shown month, otherwise today; on 31 January, for example, 1
        // February is in another month, so today is used.
        val day = today.plusDays(1).takeIf { it.month == today.month } ?: today
        dayView(calendar, CalendarDay.from(Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant())))!!.performClick()
        start.run(1500)
        val events = start.find<RecyclerView>(R.id.events_recycler)
        // The expected title follows from which day was tapped.
        val expected = if (day == today) "Tasting" else "Workshop"
        assertEquals(1, events.adapter!!.itemCount)
        assertEquals(expected, events.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.name).text.toString())
    }

    /** The library's view of a day of the shown month. */
    private fun dayView(view: View, day: CalendarDay): View? = when {
        // Matches the library's day cells by class name and reads their date through reflection;
        // isShown skips cells of months the pager is not showing.
        view.javaClass.simpleName == "DayView" && view.isShown ->
            view.takeIf { view.javaClass.getMethod("getDate").apply { isAccessible = true }.invoke(view) == day }
        // Searches the children depth-first and returns the first match.
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { dayView(view.getChildAt(it), day) }.firstOrNull()
        else -> null
    }

    /** An event's place from its row: the map shows a marker there. */
    @Test
    fun showEventPlace() {
        val start = AppStart(11092)
        start.open(NavigationItem.MenuType.EVENTS, 5)
        start.tap(row(start, 0).findViewById(R.id.container_location))
        val map = (start.activity as MapActivity).map()
        // The place is checked twice, as the marker's latitude and as the camera target's
        // longitude, each within 1e-9.
        assertEquals(52.54, map.markers.single().position.latitude, 1e-9)
        assertEquals(13.44, map.cameraPosition.target.longitude, 1e-9)
    }

    private fun MapActivity.map(): GoogleMap {
        var map: GoogleMap? = null
        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        shadowOf(Looper.getMainLooper()).idle()
        return map!!
    }

    /**
     * Picking a place for a chat message: without the device's location the error is shown and
     * nothing is sent; with a fix, its address is shown and sent as a location message, and none
     * where the geocoder knows none.
     */
    @Test
    @Config(shadows = [AddressBook::class])
    fun pickLocation() {
        val start = AppStart()
        start.signIn()
        start.open(NavigationItem.MenuType.CHAT, 6)
        start.tap(start.find<RecyclerView>(R.id.recycler).findViewHolderForAdapterPosition(0)!!.itemView)
        val room = start.screen!!
        // Message count before any pick, used to prove that the failed pick sent nothing.
        val sent = backend.state.getAsJsonArray("chat_messages").size()
        // Opens the attach menu and then the location option, and returns the map activity that is
        // now on top.
        fun pick(): MapActivity {
            room.requireView().findViewById<View>(R.id.attach_button).performClick()
            start.tap(room.requireView().findViewById(R.id.pick_location))
            return start.activity as MapActivity
        }
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        // With location turned off, leaving the map must show the cannot-find-location toast and
        // leave the message count unchanged.
        locations.setLocationEnabled(false)
        start.tap(pick().findViewById(R.id.backButton))
        assertTrue(ShadowToast.showedToast(app.getString(R.string.CANNOT_FIND_LOCATION)))
        assertEquals(sent, backend.state.getAsJsonArray("chat_messages").size())

        locations.setLocationEnabled(true)
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, android.location.Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 52.54; longitude = 13.44; time = 1
        })
        // Keys are exact Double pairs, so only a fix with exactly these coordinates gets these
        // lines.
        AddressBook.lines[52.54 to 13.44] = listOf("Main St 1", "Berlin")
        val map = pick()
        // The address lines are shown joined with a comma and a space.
        assertEquals("Main St 1, Berlin", map.findViewById<TextView>(R.id.addressTextView).text.toString())
        start.tap(map.findViewById(R.id.sendLocationButton))
        val message = backend.state.getAsJsonArray("chat_messages").last().asJsonObject
        assertEquals("LOCATION", message.get("message_type").asString)
        assertEquals("Main St 1, Berlin", message.getAsJsonObject("location").get("address").asString)

        // A newer fix at coordinates the AddressBook does not know, so the shown and sent address
        // are both empty.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, android.location.Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.14; longitude = 11.58; time = 2
        })
        val nowhere = pick()
        assertEquals("", nowhere.findViewById<TextView>(R.id.addressTextView).text.toString())
        start.tap(nowhere.findViewById(R.id.sendLocationButton))
        assertEquals("", backend.state.getAsJsonArray("chat_messages").last().asJsonObject.getAsJsonObject("location").get("address").asString)
    }
}

/** The device's geocoder as the test knows it: the address lines of known points, none elsewhere. */
@Implements(Geocoder::class)
class AddressBook {
    /**
     * Kept in a companion object, so entries persist in the JVM between tests and are visible to
     * every shadow instance.
     */
    companion object {
        val lines = mutableMapOf<Pair<Double, Double>, List<String>>()
    }

    /**
     * Returns one Address whose lines sit at their list indexes for a known point, and an empty
     * list for any other point.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            listOfNotNull(lines[latitude to longitude]?.let { known ->
                Address(Locale.US).apply { known.forEachIndexed { i, line -> setAddressLine(i, line) } }
            })
}
