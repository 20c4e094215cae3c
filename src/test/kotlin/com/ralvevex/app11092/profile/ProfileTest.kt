/*
 * Robolectric tests of My profile and its history tabs. Each starts signed in, against a backend
 * seeded at construction with a post, a product, a wish, a purchase and two bookings for user 1.
 * myProfile opens the profile and tab taps a tab of its strip, returning that tab's child
 * fragment. list lays out a list tall enough to bind every row, and confirm accepts the latest
 * alert. Tests then tap rows or post to the EventBus and check the backend's state or requests;
 * tearDown replaces the default EventBus between tests.
 */
package com.ralvevex.app11092.profile

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonParser
import com.ralvevex.app11092.AppStart
import com.ralvevex.app11092.R
import com.ralvevex.app11092.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app11092.fragment.history.myappointmentinfo.BaseMyAppointmentInfoFragment
import com.ralvevex.app11092.fragment.history.myappointmentlist.MyAppointmentListFragment
import com.ralvevex.app11092.fragment.history.myfeedlist.MyFeedListFragment
import com.ralvevex.app11092.fragment.history.mypurchaseinfo.BaseMyPurchaseInfoFragment
import com.ralvevex.app11092.fragment.history.mypurchaselist.MyPurchaseListFragment
import com.ralvevex.app11092.fragment.history.mywishlist.MyWishListFragment
import com.ralvevex.app11092.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app11092.fragment.profile.userprofile.BaseUserProfileFragment
import com.ralvevex.app11092.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.model.settings.NavigationItem.MenuType
import java.time.LocalDateTime
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.BackendStandIn

/** My profile and its history tabs from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * The seed replaces these keys of the state as a whole, since JsonObject.add overwrites an
     * existing member, so each list holds only the rows below.
     */
    private val backend = BackendStandIn().start().apply {
        // Booking times are relative to now, one in 30 minutes and one in three days. withNano(0)
        // keeps whole seconds in the text they are written into.
        val soon = LocalDateTime.now().plusMinutes(30).withNano(0)
        val later = LocalDateTime.now().plusDays(3).withNano(0)
        // One currency object, spliced into every place in the seed that needs one.
        val usd = """{"id": 1, "code": "USD", "name": "US dollar", "symbol_native": "$"}"""
        JsonParser().parse("""{
          "feeds": [{"id": 7, "feed_view_type": 0, "created_on": 1765000000000, "owner_type": "CLIENT", "feed_owner": {"id": 1, "user_name": "Anna Smith"}, "description": "My first post", "liked_by": [2]}],
          "feed_comments": [],
          "products": [{"id": 10, "name": "Shirt", "prices": [{"value": 20, "currency_id": 1}]}],
          "wishes": [{"id": 3, "user_id": 1, "product_id": 10}],
          "purchases": [{"id": 5, "user_id": 1, "ordered_date": "2026-01-02T10:00:00", "status": 0, "price": 40.0, "currency": $usd, "discount": 0, "shipment_price": 0,
                         "products": [{"name": "Shirt", "price": 20.0, "price_with_discount": 20.0, "amount": 2, "currency": $usd}]}],
          "bookings": [{"booking_info_id": 1, "booking_id": 1, "reference_number": "B-0001", "user_id": 1, "booking_date": "$soon", "status": "BOOKED", "currency": $usd, "appointment_services": [], "appointment_staffs": []},
                       {"booking_info_id": 2, "booking_id": 2, "reference_number": "B-0002", "user_id": 1, "booking_date": "$later", "status": "BOOKED", "currency": $usd, "appointment_services": [], "appointment_staffs": []}]
        }""").asJsonObject.entrySet().forEach { (key, value) -> state.add(key, value) }
    }
    private val app = RuntimeEnvironment.getApplication()

    /** The screens of a test stay subscribed to the shared EventBus; a later test starts without them. */
    @After
    fun tearDown() {
        backend.shutdown()
        // Sets EventBus's private static defaultInstance to null by reflection, so the next
        // EventBus.getDefault() builds a new bus.
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    private fun text(id: Int) = app.getString(id)

    /** Signed in as Anna, the side menu opened and My account tapped. */
    private fun myProfile(appId: Int = 11092): AppStart = AppStart(appId).apply {
        signIn()
        open(MenuType.MY_ACCOUNT, 8)
        menu.navigationController.onMenuClosed()
        run(1500)
    }

    /** The tab at this position tapped, and its page. */
    private fun AppStart.tab(position: Int, cls: Class<out Fragment>): Fragment {
        // The holder lookup does no layout of its own, so it relies on the strip having been laid
        // out by the earlier run.
        screen!!.requireView().findViewById<RecyclerView>(R.id.tab_recycler).findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.tab_item).performClick()
        run(1500)
        // first throws NoSuchElementException when no child fragment is of the class, for instance
        // when the tab did not switch.
        return screen!!.childFragmentManager.fragments.first { cls.isInstance(it) }
    }

    private fun list(fragment: Fragment, id: Int): RecyclerView = fragment.requireView().findViewById<RecyclerView>(id).apply {
        // A 4000-pixel height binds every row of these short lists, so holders for positions 0 and
        // 1 exist without scrolling.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    /**
     * Fails with a cast or null error when the latest dialog is not an AlertDialog.
     */
    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun myProfileShowsTheTabsOfTheEnabledModules() {
        val start = myProfile()
        val pager = start.screen!!.requireView().findViewById<ViewPager>(R.id.viewpager)
        assertTrue("at ${start.screen}", start.screen is BaseMyProfileFragment)
        // The header's name, place, Edit and Log out stay readable beside the big title.
        assertEquals(emptyList<String>(), start.textsUnderTitle())
        // Four tabs: feed, purchases, appointments and wishes, at the positions the tests below
        // pass to tab().
        assertEquals(4, pager.adapter!!.count)
        // The tab strip holds as many items as the pager has pages.
        val counts = list(start.screen!!, R.id.tab_recycler).adapter!!.itemCount
        assertEquals(4, counts)
    }

    @Test
    fun withTheShopOffThePushOfABookingOpensTheAppointmentsTab() {
        // With the shop off, the purchases tab is gone. That leaves three tabs, and appointments
        // moves from position 2 to 1, which the current item must show.
        backend.state.getAsJsonObject("config").getAsJsonObject("settings").addProperty("is_shop_available", false)
        val start = AppStart(11092)
        start.signIn()
        // goMyBookings is private, so it is called by reflection.
        start.menu.navigationController.javaClass.getDeclaredMethod("goMyBookings").apply { isAccessible = true }.invoke(start.menu.navigationController)
        start.run(2000)
        val pager = start.screen!!.requireView().findViewById<ViewPager>(R.id.viewpager)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun anotherUsersProfileOffersToSendAMessage() {
        val start = AppStart(11093)
        start.signIn()
        // Opens the profile of user 2, not the signed-in account.
        start.menu.navigationController.goProfile(2)
        start.run(2000)
        assertTrue(start.screen is BaseUserProfileFragment)
        start.screen!!.requireView().findViewById<View>(R.id.send_message_button).performClick()
        start.run(1500)
        assertTrue("at ${start.screen}", start.screen is BaseChatRoomFragment)
    }

    @Test
    fun myPostIsDeletedAfterConfirmation() {
        val start = myProfile()
        val feeds = start.tab(0, MyFeedListFragment::class.java)
        val rows = list(feeds, R.id.recycler)
        assertEquals(1, rows.adapter!!.itemCount)
        // A model holding only the seeded post's id 7 is enough for the event. The screen then
        // asks for confirmation before deleting.
        val feed = com.google.gson.Gson().fromJson("{\"id\": 7}", FeedModel::class.java)
        EventBus.getDefault().post(FeedDeleteEvent(feed))
        start.run(500)
        confirm()
        start.run(1500)
        // The post must be gone both from the backend's state and from the list, which is laid out
        // again to see the change.
        assertEquals(0, backend.state.getAsJsonArray("feeds").size())
        assertEquals(0, list(feeds, R.id.recycler).adapter!!.itemCount)
    }

    @Test
    fun myPurchasesAndAPurchasesDetails() {
        val start = myProfile()
        val purchases = start.tab(1, MyPurchaseListFragment::class.java)
        val rows = list(purchases, R.id.my_appointment_list_recycler)
        assertEquals(1, rows.adapter!!.itemCount)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        start.run(2000)
        assertTrue("at ${start.screen}", start.screen is BaseMyPurchaseInfoFragment)
    }

    @Test
    fun aBookedAppointmentIsDeclinedAndOneTooSoonIsNot() {
        val start = myProfile()
        // The person lets the app reach the device calendar, where the booking is removed from.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR)
        val appointments = start.tab(2, MyAppointmentListFragment::class.java)
        val rows = list(appointments, R.id.my_appointment_list_recycler)
        assertEquals(2, rows.adapter!!.itemCount)
        // Newest first: the booking in three days, then the one within the cancellation time.
        rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.appointment_status).performClick()
        start.run(500)
        // The booking 30 minutes ahead is within the cancellation time, so no DELETE request is
        // sent. orEmpty turns a missing toast into a plain assertion failure instead of a null
        // error.
        assertEquals(0, backend.requests.count { it.method == "DELETE" })
        assertTrue(ShadowToast.getTextOfLatestToast().orEmpty().isNotEmpty())
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.appointment_status).performClick()
        start.run(500)
        confirm()
        start.run(1500)
        // The later booking, seeded second, is now CANCELLED in the state.
        assertEquals("CANCELLED", backend.state.getAsJsonArray("bookings")[1].asJsonObject.get("status").asString)

        // The list is laid out again after the change, and then its first row opens the details.
        list(appointments, R.id.my_appointment_list_recycler).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        start.run(2000)
        assertTrue("at ${start.screen}", start.screen is BaseMyAppointmentInfoFragment)
        val deposit = start.screen!!.requireView().findViewById<android.widget.TextView>(R.id.deposit_amount).text
        // substringBefore('%') keeps the resource text before its first format argument, the part
        // that doesn't depend on the amount.
        assertTrue("$deposit", deposit.startsWith(text(R.string.DEPOSIT_WITH_TEXT).substringBefore('%')))
    }

    @Test
    fun aWishIsRemovedAfterConfirmation() {
        val start = myProfile()
        val wishes = start.tab(3, MyWishListFragment::class.java)
        // The last tab, partly off the strip when tapped, is scrolled fully into view.
        val strip = start.screen!!.requireView().findViewById<RecyclerView>(R.id.tab_recycler)
        assertEquals(strip.width, strip.findViewHolderForAdapterPosition(3)!!.itemView.right)
        val rows = list(wishes, R.id.recycler)
        assertEquals(1, rows.adapter!!.itemCount)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.delete_text).performClick()
        start.run(500)
        confirm()
        start.run(1500)
        assertEquals(text(R.string.PRODUCT_REMOVED_FROM_WISH), ShadowToast.getTextOfLatestToast())
        assertEquals(0, backend.state.getAsJsonArray("wishes").size())
    }
}
