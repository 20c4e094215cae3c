package com.ralvevex.app11092

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.ralvevex.app11092.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app11092.activity.menu.MenuActivity
import com.ralvevex.app11092.activity.splash.SplashActivity
import com.ralvevex.app11092.model.settings.NavigationItem
import java.io.File
import java.time.Duration
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowEnvironment

/**
 * The app's start as a person meets it, for LaunchApp and the job tests: the launcher activity
 * (SplashActivity) against the backend stand-in that the caller started, following every activity
 * that the current one starts. Frames run only as the clock moves, so that endless animations
 * (progress spinners) leave the main looper idle.
 */
class AppStart(appId: Int? = null) {

    var activity: Activity
    private val frame = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
    /** The lifecycle of the current activity, as the host drives it. */
    var controller: ActivityController<out Activity>
    /** The activities under the current one, each with its lifecycle. */
    private val below = ArrayDeque<Pair<Activity, ActivityController<out Activity>>>()

    init {
        // A start is a new process: the screens of an earlier start no longer hear the app's events.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        // Nor does its FileProvider know the folders of an earlier start; and Configuration resolved
        // its folders under the storage of this JVM's first test, so the storage stays there.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        ShadowEnvironment.setExternalStorageDirectory(File(Configuration.PROJECT_DIR).parentFile!!.toPath())
        ShadowChoreographer.setPaused(true)
        // The splash asks for these; a person would grant them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION)
        val intent = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        appId?.let { intent.putExtra("APP_ID_EXTRA", it) }
        controller = Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        activity = controller.get()
    }

    /** Lets time pass on the main looper while the backend answers, following started activities. */
    fun run(millis: Long = 2000): Activity {
        var left = millis
        while (left > 0) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // A device draws each frame; drawing is what moves scrollers such as a drawer's.
            activity.window.decorView.draw(frame)
            left -= 50
            follow()
        }
        return activity
    }

    /** Runs until an activity of the given class is reached, or fails after the given time. */
    fun <T : Activity> runUntil(cls: Class<T>, millis: Long = 10000): T {
        var left = millis
        while (!cls.isInstance(activity)) {
            check(left > 0) { "${cls.simpleName} not reached; at ${activity.javaClass.simpleName}" }
            run(100)
            left -= 100
        }
        return cls.cast(activity)
    }

    /** The menu, once the start has reached it. */
    val menu: MenuActivity get() = runUntil(MenuActivity::class.java)

    /** Opens the side menu with the toolbar's menu button, as a person would. */
    fun openSideMenu() {
        fun find(view: View): View? = when {
            view is Toolbar && view.isShown && view.navigationIcon != null ->
                (0 until view.childCount).map { view.getChildAt(it) }.firstOrNull { it is ImageButton }
            view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        (find(menu.window.decorView) ?: throw AssertionError("no menu button")).performClick()
        run(800)
    }

    /** Opens a menu entry as the side menu's item does (the menu opened first), and lets its screen load. */
    fun open(type: NavigationItem.MenuType, itemId: Int = 0): Fragment? {
        openSideMenu()
        menu.navigationController.getDrawerRunnables(type, itemId, true).run()
        run(1500)
        return menu.supportFragmentManager.fragments.lastOrNull { it.isVisible }
    }

    /** Scrolls the list to the row and returns it, letting time pass while its page is on its way. */
    fun row(list: () -> RecyclerView, position: Int, millis: Long = 5000): View {
        var left = millis
        while (true) {
            list().scrollToPosition(position)
            run(200)
            list().findViewHolderForAdapterPosition(position)?.let { return it.itemView }
            check(left > 0) { "no row $position" }
            left -= 200
        }
    }

    /** The fragment on top of the menu's screen after the navigation so far. */
    val screen: Fragment? get() = menu.supportFragmentManager.fragments.lastOrNull { it.isVisible }

    /**
     * Signs in as LoginPresenter does, through the app's own repository and account manager (the
     * sign-in screen itself is the account area's job); fails if the stand-in refuses.
     */
    fun signIn(email: String = "anna@mail.example", password: String = "secret1") {
        val menu = menu
        var failure: String? = null
        menu.myAccountRepository.login(11092, email, password, Job(), {
            menu.accountManager.storeToken(it!!.accessToken, it.refreshToken)
            menu.myAccountRepository.getAccount(Job(), { account -> LoggedUserSessionHelper.logInUser(menu.accountManager, account) },
                    { _, msg -> failure = msg ?: "account" })
        }, { _: Int?, msg: String? -> failure = msg ?: "login" })
        var left = 5000
        while (failure == null && !menu.accountManager.isAccountExist()) {
            check(left > 0) { "sign-in not answered" }
            run(100)
            left -= 100
        }
        check(failure == null) { "sign-in refused: $failure" }
    }

    /** Taps the view showing the given text (or its first clickable parent) on the current screen. */
    fun clickText(text: String) {
        fun find(view: View): View? = when {
            view is TextView && view.text.toString().equals(text, ignoreCase = true) && view.isShown -> view
            view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        var view = find(activity.window.decorView) ?: throw AssertionError("no \"$text\" on ${activity.javaClass.simpleName}")
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        run(500)
    }

    /**
     * The texts of the screen's collapsing headers that the big (expanded) title is drawn over: those
     * whose pixels change when the title is drawn (under NATIVE graphics).
     */
    fun textsUnderTitle(): List<String> {
        fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        fun View.origin() = IntArray(2).also { getLocationInWindow(it) }
        return all(screen!!.requireView()).filterIsInstance<CollapsingToolbarLayout>().flatMap { header ->
            fun drawn() = Bitmap.createBitmap(header.width, header.height, Bitmap.Config.ARGB_8888).also { header.draw(Canvas(it)) }
            val titled = drawn()
            header.setExpandedTitleColor(Color.TRANSPARENT)
            val plain = drawn()
            header.setExpandedTitleColor(Color.WHITE)
            all(header).filterIsInstance<TextView>().filter { it.isShown && it.text.isNotEmpty() }.filter { text ->
                val x0 = text.origin()[0] - header.origin()[0]
                val y0 = text.origin()[1] - header.origin()[1]
                (maxOf(x0, 0) until minOf(x0 + text.width, header.width)).any { x ->
                    (maxOf(y0, 0) until minOf(y0 + text.height, header.height)).any { y -> titled.getPixel(x, y) != plain.getPixel(x, y) }
                }
            }.map { it.text.toString() }
        }
    }

    private fun follow() {
        // A recreated screen (a new locale) is a new activity under the same lifecycle.
        if (activity.isDestroyed) activity = controller.get()
        // A finished screen hands its result back to the live one that started it.
        below.removeAll { it.first.isFinishing }
        if (activity.isFinishing && below.isNotEmpty()) {
            val done = activity
            controller.pause().stop().destroy()
            below.removeLast().let { (under, its) -> activity = under; controller = its }
            shadowOf(activity).receiveResult(done.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent)
            return
        }
        // Screens of other apps (choosers, browsers, dialers) are left to the test.
        shadowOf(activity).peekNextStartedActivity()?.takeIf { it.component?.packageName == activity.packageName }?.let {
            val next = shadowOf(activity).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(next.component!!.className) as Class<out Activity>
            below.addLast(activity to controller)
            controller = Robolectric.buildActivity(cls, next).setup()
            activity = controller.get()
        }
    }
}

/**
 * An activity's recreate (a new locale) as a device runs it. Robolectric's recreate needs the new
 * screen laid out by a frame at once, so frames run freely from the next one until it is done.
 */
@Implements(Activity::class)
class RecreatedInOneFrame : ShadowActivity() {
    @Implementation
    override fun recreate() {
        ShadowChoreographer.setPaused(false)
        val main = Handler(Looper.getMainLooper())
        main.postDelayed({
            super.recreate()
            main.post { ShadowChoreographer.setPaused(true) }
        }, ShadowChoreographer.getFrameDelay().toMillis() + 1)
    }
}
