/*
 * Walks the booking flow of three apps, 11092 (Blueberry), 11093 (Substance) and 11094 (Violet),
 * from category to confirmation against BackendStandIn, and checks the bookings, prices, payments
 * and device calendar events that result. open signs in, grants calendar permissions, clears and
 * registers the DeviceCalendar provider and opens the booking entry; the tap helpers click and
 * then run the app for 1500, so each step's answer arrives before the next. Some tests add to
 * backend state first (a taken booking, a coupon, an empty provider list), and others go straight
 * to the confirm screen with a CalendarItem built from the services and staff declared in the
 * class. nextDay picks a Monday to Thursday, so every time used falls on an open day.
 */
package com.ralvevex.app11092.booking

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.provider.CalendarContract
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ralvevex.app11092.AppStart
import com.ralvevex.app11092.R
import com.ralvevex.app11092.fragment.booking.additionalservices.VioletBookingAdditionalServicesFragment
import com.ralvevex.app11092.fragment.booking.calendar.fragment.BlueberryBookingCalendarFragment
import com.ralvevex.app11092.fragment.booking.calendar.fragment.SubstanceBookingCalendarFragment
import com.ralvevex.app11092.fragment.booking.calendar.fragment.VioletBookingCalendarFragment
import com.ralvevex.app11092.fragment.booking.category.BlueberryBookingCategoryFragment
import com.ralvevex.app11092.fragment.booking.confirm.BaseBookingConfirmFragment
import com.ralvevex.app11092.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app11092.fragment.booking.services.BaseBookingServicesFragment
import com.ralvevex.app11092.fragment.shop.WebPaymentApprovedFragment
import com.ralvevex.app11092.fragment.shop.WebPaymentFragment
import com.ralvevex.app11092.model.settings.NavigationItem
import com.ralvevex.app11092.model.booking.CalendarItem
import com.ralvevex.app11092.model.booking.Staff
import com.ralvevex.app11092.model.booking.bookingservice.BookingService
import com.ralvevex.app11092.model.shop.productdetails.price.Price
import com.ralvevex.app11092.recycler.adapter.booking.date.BaseBookingDateAdapter
import com.ralvevex.app11092.util.formatPrice
import okhttp3.OkHttpClient
import okhttp3.Request
import org.joda.time.DateTimeConstants
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import standin.BackendStandIn
import standin.bookings
import standin.markBookingPaid

@RunWith(RobolectricTestRunner::class)
class BookingTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A new backend for each test instance, stopped in tearDown.
     */
    private val backend = BackendStandIn().start()

    @After
    fun tearDown() = backend.shutdown()

    /** The device calendar: one visible calendar; the events inserted into it. */
    class DeviceCalendar : ContentProvider() {
        override fun onCreate() = true
        // Every query answers the same single row with _id 7, whatever the uri or selection, so
        // any calendar lookup finds one calendar.
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = MatrixCursor(arrayOf("_id")).apply { addRow(arrayOf(7L)) }
        // Keeps each inserted row and answers the uri with the new count appended, so the first
        // insert gives .../1; null values insert nothing and answer null.
        override fun insert(uri: Uri, values: ContentValues?): Uri? = values?.let { events.add(it); Uri.withAppendedPath(uri, "${events.size}") }
        override fun getType(uri: Uri): String? = null
        // Deletes and updates change nothing and report 0 rows.
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        // The list lives in the companion, shared by every provider instance and every test, which
        // is why open clears it.
        companion object { val events = mutableListOf<ContentValues>() }
    }

    /** The booking screens from the menu's booking entry, as the given user of the given app. */
    private fun open(appId: Int): AppStart = AppStart(appId).apply {
        // Signs in before the booking entry is opened.
        signIn()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        // Events left by an earlier test are cleared, so single() in bookWithCash sees only this
        // test's event.
        DeviceCalendar.events.clear()
        // Registers the provider under CalendarContract.AUTHORITY, so calendar calls through the
        // content resolver reach DeviceCalendar.
        Robolectric.setupContentProvider(DeviceCalendar::class.java, CalendarContract.AUTHORITY)
        open(NavigationItem.MenuType.BOOKING, 3)
    }

    /**
     * view!! throws when the current screen has no view.
     */
    private fun <T : View> AppStart.find(id: Int): T = screen!!.view!!.findViewById(id)

    /** Taps the row at the position of the recycler (or the view with the id in it) and lets the app answer. */
    private fun AppStart.tap(recycler: RecyclerView, position: Int, id: Int? = null) {
        // When an id is given the click goes to that view inside the row, and to the row itself
        // when the id is null or not found.
        val row = row({ recycler }, position)
        (id?.let { row.findViewById<View>(it) } ?: row).performClick()
        run(1500)
    }

    private fun AppStart.tap(id: Int) {
        find<View>(id).performClick()
        run(1500)
    }

    /** Whether the text was shown in a toast since the last look. */
    private fun toasted(id: Int) = ShadowToast.showedToast(app.getString(id)).also { ShadowToast.reset() }

    /**
     * The bookings the backend holds, the seeded ones included.
     */
    private fun bookings() = backend.bookings()

    /** The grid's cell under the date header's day and beside the time list's time, as drawn on screen. */
    private fun AppStart.cell(time: LocalDateTime): View {
        // The view's centre in window coordinates.
        fun View.at() = IntArray(2).also { getLocationInWindow(it) }.let { it[0] + width / 2 to it[1] + height / 2 }
        val dates = find<RecyclerView>(R.id.recycler_date)
        // The x of the date header column for the time's day.
        val x = dates.findViewHolderForAdapterPosition((dates.adapter as BaseBookingDateAdapter).getItemPositionByValue(time))!!.itemView.at().first
        val times = find<RecyclerView>(R.id.recycler_time)
        // The y of the time row whose text equals the time as HH:mm, for example 11:00.
        val y = (0 until times.childCount).map { times.getChildAt(it) }.first { it.findViewById<TextView>(R.id.time).text == time.toString("HH:mm") }.at().second
        val grid = find<RecyclerView>(R.id.recycler_calendar)
        // Returns the grid child whose window rectangle holds that point; first throws when no
        // child does, for example when the row is scrolled out.
        return (0 until grid.childCount).map { grid.getChildAt(it) }.first {
            val (left, top) = IntArray(2).also { at -> it.getLocationInWindow(at) }.let { at -> at[0] to at[1] }
            // until leaves the right and bottom edges out, so a point on a shared border belongs
            // to one cell only.
            x in left until left + it.width && y in top until top + it.height
        }
    }

    /** The colour a person sees in the middle of the view. */
    private fun View.drawnColor() = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }.getPixel(width / 2, height / 2)

    /** Category, a service without add-ons, the free cell under a day and a time (a busy one looks busy and is refused), a comment and cash (Blueberry). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun bookWithCash() {
        // Leo is taken from 10:00 for an hour before the grid loads.
        backend.state.getAsJsonArray("bookings").add(taken(leo.id, nextDay(10)))
        val start = open(11092)
        assertTrue(start.screen is BlueberryBookingCategoryFragment)
        val categories = start.find<RecyclerView>(R.id.recycler)
        // The app shows one category.
        assertEquals(1, categories.adapter!!.itemCount)
        start.tap(categories, 0)
        // Service row 1.
        start.tap(start.find(R.id.recycler), 1)
        assertTrue(start.screen is BlueberryBookingCalendarFragment)
        // Next without a picked cell is refused.
        start.tap(R.id.next_button)
        assertTrue(toasted(R.string.SELECT_DATE))
        val busy = start.cell(nextDay(10))
        // The busy cell is drawn in blueberry_red; the NATIVE graphics mode is needed for draw to
        // produce real pixels.
        assertEquals(app.getColor(R.color.blueberry_red), busy.drawnColor())
        assertEquals(Color.TRANSPARENT, start.cell(nextDay(11)).drawnColor())
        // Tapping the busy cell does not pick it, so Next is still refused.
        busy.performClick()
        start.tap(R.id.next_button)
        assertTrue(toasted(R.string.SELECT_DATE))
        start.cell(nextDay(11)).performClick()
        // Choosing staff row 1 clears the picked cell, so Next is refused until the cell is tapped
        // again.
        start.tap(start.find(R.id.recycler_staff), 1)
        start.tap(R.id.next_button)
        assertTrue(toasted(R.string.SELECT_DATE))
        start.cell(nextDay(11)).performClick()
        start.tap(R.id.next_button)
        // With a free cell and a staff member picked, Next reaches the confirm screen.
        assertTrue(start.screen is BaseBookingConfirmFragment)
        start.find<EditText>(R.id.booking_special_wishes).setText("No perfume")
        start.tap(R.id.confirm_button_booking)
        assertTrue(toasted(R.string.BOOKING_CONFIRMED))
        val booking = bookings().last()
        // The slot starts at the picked 11:00, in the backend's date format.
        assertEquals(nextDay(11).toString("yyyy-MM-dd'T'HH:mm:ss"), booking.getAsJsonArray("slots")[0].asJsonObject.get("start").asString)
        assertEquals("Leo", booking.getAsJsonArray("appointment_staffs")[0].asJsonObject.get("name").asString)
        assertEquals("No perfume", booking.get("comment").asString)
        // Cash leaves the full 20.0 due.
        assertEquals(20.0, booking.get("amount_due").asDouble, 0.001)
        // Exactly one calendar event was inserted, and its UID_2445 is the booking's reference
        // number.
        assertEquals(booking.get("reference_number").asString, DeviceCalendar.events.single().getAsString(CalendarContract.Events.UID_2445))
    }

    /** A service with its add-on left out, a day and a time, card with the deposit: the web payment fails unpaid, thanks once paid (Substance). */
    @Test
    fun bookWithCardDeposit() {
        val start = open(11093)
        // Category 0, then service 0 of app 11093.
        start.tap(start.find(R.id.recycler), 0)
        start.tap(start.find(R.id.recycler), 0)
        start.tap(R.id.next_btn)
        assertTrue(start.screen is SubstanceBookingCalendarFragment)
        start.tapDay(nextDay(11))
        // The first time listed for the day.
        start.tap(start.find(R.id.recycler_time), 0)
        start.tap(R.id.next_button)
        start.tap(R.id.credit_card)
        start.tap(R.id.confirm_button_booking)
        // The payment panel is found by its TAG on the menu's fragment manager.
        val panel = start.menu.supportFragmentManager.findFragmentByTag(BasePaymentPanelFragment.TAG)!!.view!!
        // The deposit label shows 10.0 formatted in the menu's currency.
        assertEquals(app.getString(R.string.PAY_DEPOSIT, start.price(10.0)), panel.findViewById<RadioButton>(R.id.payment_deposit_rb).text.toString())
        panel.findViewById<RadioButton>(R.id.payment_deposit_rb).isChecked = true
        panel.findViewById<View>(R.id.payment_confirm_btn).performClick()
        start.run(1500)
        assertTrue(start.screen is WebPaymentFragment)
        // The booking already exists before payment, unpaid and with the deposit due.
        val booking = bookings().single()
        assertEquals(10.0, booking.get("amount_due").asDouble, 0.001)
        assertEquals(false, booking.get("is_paid").asBoolean)
        val web = start.find<WebView>(R.id.webView)
        // Redirects are not followed, so the Location of each answer can be handed to the app's
        // WebViewClient.
        val browser = OkHttpClient.Builder().followRedirects(false).build()
        // Loads the web view's last URL and answers its Location header; !! throws when the answer
        // has no redirect.
        fun next() = browser.newCall(Request.Builder().url(shadowOf(web).lastLoadedUrl).build()).execute().use { it.header("Location")!! }
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, next())
        start.run(500)
        // While the booking is unpaid the app stays on the payment screen.
        assertTrue(start.screen is WebPaymentFragment)
        backend.markBookingPaid(booking.get("reference_number").asString)
        // Asked again once the booking is paid, the backend redirects to the page that leads to
        // the approved screen.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, next())
        start.run(1500)
        assertTrue(start.screen is WebPaymentApprovedFragment)
    }

    /** A service with an add-on picked, a suggested time, a coupon, cash (Violet). */
    @Test
    fun bookWithAdditionalServiceAndCoupon() {
        val start = open(11094)
        start.tap(start.find(R.id.recycler), 0)
        start.tap(start.find(R.id.recycler), 0)
        // The service chosen in this app leads to the add-on screen.
        assertTrue(start.screen is VioletBookingAdditionalServicesFragment)
        start.tap(start.find(R.id.additional_services_recycler), 0)
        start.tap(R.id.next_btn)
        assertTrue(start.screen is VioletBookingCalendarFragment)
        start.tapDay(nextDay(11))
        start.tap(start.find(R.id.recycler_time), 0)
        start.tap(R.id.next_button)
        val total = start.find<TextView>(R.id.total_time_price)
        // Service and add-on together come to 50.
        assertEquals(start.price(50.0), total.text.toString())
        start.coupon("NOPE")
        // An unknown code is refused.
        assertTrue(toasted(R.string.ERROR_COUPON_CODE_IS_INVALID))
        start.coupon("FIVE")
        // After the coupon the total is 40.
        assertEquals(start.price(40.0), start.find<TextView>(R.id.total_price).text.toString())
        start.tap(R.id.confirm_button_booking)
        assertTrue(toasted(R.string.BOOKING_CONFIRMED))
        val booking = bookings().single()
        val slots = booking.getAsJsonArray("slots").map { it.asJsonObject }
        // The service and the add-on are booked back to back: the first slot ends where the second
        // starts.
        assertEquals(slots[0].get("end"), slots[1].get("start"))
        assertEquals(10.0, booking.get("discount").asDouble, 0.001)
        // 50 less the discount of 10 gives the 40 due.
        assertEquals(40.0, booking.get("amount_due").asDouble, 0.001)
    }

    /**
     * Used together in couponPricesAndFullPayment, where the expected total of 50 is 40 plus 10,
     * the first price of each service.
     */
    private val haircut = BookingService(11, "Haircut", duration = 60, prices = listOf(Price(40.0, 1), Price(36.0, 2)),
            deposits = listOf(Price(10.0, 1), Price(9.0, 2)))
    private val wash = BookingService(21, "Wash", duration = 30, prices = listOf(Price(10.0, 1), Price(9.0, 2)))
    private val mia = Staff(1, "Mia")
    private val leo = Staff(2, "Leo")

    /** The next Monday to Thursday after today (open 09:00 to 18:00), at the hour. */
    private fun nextDay(hour: Int) = generateSequence(LocalDate.now().plusDays(1)) { it.plusDays(1) }
            .first { it.dayOfWeek <= DateTimeConstants.THURSDAY }.toLocalDateTime(LocalTime(hour, 0))

    /**
     * Formats with the menu's currency, so expected texts match whatever currency the app uses.
     */
    private fun AppStart.price(value: Double) = formatPrice(menu.currency, value)

    private fun AppStart.coupon(code: String) {
        // The coupon entry, its code field and its confirm button all sit inside coupon_view.
        val view = find<View>(R.id.coupon_view)
        view.findViewById<View>(R.id.enter_coupon).performClick()
        view.findViewById<EditText>(R.id.promocode).setText(code)
        view.findViewById<View>(R.id.confirm_button).performClick()
        run(1500)
    }

    /** Coupon errors, a percent coupon on one of two services, and card payment of the full price. */
    @Test
    fun couponPricesAndFullPayment() {
        val start = open(11092)
        // Opens the confirm screen directly with Mia and Leo, haircut and wash at 09:00 and 10:00,
        // and Mia chosen.
        start.menu.navigationController.goBookingConfirm(CalendarItem(listOf(mia, leo), listOf(haircut, wash),
                listOf(nextDay(9), nextDay(10)), true), mia.id)
        start.run(1500)
        val total = start.find<TextView>(R.id.total_time_price)
        // endsWith is used because the label holds more than the price.
        assertTrue(total.text.endsWith(start.price(50.0)))
        // An empty code is refused.
        start.coupon("")
        assertTrue(toasted(R.string.ERROR_COUPON_CODE_IS_INVALID))
        // The backend treats OLD as expired.
        start.coupon("OLD")
        assertTrue(toasted(R.string.ERROR_COUPON_IS_EXPIRED))
        // A coupon added to the backend for service 11, the haircut, with 5.0 off under
        // currency_id 1: 50 less 5 gives 45.
        backend.state.getAsJsonArray("booking_coupons").add(JsonParser().parse("""{"code": "USD5", "applicant_ids": [11], "discounts": [{"currency_id": 1, "value": 5.0}]}"""))
        start.coupon("USD5")
        assertTrue(total.text.endsWith(start.price(45.0)))
        start.coupon("CUT25")
        // After this coupon the total is 40.
        assertTrue(total.text.endsWith(start.price(40.0)))
        start.tap(R.id.credit_card)
        start.tap(R.id.confirm_button_booking)
        val panel = start.menu.supportFragmentManager.findFragmentByTag(BasePaymentPanelFragment.TAG)!!.view!!
        assertEquals(app.getString(R.string.PAY_FULL_PRICE, start.price(40.0)), panel.findViewById<RadioButton>(R.id.payment_full_rb).text.toString())
        panel.findViewById<RadioButton>(R.id.payment_full_rb).isChecked = true
        panel.findViewById<View>(R.id.payment_confirm_btn).performClick()
        start.run(1500)
        assertTrue(start.screen is WebPaymentFragment)
        // The booking is created with the discounted 40 due.
        assertEquals(40.0, bookings().single().get("amount_due").asDouble, 0.001)
    }

    /** Card without a provider; a time taken meanwhile for the chosen staff member, and for any. */
    @Test
    fun refusedConfirmations() {
        // An empty provider list leaves card payment with nothing to choose.
        backend.state.getAsJsonObject("config").getAsJsonObject("settings").add("payment_providers", JsonArray())
        val start = open(11092)
        val trim = BookingService(12, "Beard trim", duration = 30, prices = listOf(Price(20.0, 1), Price(18.0, 2)))
        // Opens the confirm screen with Leo alone, for the trim at 09:00.
        start.menu.navigationController.goBookingConfirm(CalendarItem(listOf(leo), listOf(trim), listOf(nextDay(9)), true), leo.id)
        start.run(1500)
        start.tap(R.id.credit_card)
        start.tap(R.id.confirm_button_booking)
        // Card with no provider is refused before any booking is made.
        assertTrue(toasted(R.string.CHOOSE_CREDIT_SYSTEM_LABEL))
        // Leo's 09:00 is taken after the screen has loaded, so the confirmation itself must find
        // the clash.
        backend.state.getAsJsonArray("bookings").add(taken(leo.id, nextDay(9)))
        start.tap(R.id.cash)
        start.tap(R.id.confirm_button_booking)
        assertTrue(toasted(R.string.ERROR_TIME_FOR_BOOKING_IS_NOT_FREE))
        start.menu.navigationController.goBack()
        start.run(500)
        // -1 as the staff id is the any staff member case; Leo is the only staff in the item and
        // he is taken.
        start.menu.navigationController.goBookingConfirm(CalendarItem(listOf(leo), listOf(trim), listOf(nextDay(9)), true), -1)
        start.run(1500)
        start.tap(R.id.confirm_button_booking)
        assertTrue(toasted(R.string.ERROR_BOOKING_NO_STAFF_AVAILABLE))
        // The only booking is the seeded one; neither refused confirmation created a booking.
        assertEquals(1, bookings().size)
    }

    /** A booking of another user that holds the staff member from the time for an hour. */
    private fun taken(staffId: Int, time: LocalDateTime) = JsonObject().apply {
        // Every call uses the same id and reference number; each test seeds at most one such
        // booking.
        addProperty("booking_info_id", 100)
        addProperty("reference_number", "B-0100")
        addProperty("user_id", 2)
        addProperty("status", "BOOKED")
        add("slots", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("staff_id", staffId)
                addProperty("start", time.toString("yyyy-MM-dd'T'HH:mm:ss"))
                addProperty("end", time.plusHours(1).toString("yyyy-MM-dd'T'HH:mm:ss"))
            })
        })
    }

    private fun AppStart.times() = find<RecyclerView>(R.id.recycler_time).let { times ->
        (0 until times.adapter!!.itemCount).map { times.scrollToPosition(it); run(100); times.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.time).text.toString() }
    }

    private fun AppStart.tapDay(day: LocalDateTime) = find<RecyclerView>(R.id.recycler_date).let {
        // Runs in steps of 100 while the date list is empty, at most 50 times, before looking up
        // the day.
        for (wait in 1..50) if (it.adapter!!.itemCount == 0) run(100)
        // Taps the date row that the adapter maps to the given day.
        tap(it, (it.adapter as BaseBookingDateAdapter).getItemPositionByValue(day))
    }

    /** Free times of a day for any staff member or one of them, and the suggested times with an add-on (Substance). */
    @Test
    fun freeAndSuggestedTimes() {
        // Leo is busy from 10:00 to 11:00.
        backend.state.getAsJsonArray("bookings").add(taken(leo.id, nextDay(10)))
        val start = open(11093)
        start.tap(start.find(R.id.recycler), 0)
        start.tap(start.find(R.id.recycler), 0)
        start.tap(R.id.next_btn)
        // nextDay(0) is midnight of the same day as the other tests use.
        start.tapDay(nextDay(0))
        // With any staff member 10:00 is still free, because only Leo is busy.
        assertEquals(listOf("09:00", "09:30", "10:00"), start.times().take(3))
        start.tap(start.find(R.id.recycler_staff), 1)
        // For staff row 1, Leo, the list jumps from 09:00 to 11:00, so no start from 09:30 to
        // 10:30 is offered.
        assertEquals(listOf("09:00", "11:00", "11:30"), start.times().take(3))
        start.menu.navigationController.goBack()
        start.run(1500)
        // Back on the service list, service 0 again, this time with its add-on picked.
        start.tap(start.find(R.id.recycler), 0)
        start.tap(start.find(R.id.additional_services_recycler), 0)
        start.tap(R.id.next_btn)
        start.tapDay(nextDay(0))
        // With the add-on the first suggested time is 10:00.
        assertEquals("10:00", start.times().first())
    }
}
