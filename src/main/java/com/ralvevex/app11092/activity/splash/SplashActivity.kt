/*
 * Shows a splash screen, asks the presenter for the app config for an app id, and then moves on to
 * the screen the presenter picks. The presenter calls back through the SplashContract.View methods
 * to show progress, show toasts, open the menu or private login, or close the screen. localAppId
 * is set in onCreate and reused on each pull-to-refresh, and viewShownTime is set in onResume and
 * read by both navigation methods. Block-screen events arrive through EventBus, only between
 * onStart and onStop.
 */
package com.ralvevex.app11092.activity.splash

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Process
import android.view.View
import androidx.annotation.StringRes
import com.ralvevex.app11092.R
import com.ralvevex.app11092.UserLocationService
import com.ralvevex.app11092.activity.BlockScreenActivity
import com.ralvevex.app11092.activity.base.BaseActivity
import com.ralvevex.app11092.activity.menu.MenuActivity
import com.ralvevex.app11092.model.eventbus.ShowBlockScreenEvent
import com.ralvevex.app11092.model.settings.menu.MenuConfig
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.toast.ToastType
import com.ralvevex.app11092.util.toast.showErrorToast
import com.ralvevex.app11092.util.toast.showToast
import kotlinx.android.synthetic.main.activity_splash.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

class SplashActivity : BaseActivity(), SplashContract.View {

    companion object {

        private const val APP_ID_EXTRA = "APP_ID_EXTRA"
        private const val SPLASH_NAME_EXTRA = "SPLASH_NAME_EXTRA"
        private const val LOGO_NAME_EXTRA = "LOGO_NAME_EXTRA"
        /**
         * Shortest time the splash stays visible, counted in milliseconds from the last onResume.
         */
        private const val SPLASH_DURATION_MIN_MS = 1000

        fun start(context: Context) {
            context.startActivity(Intent(context, SplashActivity::class.java))
        }

        /**
         * Extras are read back in onCreate: initAppId reads the app id and initSplash reads the
         * two image names.
         */
        fun start(context: Context, appId: Int, splashImageName: String, logoImageName: String) {
            val intent = Intent(context, SplashActivity::class.java).apply {
                putExtra(APP_ID_EXTRA, appId)
                putExtra(SPLASH_NAME_EXTRA, splashImageName)
                putExtra(LOGO_NAME_EXTRA, logoImageName)
            }

            context.startActivity(intent)
        }
    }

    private var localAppId: Int = 0
    private lateinit var presenter: SplashContract.Presenter
    private var viewShownTime: Long = 0

    @SuppressLint("ObsoleteSdkInt")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")

        // Below API 19 the activity finishes and kills its own process.
        if (Build.VERSION.SDK_INT < 19) {
            finish()
            Process.killProcess(Process.myPid())
        }

        setContentView(R.layout.activity_splash)
        // The presenter must be created before initAppId runs, because initAppId calls
        // presenter.storeAppId.
        presenter = SplashPresenter(this)

        val intent = intent
        initAppId(intent)
        initSplash(intent)

        // The first config request; onRefresh repeats the same call with the same localAppId.
        presenter.attemptRequestAppConfig(this, localAppId)

        swipeRefreshLayout?.setOnRefreshListener(this)
    }

    /**
     * The id is passed to presenter.storeAppId only when it came in the intent; the fallback 11092
     * is used locally but not stored.
     */
    private fun initAppId(intent: Intent) {
        if (intent.hasExtra(APP_ID_EXTRA)) {
            localAppId = intent.getIntExtra(APP_ID_EXTRA, 11092)
            presenter.storeAppId(localAppId)
        } else {
            localAppId = 11092
        }
    }

    /**
     * The splash image name wins over the logo name, and the bundled splash drawable is used only
     * when both are null or empty.
     */
    private fun initSplash(intent: Intent) {
        val logoImageName = intent.getStringExtra(LOGO_NAME_EXTRA)
        val splashImageName = intent.getStringExtra(SPLASH_NAME_EXTRA)

        if (!splashImageName.isNullOrEmpty()) {
            imageDownloader.downloadArtyGeekImage(splashImageView, splashImageName, R.drawable.image_placeholder_transparent)
        } else if (!logoImageName.isNullOrEmpty()) {
            // The logo view is made visible only on this branch, where it receives the downloaded
            // image.
            logoImageView.visibility = View.VISIBLE
            imageDownloader.downloadArtyGeekImage(logoImageView, logoImageName, R.drawable.image_placeholder_transparent)
        } else {
            splashImageView.setImageResource(R.drawable.splash)
        }
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart")
        // Registration is paired with unregister in onStop, so block-screen events are handled
        // only while the activity is started.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Reset on every resume, so the minimum splash time restarts after the screen returns from
        // the background.
        viewShownTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops any running refresh animation so it does not carry on while the activity is
        // paused.
        swipeRefreshLayout.let {
            it.isRefreshing = false
            it.destroyDrawingCache()
            it.clearAnimation()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.d("onRequestPermissionsResult")
        presenter.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onStop")
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        presenter.onDestroy()
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.attemptRequestAppConfig(this, localAppId)
    }

    /**
     * The event's content is not read; its arrival alone closes the splash and opens the block
     * screen.
     */
    @Suppress("UNUSED_PARAMETER")
    @Subscribe
    fun onShowBlockScreenReceived(event: ShowBlockScreenEvent) {
        Timber.d("onShowBlockScreenReceived")
        finish()
        BlockScreenActivity.start(this)
    }

    override fun showProgress(progressColor: Int) {
        Timber.d("showProgress")
        progressBar.apply {
            setVisible(true)
            color = progressColor
        }
    }

    override fun showToastMessage(message: String) {
        Timber.d("showToastMessage, ${message}")
        showToast(this, message, ToastType.SIMPLE)
    }

    override fun showErrorMessage(@StringRes serverErrorId: Int?, serverErrorMsg: String?) {
        Timber.d("showErrorMessage")
        showErrorToast(this, serverErrorId, serverErrorMsg)
    }

    override fun cancelRefreshing() {
        Timber.d("cancelRefreshing")
        swipeRefreshLayout.isRefreshing = false
    }

    override fun closeView() {
        Timber.d("closeView")
        finish()
    }

    override fun updateColors(menuConfig: MenuConfig) {
        swipeRefreshLayout.setColorSchemeColors(brandColor)
    }

    override fun startUserLocationService() {
        Timber.d("startUserLocationService")
        val intent = Intent(this, UserLocationService::class.java)
        startService(intent)
    }

    /**
     * If less than SPLASH_DURATION_MIN_MS has passed since onResume, the start is delayed by the
     * rest of that time; e.g. 300 ms after resume, the menu opens after 1000 − 300 = 700 ms.
     * Otherwise it opens at once. In both cases the splash then finishes.
     */
    override fun startMenuActivity() {
        Timber.d("startMenuActivity")
        val currentTime = System.currentTimeMillis()
        if (currentTime - viewShownTime < SPLASH_DURATION_MIN_MS) {
            Handler().postDelayed({
                MenuActivity.start(this)
                finish()
            }, SPLASH_DURATION_MIN_MS - (currentTime - viewShownTime))
        } else {
            MenuActivity.start(this)
            finish()
        }
    }

    /**
     * Uses the same minimum-time delay as startMenuActivity, but hands off to privateLoginTemplate
     * instead of the menu.
     */
    override fun startPrivateLoginActivity() {
        Timber.d("startPrivateLoginActivity")
        val currentTime = System.currentTimeMillis()
        if (currentTime - viewShownTime < SPLASH_DURATION_MIN_MS) {
            Handler().postDelayed({
                privateLoginTemplate.startPrivateLoginActivity(this)
                finish()
            }, SPLASH_DURATION_MIN_MS - (currentTime - viewShownTime))
        } else {
            privateLoginTemplate.startPrivateLoginActivity(this)
            finish()
        }
    }
}
