/*
 * Base Android activity that the app's screens build on: it fills its repositories, storages and
 * managers from the application's injector and exposes them, plus derived values, through
 * BaseContract. Templates, brand colors and the app id are computed lazily from the stored app and
 * menu configs and cached until disposeCache() clears them. On resume it registers itself as the
 * application's current activity and starts timing the session; on pause it clears that
 * registration and adds the elapsed time to the marketing popup counter. Currency is resolved from
 * the logged-in account, else from locally stored account settings, else the default.
 */
package com.ralvevex.app11092.activity.base

import android.os.Bundle
import android.content.SharedPreferences

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.ralvevex.app11092.AppIdStorage
import com.ralvevex.app11092.MainApplication
import com.ralvevex.app11092.R
import com.ralvevex.app11092.component.AccountManager
import com.ralvevex.app11092.component.AppConfigStorage
import com.ralvevex.app11092.component.MenuConfigStorage
import com.ralvevex.app11092.component.module.LikesConterSharePrefStorage
import com.ralvevex.app11092.component.network.ImageDownloader
import com.ralvevex.app11092.component.network.repository.AddonRepository
import com.ralvevex.app11092.component.network.repository.AppConfigRepository
import com.ralvevex.app11092.component.network.repository.BookingRepository
import com.ralvevex.app11092.component.network.repository.ChatRepository
import com.ralvevex.app11092.component.network.repository.EventRepository
import com.ralvevex.app11092.component.network.repository.FeedRepository
import com.ralvevex.app11092.component.network.repository.FeedbackRepository
import com.ralvevex.app11092.component.network.repository.FileRepository
import com.ralvevex.app11092.component.network.repository.GalleryRepository
import com.ralvevex.app11092.component.network.repository.MyAccountRepository
import com.ralvevex.app11092.component.network.repository.ShopRepository
import com.ralvevex.app11092.component.notification.NotificationHandler
import com.ralvevex.app11092.component.stat.LoginPopupConfig
import com.ralvevex.app11092.component.stat.MarketingPopupConfig
import com.ralvevex.app11092.component.stat.UnreadMessagesConfig
import com.ralvevex.app11092.db.repository.acccountsettings.AccountSettingsRepository
import com.ralvevex.app11092.model.account.AccountSettings
import com.ralvevex.app11092.model.settings.Currency
import com.ralvevex.app11092.model.template.TemplateFactory
import com.ralvevex.app11092.model.tool.CurrenciesManager
import com.ralvevex.app11092.model.tool.ProductCartManager
import com.ralvevex.app11092.util.ResettableLazyManager
import com.ralvevex.app11092.util.resettableLazy

import javax.inject.Inject

import timber.log.Timber

abstract class BaseActivity : AppCompatActivity(), BaseContract {

    /**
     * Every injected lateinit field is assigned in onCreate before super.onCreate; reading one
     * earlier, or when the application's injector is null, throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit override var feedRepository: FeedRepository
    @Inject
    lateinit override var bookingRepository: BookingRepository
    @Inject
    lateinit override var galleryRepository: GalleryRepository
    @Inject
    lateinit override var chatRepository: ChatRepository
    @Inject
    lateinit override var appConfigRepository: AppConfigRepository
    @Inject
    lateinit override var feedbackRepository: FeedbackRepository
    @Inject
    lateinit override var myAccountRepository: MyAccountRepository
    @Inject
    lateinit override var fileRepository: FileRepository
    @Inject
    lateinit override var eventRepository: EventRepository
    @Inject
    lateinit override var shopRepository: ShopRepository
    @Inject
    lateinit override var addonRepository: AddonRepository

    @Inject
    lateinit override var notificationHandler: NotificationHandler
    @Inject
    lateinit override var sharedPreferences: SharedPreferences
    @Inject
    lateinit override var appConfigStorage: AppConfigStorage
    @Inject
    lateinit override var menuConfigStorage: MenuConfigStorage
    @Inject
    lateinit override var likeStorage: LikesConterSharePrefStorage
    @Inject
    lateinit override var appIdStorage: AppIdStorage
    @Inject
    lateinit override var productCartManager: ProductCartManager
    @Inject
    lateinit override var accountManager: AccountManager
    @Inject
    lateinit override var imageDownloader: ImageDownloader
    @Inject
    lateinit override var unreadMessagesConfig: UnreadMessagesConfig
    @Inject
    lateinit override var loginPopupConfig: LoginPopupConfig
    @Inject
    lateinit override var marketingPopupConfig: MarketingPopupConfig

    @Inject
    lateinit override var currenciesManager: CurrenciesManager

    /**
     * Assigned in onCreate and read by onResume, onPause and onDestroy, so those callbacks depend
     * on onCreate having run first.
     */
    private lateinit var mainApplication: MainApplication

    // Lazily created values, all reset together by disposeCache()
    private val resettableLazyManager = ResettableLazyManager()
    /**
     * Each lazy value reads appConfigStorage or menuConfigStorage on first access, so it must not
     * be touched before injection; after disposeCache() the next access rebuilds it from the
     * current config.
     */
    override val feedTemplate by resettableLazy(resettableLazyManager) { TemplateFactory.createFeedTemplate(appConfigStorage.appStyle.feedTemplateType) }
    override val profileFeedTemplate by resettableLazy(resettableLazyManager) { TemplateFactory.createFeedTemplate(appConfigStorage.appStyle.mainTemplateType) }
    override val shopTemplate by resettableLazy(resettableLazyManager) { TemplateFactory.createShopTemplate(appConfigStorage.appStyle.shopTemplateType) }
    override val galleryTemplate by resettableLazy(resettableLazyManager) { TemplateFactory.createGalleryTemplate(appConfigStorage.appStyle.galleryTemplateType) }
    override val menuTemplate by resettableLazy(resettableLazyManager) { TemplateFactory.createMenuTemplate(menuConfigStorage.menuConfig.menuType) }
    override val bookingTemplate by resettableLazy(resettableLazyManager) { TemplateFactory.createBookingTemplate(appConfigStorage.appStyle.bookingTemplateType) }
    override val mainTemplate by resettableLazy(resettableLazyManager) { TemplateFactory.createMainTemplate(appConfigStorage.appStyle.mainTemplateType) }
    override val loginTemplate by resettableLazy(resettableLazyManager) { TemplateFactory.createLoginTemplate(appConfigStorage.appStyle.mainTemplateType) }
    /**
     * Unlike loginTemplate, which uses mainTemplateType, this one is built from loginTemplateType.
     */
    override val privateLoginTemplate by resettableLazy(resettableLazyManager) { TemplateFactory.createPrivateLoginTemplate(appConfigStorage.appStyle.loginTemplateType) }

    override val brandColor by resettableLazy(resettableLazyManager) { menuConfigStorage.menuConfig.parsedColor() }
    override val brandColors by resettableLazy(resettableLazyManager) { menuConfigStorage.menuConfig.getAppColors() }
    override val brandGradient by resettableLazy(resettableLazyManager) { menuConfigStorage.menuConfig.gradient() }

    /**
     * Cached like the templates, so a changed stored app id is only seen after disposeCache().
     */
    override val appId by resettableLazy(resettableLazyManager) { appIdStorage.getAppId() }

    private var primaryColor: Int = 0

    /**
     * Wall-clock millis of the last onResume, used by onPause to measure how long the activity was
     * visible.
     */
    private var sessionStartTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("onCreate")
        mainApplication = applicationContext as MainApplication
        // Injection runs before super.onCreate so the fields are already set for anything the
        // superclass call restores or triggers.
        mainApplication.injector?.inject(this)
        super.onCreate(savedInstanceState)

        primaryColor = ContextCompat.getColor(applicationContext, R.color.colorPrimary)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Paired with clearReferences() in onPause and onDestroy.
        mainApplication.currentActivity = this
        sessionStartTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        clearReferences()

        Timber.d("onPause")
        // For example, resumed at 10000 ms and paused at 25000 ms gives 15000 ms, logged as 15.0
        // sec and added to the marketing popup's running total.
        val sessionDuration: Long = System.currentTimeMillis() - sessionStartTime
        Timber.d("onPause, sessionDuration ${sessionDuration/1000f} sec")
        marketingPopupConfig.increaseTillShareDuration(sessionDuration)
        Timber.d("onPause, tillShareSessionDuration ${marketingPopupConfig.tillShareSessionDuration()/1000f} sec")
    }

    override fun onDestroy() {
        super.onDestroy()
        clearReferences()

        // Clears the login popup's shown flag whenever this activity is destroyed.
        loginPopupConfig.setDialogShown(false)
        // The repository exists only if currency was read at least once, hence the null-safe
        // close.
        accountSettingsRepository?.close()
    }

    // Forget this activity in the application only if it is still the current one
    private fun clearReferences() {
        // When switching screens the next activity may resume before this one pauses; the check
        // keeps that newer registration intact.
        if (this == mainApplication.currentActivity) {
            mainApplication.currentActivity = null
        }
    }

    /**
     * Created on the first currency read, reused by later reads and closed in onDestroy.
     */
    private var accountSettingsRepository: AccountSettingsRepository? = null

    /**
     * Recomputed on every access, and the stored settings are queried even when an account exists.
     * A logged-in account's settings currencyId wins; the !! throws if restoreAccount() returns
     * null or has no accountSettings. Without an account, stored settings with currencyId 3 give
     * findById(3), and no stored settings give getDefault().
     */
    override val currency: Currency get() {
        val accountSettings = requestGetAccountSettingsFromRealm()
        val currency = if (accountManager.isAccountExist()) {
            currenciesManager.findById(accountManager.restoreAccount()!!.accountSettings!!.currencyId)
        } else {
            if (accountSettings != null) currenciesManager.findById(accountSettings.currencyId) else currenciesManager.getDefault()
        }

        return currency
    }

    /**
     * Null means no account is stored; otherwise the restored account's id, with the same !! throw
     * if restoring returns null.
     */
    override val loggedUserId: Int? get() =
            if (accountManager.isAccountExist()) accountManager.restoreAccount()!!.id else null

    /**
     * Creates the repository lazily, then returns its first stored AccountSettings or null.
     */
    private fun requestGetAccountSettingsFromRealm(): AccountSettings? {
        if (accountSettingsRepository == null)
            accountSettingsRepository = AccountSettingsRepository()

        return accountSettingsRepository!!.first()
    }

    /**
     * Clears this activity's lazy values and both storages' caches together, so the next reads of
     * templates, colors and app id use freshly loaded config.
     */
    override fun disposeCache() {
        resettableLazyManager.reset()
        appConfigStorage.disposeCache()
        menuConfigStorage.disposeCache()
    }

}
