/*
 * Robolectric tests that start the app through AppStart against a backend started for each test.
 * They check the splash, the side menu and the prompts the menu shows. Tests change backend.state
 * before starting to set up a case, then drive the menu, its navigation controller or the activity
 * controller. They wait with start.run before reading the current screen's class, the latest
 * toast, the latest dialog's texts or backend.requests. A start that fails or can't reach the
 * backend is checked by staying on SplashActivity with an error toast.
 */
package com.ralvevex.app11092.menu

import com.google.gson.JsonPrimitive
import com.ralvevex.app11092.AppStart
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.BlockScreenActivity
import com.ralvevex.app11092.activity.splash.SplashActivity
import com.ralvevex.app11092.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app11092.model.settings.NavigationItem.MenuType
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.BackendStandIn

/** The start, the side menu and what the menu itself runs. */
@RunWith(RobolectricTestRunner::class)
class MenuTest {
    /**
     * A new backend for each test instance, so every test starts from the same state.
     */
    private val backend = BackendStandIn().start()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = backend.shutdown()

    /**
     * Returns the texts of the latest dialog, depth first and joined by |; buttons count because
     * they are TextViews. It returns an empty string when no dialog was made or the latest one is
     * no longer showing, so contains checks on it return false instead of throwing.
     */
    private fun latestDialogText(): String {
        val dialog = ShadowDialog.getLatestDialog() ?: return ""
        val texts = mutableListOf<String>()
        fun collect(view: android.view.View) {
            if (view is android.widget.TextView) texts.add(view.text.toString())
            if (view is android.view.ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        if (dialog.isShowing) dialog.window?.decorView?.let { collect(it) }
        return texts.joinToString("|")
    }

    @Test
    fun startReachesTheMenuWithTheFirstSectionInEachStyle() {
        // Each app id is paired with its style name, which prefixes the class of the first
        // section's fragment; for example, 11093 must land on SubstanceNewsFeedFragment.
        mapOf(11092 to "Blueberry", 11093 to "Substance", 11094 to "Violet").forEach { (appId, style) ->
            val start = AppStart(appId)
            val menu = start.menu
            start.run(1500)
            assertEquals("${style}NewsFeedFragment", start.screen!!.javaClass.simpleName)
            assertEquals(appId, menu.appIdStorage.appId)
        }
    }

    @Test
    fun aFailedStartShowsTheServerErrorAndStaysOnTheSplash() {
        val start = AppStart(999)
        start.run(2000)
        assertTrue(start.activity is SplashActivity)
        assertEquals(app.getString(R.string.ERROR_APP_ID_IS_INCORRECT), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aStartWithoutAServerShowsTheGenericErrorAndCanBeRetried() {
        // ServerSocket(0) takes a free port and use closes it at once. The API address then points
        // at a port nothing listens on, so every request fails to connect.
        System.setProperty("app.api.url", "http://127.0.0.1:${java.net.ServerSocket(0).use { it.localPort }}/")
        val offline = AppStart()
        offline.run(2000)
        assertTrue(offline.activity is SplashActivity)
        assertEquals(app.getString(R.string.ERROR_AN_INTERNAL_SERVER_ERROR), ShadowToast.getTextOfLatestToast())
        // Cleared so that the check after the retry sees a toast shown by the retry itself.
        ShadowToast.reset()
        (offline.activity as SplashActivity).onRefresh()
        offline.run(2000)
        assertTrue(offline.activity is SplashActivity)
        assertEquals(app.getString(R.string.ERROR_AN_INTERNAL_SERVER_ERROR), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aSectionLeftForTheSignUpScreenIgnoresItsLateAnswer() {
        // A throw on the main thread in a request's handler reaches the thread's handler, not the test.
        val thrown = mutableListOf<Throwable>()
        val main = Thread.currentThread()
        val handler = main.uncaughtExceptionHandler
        // Collecting throws instead of crashing lets every section run. The handler is put back in
        // finally so later tests keep the previous one.
        main.setUncaughtExceptionHandler { _, e -> thrown.add(e) }
        try {
            listOf("Events", "Our story", "Gallery").forEach { section ->
                val start = AppStart()
                start.openSideMenu()
                start.clickText(section)
                // Chat without an account: the 401 brings the section back, then the sign-up screen.
                start.open(MenuType.CHAT, 6)
                start.run(1500)
                // The section name is the failure message, telling which section's late answer
                // broke the flow.
                assertEquals(section, "MyAccountFragment", start.screen!!.javaClass.simpleName)
            }
        } finally {
            main.uncaughtExceptionHandler = handler
        }
        assertEquals(listOf<Throwable>(), thrown)
    }

    @Test
    fun backToAdminShowsOnlyForAStoredAppIdAndLeavesTheMenu() {
        val plain = AppStart()
        plain.menu
        plain.openSideMenu()
        // For the plain start the entry is absent, so clickText fails and runCatching reports it
        // as a failure.
        assertFalse(runCatching { plain.clickText(app.getString(R.string.BACK_TO_ADMIN)) }.isSuccess)
        val preview = AppStart(11093)
        val menu = preview.menu
        preview.openSideMenu()
        preview.clickText(app.getString(R.string.BACK_TO_ADMIN))
        assertTrue(menu.isFinishing)
    }

    @Test
    fun aStoppedAppOpensTheBlockScreen() {
        // The app's entry gets a blocked field, and the start must then reach BlockScreenActivity.
        backend.state.getAsJsonObject("apps").getAsJsonObject("11092").add("blocked", JsonPrimitive("ERROR_TRIAL_PERIOD_IS_EXPIRED"))
        AppStart().runUntil(BlockScreenActivity::class.java)
    }

    @Test
    fun sideMenuOpensSectionsHomeAndBack() {
        val start = AppStart()
        val menu = start.menu
        start.openSideMenu()
        start.clickText("Shop")
        start.run(1500)
        // The class name is also the failure message; contains accepts any style's prefix.
        assertTrue(start.screen!!.javaClass.simpleName, start.screen!!.javaClass.simpleName.contains("ShopCategories"))
        menu.navigationController.goHomePage()
        start.run(500)
        assertEquals("BlueberryNewsFeedFragment", start.screen!!.javaClass.simpleName)
        // ABOUT is opened on top of home, and a single back must return to the news feed.
        start.open(MenuType.ABOUT, 7)
        menu.onBackPressed()
        start.run(500)
        assertEquals("BlueberryNewsFeedFragment", start.screen!!.javaClass.simpleName)
    }

    @Test
    fun sectionPopupShowsForItsTrigger() {
        val start = AppStart()
        start.menu
        start.run(500)
        // The start shows no dialog containing "Welcome", while opening the Shop section must show
        // its popup text.
        assertFalse(latestDialogText().contains("Welcome"))
        start.open(MenuType.SHOP, 2)
        start.run(500)
        assertTrue(latestDialogText(), latestDialogText().contains("Ten percent off this week"))
    }

    @Test
    fun rateAndSharePromptsFollowTheirCounters() {
        val start = AppStart()
        val menu = start.menu
        // Four attempts show nothing and the fifth shows the rate dialog, so the threshold here is
        // the fifth call.
        repeat(4) { menu.navigationController.attemptShowRateDialog() }
        assertNull(ShadowDialog.getLatestDialog())
        menu.navigationController.attemptShowRateDialog()
        assertTrue(latestDialogText().contains(app.getString(R.string.RATE_DIALOG_MESSAGE)))
        ShadowDialog.getLatestDialog().dismiss()
        // An hour in the app (as BaseActivity.onPause counts it), then the next resume offers to share it.
        menu.marketingPopupConfig.increaseTillShareDuration(Duration.ofMinutes(61).toMillis())
        // Pausing and resuming through the activity controller runs the resume path where the
        // share prompt is offered.
        start.controller.pause().resume()
        start.run(200)
        assertTrue(latestDialogText().contains(app.getString(R.string.SHARE_DIALOG_MESSAGE)))
    }

    @Test
    fun loginPopupShowsAfterTwentySecondsWithoutAnAccount() {
        val start = AppStart()
        val menu = start.menu
        // 15 s of looper time is below the threshold and 21 s is above it, bracketing the twenty
        // seconds in the test name.
        start.run(15000)
        assertNull(menu.supportFragmentManager.findFragmentByTag(BaseLoginDialogFragment.TAG))
        start.run(6000)
        assertNotNull(menu.supportFragmentManager.findFragmentByTag(BaseLoginDialogFragment.TAG))
    }

    @Test
    fun logOutUnregistersTheDeviceAndForgetsTheAccount() {
        val start = AppStart()
        val menu = start.menu
        start.signIn()
        start.openSideMenu()
        start.clickText("Log out")
        start.run(1000)
        assertTrue(backend.requests.any { it.path == "/api/Client/Logout" })
        assertFalse(menu.accountManager.isAccountExist())
        assertEquals("BlueberryNewsFeedFragment", start.screen!!.javaClass.simpleName)
    }
}
