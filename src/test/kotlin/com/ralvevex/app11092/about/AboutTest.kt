/*
 * Robolectric tests of the About screen and an addon page. Each test drives the whole app from its
 * launcher through AppStart, against a local backend whose shared JSON state the tests edit before
 * a start and read after actions. JUnit builds a new instance for each test, so every test gets
 * its own backend from the field. tearDown shuts that backend down and restores Joda's system
 * clock, which scheduleAndPhoneRules fixes.
 */
package com.ralvevex.app11092.about

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.gson.JsonObject
import com.ralvevex.app11092.AppStart
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.fullscreenimagegallery.EssentialFullscreenImageGalleryActivity
import com.ralvevex.app11092.flow.about.policies.PoliciesActivity
import com.ralvevex.app11092.fragment.about.aboutus.BaseAboutUsFragment
import com.ralvevex.app11092.fragment.about.aboutus.BlueberryAboutUsFragment
import com.ralvevex.app11092.fragment.about.aboutus.SubstanceAboutUsFragment
import com.ralvevex.app11092.fragment.about.aboutus.shareappdialog.ShareAppDialogFragment
import com.ralvevex.app11092.fragment.addon.BaseAddonFragment
import com.ralvevex.app11092.gallery.idle
import com.ralvevex.app11092.gallery.row
import com.ralvevex.app11092.model.settings.NavigationItem.MenuType
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class AboutTest {
    private val backend = BackendStandIn().start()

    @After
    fun tearDown() {
        // Without this, a clock fixed by one test would carry into later tests in the same JVM and
        // change every open-or-closed reading.
        DateTimeUtils.setCurrentMillisSystem()
        backend.shutdown()
    }

    /**
     * Opens the ABOUT entry with item id 7. The cast throws if the visible fragment on top is not
     * an about screen.
     */
    private fun about(start: AppStart) = start.open(MenuType.ABOUT, 7) as BaseAboutUsFragment

    /** The details readable under the header, the map, the schedule, and a call, an email and a social link, in both styles. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aboutUs() {
        // Granted before the start so that the phone row can start ACTION_CALL here.
        // scheduleAndPhoneRules leaves it denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        // Each pair gets a fresh AppStart: app 11092 must show the Blueberry fragment and 11093
        // the Substance one.
        for ((app, cls) in listOf(11092 to BlueberryAboutUsFragment::class.java, 11093 to SubstanceAboutUsFragment::class.java)) {
            val start = AppStart(app)
            val about = about(start)
            assertTrue(cls.isInstance(about))
            // The business's name stays readable beside the big title of a collapsing header.
            assertEquals(emptyList<String>(), start.textsUnderTitle())
            val root = about.requireView()
            var map: GoogleMap? = null
            // The callback fills map later, so the test idles before reading it; map!! fails if
            // the callback never came.
            root.findViewById<MapView>(R.id.map).getMapAsync { map = it }
            idle(100)
            // single() also fails unless exactly one marker is placed.
            assertEquals(40.7128, map!!.markers.single().position.latitude, 1e-9)
            assertEquals(2, root.findViewById<RecyclerView>(R.id.time_table_recycler).adapter!!.itemCount)
            val data = root.findViewById<RecyclerView>(R.id.app_data_recycler_view)
            assertEquals(3, data.adapter!!.itemCount)
            // nextStartedActivity removes the intent it returns, so each assertion below sees only
            // the start caused by the click just before it.
            val started = shadowOf(start.menu)
            data.row(0).performClick()
            assertEquals("geo", started.nextStartedActivity.data!!.scheme)
            data.row(1).performClick()
            assertEquals(Intent.ACTION_CALL, started.nextStartedActivity.action)
            data.row(2).performClick()
            // The email row starts a chooser. Its EXTRA_INTENT holds the mail intent, whose data
            // carries the address as its scheme-specific part.
            assertEquals("hello@shop.example", started.nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.data!!.schemeSpecificPart)
            // The link opens from the icon inside the row, not from the row itself.
            root.findViewById<RecyclerView>(R.id.social_links_recycler).row(0).findViewById<View>(R.id.social_link_iv).performClick()
            assertEquals("https://social.example/shop", started.nextStartedActivity.data.toString())
        }
    }

    /** Rules: open now on the business's clock (UTC+2, Monday 9:00–18:00); several phones offer a choice; a denied call. */
    @Test
    fun scheduleAndPhoneRules() {
        // A second number is added before the start, so the details come back with two phones and
        // the phone row must offer a choice.
        backend.state.getAsJsonObject("details").getAsJsonArray("phone_numbers").add(JsonObject().apply { addProperty("phone_number", "+1 555 0199") })
        val start = AppStart(11092)
        // With the business on UTC+2, 07:30 UTC is 9:30, inside 9:00–18:00, so the screen shows
        // open; 16:30 UTC is 18:30, so it shows closed.
        for ((utc, status) in listOf("2026-12-14T07:30Z" to R.string.OPEN_NOW, "2026-12-14T16:30Z" to R.string.CLOSED_NOW)) {
            DateTimeUtils.setCurrentMillisFixed(DateTime(utc, DateTimeZone.UTC).millis)
            val about = about(start)
            assertEquals(about.getString(status), about.requireView().findViewById<TextView>(R.id.status_tv).text.toString())
            // Leaving the screen makes the next about() open a new one, which reads the status
            // again at the new fixed time.
            start.menu.onBackPressed()
            start.run(500)
        }
        val about = about(start)
        about.requireView().findViewById<RecyclerView>(R.id.app_data_recycler_view).row(1).performClick()
        val choice = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(2, choice.listView.adapter.count)
        // Picks the second number. CALL_PHONE is not granted in this test, so no ACTION_CALL start
        // may follow. takeIf ignores any start that is not a call.
        choice.listView.performItemClick(null, 1, 1)
        assertNull("no call without the permission", shadowOf(start.menu).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CALL })
    }

    /** The app shared by link and by QR code. */
    @Test
    fun shareTheApp() {
        val start = AppStart(11092)
        val about = about(start)
        // The positive button shares the link as text, and the neutral button shares the QR image.
        for ((button, type) in listOf(DialogInterface.BUTTON_POSITIVE to "text/plain", DialogInterface.BUTTON_NEUTRAL to "image/*")) {
            // The menu action runs again on each pass, because pressing a dialog button closes the
            // dialog.
            about.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_share))
            idle(200)
            val dialog = (about.childFragmentManager.findFragmentByTag(ShareAppDialogFragment.TAG) as DialogFragment).dialog as AlertDialog
            dialog.getButton(button).performClick()
            idle(200)
            val share = shadowOf(start.menu).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(type, share.type)
            // The QR code goes to another app through the app's provider, not as a file path.
            share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)?.let {
                assertEquals("content", it.scheme)
                start.menu.contentResolver.openInputStream(it)!!.close()
            }
        }
        assertTrue(start.menu.marketingPopupConfig.isShared)
    }

    /** The business terms PDF, downloaded and shown; a missing document only stops the spinner. */
    @Test
    fun termsOfUse() {
        val start = AppStart(11092)
        val menu = start.menu
        val about = about(start)
        val terms = about.requireView().findViewById<TextView>(R.id.business_terms_tv)
        assertEquals("Use the app kindly.", terms.text.toString())
        terms.performClick()
        // The first pass reads the business terms; the second reads "missing.pdf", opened from the
        // menu. An expected null means the PDF view holds no child at all.
        for (expected in listOf("businessTermsOfUse.pdf\n1 page", null)) {
            val policies = start.runUntil(PoliciesActivity::class.java)
            start.run(1500)
            val pdf = policies.findViewById<android.view.ViewGroup>(R.id.pdfView)
            // The spinner must be hidden after a success and after a failure alike.
            assertEquals(View.GONE, policies.findViewById<View>(R.id.progressBar).visibility)
            assertEquals(expected, (pdf.getChildAt(0) as TextView?)?.text?.toString())
            // Points AppStart back at the menu, so the activity that goPdfView starts is followed
            // from there. Without this, runUntil would return the first PoliciesActivity again
            // instead of waiting for the new one.
            start.activity = menu
            menu.navigationController.goPdfView("missing.pdf", "Privacy")
        }
    }

    /** An addon page under its own menu title, its tabs and paged sections, a section's photos full screen, sections sent by email. */
    @Test
    fun addonPage() {
        val start = AppStart(11092)
        val addon = start.open(MenuType.ADDONS, 10) as BaseAddonFragment
        val root = addon.requireView()
        assertEquals("Our story", root.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals(2, root.findViewById<ViewPager>(R.id.pages_view_pager).adapter!!.count)
        val sections = root.findViewById<RecyclerView>(R.id.sections_recycler_view)
        assertEquals(3, sections.adapter!!.itemCount)
        // Scrolling to the last of the 3 rows loads the next page, after which the list holds 4
        // sections.
        sections.row(2)
        start.run(1000)
        assertEquals(4, sections.adapter!!.itemCount)

        val send = root.findViewById<View>(R.id.share_page_view)
        // With no section chosen yet, sending only shows a toast.
        send.performClick()
        assertEquals(addon.getString(R.string.SELECT_ITEM_TO_SHARE), ShadowToast.getTextOfLatestToast())
        sections.row(0).findViewById<View>(R.id.section_send_by_email_tv).performClick()
        val email = root.findViewById<EditText>(R.id.share_email_et)
        // An address without a top-level domain is refused, and the app reports it with the
        // empty-field message.
        email.setText("me@mail")
        send.performClick()
        start.run(500)
        assertEquals(addon.getString(R.string.EMPTY_FIELD), ShadowToast.getTextOfLatestToast())
        email.setText("me@mail.example")
        send.performClick()
        start.run(1000)
        assertEquals(addon.getString(R.string.SHARE_SUCCESS), ShadowToast.getTextOfLatestToast())
        // The backend must have received exactly one request, carrying the address and the chosen
        // section id list [1].
        assertEquals("{\"email\":\"me@mail.example\",\"section_ids\":[1]}", backend.state.getAsJsonArray("page_emails").single().toString())

        // The first section's image opens the full-screen gallery, which must page through that
        // section's 2 photos.
        sections.row(0).findViewById<View>(R.id.multi_section_iv).performClick()
        val gallery = start.runUntil(EssentialFullscreenImageGalleryActivity::class.java)
        assertEquals(2, gallery.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
    }
}
