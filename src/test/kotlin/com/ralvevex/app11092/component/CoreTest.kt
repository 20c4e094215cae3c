/*
 * Builds the app's networking stack by hand from its dependency modules and checks config, menu,
 * login and token handling against a backend started fresh for each test. start() wires OkHttp,
 * Retrofit, the API interfaces and a token error handler into the config and account repositories.
 * The account manager and preferences they use are the same ones the assertions read. Repository
 * callbacks arrive asynchronously, so waitFor polls a condition while idling the main looper.
 * logIn chains the token request and the account fetch, and returns the error pair, or null on
 * success.
 */
package com.ralvevex.app11092.component

import android.content.SharedPreferences
import android.os.Looper
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app11092.component.module.AccountManagerModule
import com.ralvevex.app11092.component.module.AppConfigStorageModule
import com.ralvevex.app11092.component.module.AppIdStorageModule
import com.ralvevex.app11092.component.module.CurrenciesModule
import com.ralvevex.app11092.component.module.MenuConfigStorageModule
import com.ralvevex.app11092.component.module.RepositoryModule
import com.ralvevex.app11092.component.module.RestModule
import com.ralvevex.app11092.component.module.ServerApiModule
import com.ralvevex.app11092.component.module.SharedPreferencesModule
import com.ralvevex.app11092.component.module.TokenErrorHandlerModule
import com.ralvevex.app11092.component.network.repository.AppConfigRepository
import com.ralvevex.app11092.component.network.repository.MyAccountRepository
import com.ralvevex.app11092.component.stat.UnreadMessagesConfig
import com.ralvevex.app11092.model.eventbus.UnauthorizedReceivedEvent
import com.ralvevex.app11092.model.settings.NavigationItem
import com.ralvevex.app11092.model.settings.appconfig.isBrandValid
import com.ralvevex.app11092.model.settings.appconfig.isSettingsValid
import com.ralvevex.app11092.model.settings.appstyle.TimeFormat
import com.ralvevex.app11092.util.extension.zip
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class CoreTest {
    private val app = RuntimeEnvironment.getApplication()
    private val rest = RestModule()
    private val gson = rest.provideGson()
    /**
     * One preferences instance backs the account manager and the storages built in the tests, so
     * whatever is stored can be read back through any of them.
     */
    private val prefs: SharedPreferences = SharedPreferencesModule().provideSharedPreferences(app)
    private val accountManager = AccountManagerModule().provideAccountManager(prefs, UnreadMessagesConfig(prefs), gson)
    /**
     * Null until start() runs, so tearDown shuts down a backend only when the test started one.
     */
    private var backend: BackendStandIn? = null

    /**
     * A seed file, when given, is the data the new backend starts with. Otherwise it uses its
     * default data.
     */
    private fun start(seed: File? = null): Pair<AppConfigRepository, MyAccountRepository> {
        backend = (seed?.let { BackendStandIn(it) } ?: BackendStandIn()).start()
        val client = rest.provideOkHttpClient(accountManager, AppIdStorageModule().provideAppIdStorage(prefs), rest.provideOkHttpCache(app))
        val retrofit = rest.provideRetrofit(gson, client)
        val apis = ServerApiModule()
        // Both repositories share this handler, built from the refresh token API and the shared
        // account manager.
        val tokenErrorHandler = TokenErrorHandlerModule().providesTokenErrorHandler(apis.providesRefreshTokenApi(retrofit), accountManager)
        return RepositoryModule().providesAppConfigRepository(apis.providesAppConfigApi(retrofit), tokenErrorHandler) to
                RepositoryModule().providesMyAccountRepository(apis.providesMyAccountApi(retrofit), tokenErrorHandler)
    }

    @After
    fun tearDown() {
        backend?.shutdown()
    }

    /**
     * Runs posted main-thread work every round, sleeps 10 ms, and throws "timed out" once 10
     * seconds have passed.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Signs in as LoginPresenter does: the token pair first, then the account. */
    private fun logIn(accounts: MyAccountRepository, password: String = "secret1"): Pair<Int?, String?>? {
        // Stays null on success. Either error callback sets it, which ends the wait, and so does
        // an account being stored.
        var failure: Pair<Int?, String?>? = null
        accounts.login(11092, "anna@mail.example", password, Job(), {
            // The account request is made only after the token pair is stored, inside the login
            // success callback.
            accountManager.storeToken(it!!.accessToken, it.refreshToken)
            accounts.getAccount(Job(), { account -> LoggedUserSessionHelper.logInUser(accountManager, account) }, { id, msg -> failure = id to msg })
        }, { id: Int?, msg: String? -> failure = id to msg })
        waitFor { failure != null || accountManager.isAccountExist() }
        return failure
    }

    @Test
    fun configAndMenuAreFetchedValidatedAndStored() {
        val (configs, _) = start()
        // runBlocking waits on the test thread for the deferred results.
        val menu = runBlocking { configs.getMenuConfig().await() }
        val config = runBlocking { configs.getAppConfig(11092).await() }
        val appConfigStorage = AppConfigStorageModule().provideAppConfigStorage(prefs, gson, CurrenciesModule().provideCurrenciesManager(prefs))
        val menuConfigStorage = MenuConfigStorageModule().provideMenuConfigStorage(prefs, gson)
        // Each test starts with an empty application's preferences, so nothing valid is stored
        // yet.
        assertFalse(menuConfigStorage.isValid)
        assertTrue(config.isBrandValid() && config.isSettingsValid())

        menuConfigStorage.store(menu)
        appConfigStorage.store(config)

        assertTrue(menuConfigStorage.isValid)
        assertEquals(NavigationItem.MenuType.FEED, menuConfigStorage.navigationItems.first().type)
        assertTrue(appConfigStorage.isValid())
        assertEquals(TimeFormat.HOURS_24, appConfigStorage.timeFormat)
        assertEquals("logo.png", appConfigStorage.appBrand.imageName)
        assertEquals(listOf("USD", "EUR"), appConfigStorage.availableCurrencies.map { it.code })
    }

    @Test
    fun aMenuWithoutItemsABrandlessConfigAndAnUnknownAppAreRefused() {
        // Starts from the default seed, empties this app's navigation items and nulls the brand,
        // then hands the backend a temporary copy.
        val seed = JsonParser().parse(File("stubs/server/seed.json").readText()).asJsonObject
        seed.getAsJsonObject("apps").getAsJsonObject("11092").getAsJsonObject("menu").add("navigation_items", JsonArray())
        seed.getAsJsonObject("config").add("brand", JsonNull.INSTANCE)
        val (configs, _) = start(File.createTempFile("seed", ".json").apply { writeText(seed.toString()) })
        val menuConfigStorage = MenuConfigStorageModule().provideMenuConfigStorage(prefs, gson)

        menuConfigStorage.store(runBlocking { configs.getMenuConfig().await() })

        // A menu with no items can be stored but reads as not valid.
        assertFalse(menuConfigStorage.isValid)
        assertFalse(runBlocking { configs.getAppConfig(11092).await() }.isBrandValid())
        var failure: Pair<Int?, String?>? = null
        // zip runs both calls. The config request for the unknown app id 4242 fails, and the error
        // callback gets the string resource and its key.
        zip(Job(), configs.getMenuConfig(), configs.getAppConfig(4242), {}, { id: Int?, msg: String? -> failure = id to msg })
        waitFor { failure != null }
        assertEquals(R.string.ERROR_APP_ID_IS_INCORRECT to "ERROR_APP_ID_IS_INCORRECT", failure)
    }

    /**
     * Counts UnauthorizedReceivedEvent posts while it is registered, which is only around the
     * request without a token.
     */
    class UnauthorizedListener {
        var received = 0

        @Subscribe
        fun onUnauthorized(event: UnauthorizedReceivedEvent) {
            received++
        }
    }

    @Test
    fun requestsCarryTheAppHeadersAndA401IsAnnounced() {
        val (_, accounts) = start()
        val listener = UnauthorizedListener()
        EventBus.getDefault().register(listener)

        // With no token stored, this request is refused, and the refusal is posted once on the
        // EventBus.
        accounts.getAccount(Job(), {}, { _, _ -> })
        waitFor { listener.received > 0 }
        EventBus.getDefault().unregister(listener)

        assertEquals(1, listener.received)
        val request = backend!!.requests.last()
        assertEquals("11092", request.getHeader("appId"))
        assertEquals("2.1.3", request.getHeader("appVersion"))
        // No token yet, so the request carries no Authorization header.
        assertNull(request.getHeader("Authorization"))
        assertNull(logIn(accounts))
        // After login, the header holds the stored access token after the bearer prefix.
        assertEquals("bearer  " + accountManager.restoreAccessToken(), backend!!.requests.last().getHeader("Authorization"))
    }

    @Test
    fun loginStoresTheTokenPairAndTheAccountAndAWrongPasswordNamesItsError() {
        val (_, accounts) = start()

        // A wrong password returns the error resource paired with its key, and no token is stored.
        assertEquals(R.string.ERROR_USERNAME_OR_PASSWORD_IS_INVALID to "ERROR_USERNAME_OR_PASSWORD_IS_INVALID", logIn(accounts, "wrong1"))
        assertFalse(accountManager.isTokenExist())
        assertNull(logIn(accounts))

        assertTrue(accountManager.isTokenExist())
        val account = accountManager.restoreAccount()!!
        assertEquals("Anna", account.firstName)
        assertEquals(1, account.accountSettings!!.currencyId)
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheNewPairStored() {
        val (_, accounts) = start()
        logIn(accounts)
        val expired = accountManager.restoreAccessToken()
        // The next request fails because the token has expired. The handler refreshes it and
        // stores a new pair, and the wait below notices the changed access token.
        backend!!.expireAccessTokens()

        accounts.getAccount(Job(), {}, { _, _ -> })
        waitFor { accountManager.restoreAccessToken() != expired }

        var name: String? = null
        // A second request, made with the refreshed token, succeeds and returns Anna's account.
        accounts.getAccount(Job(), { name = it.firstName }, { _, _ -> })
        waitFor { name != null }
        assertNotEquals(expired, accountManager.restoreAccessToken())
        assertEquals("Anna", name)
    }
}
