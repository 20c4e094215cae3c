/*
 * Implements the menu presenter on dependencies read from the view at construction. It resolves
 * the app language from the signed-in account, else from settings stored in Realm, else from
 * config or the device. It then applies that language to the given context's resources. Two Realm
 * repositories are created lazily on first use and registered through addCloseable. Unregistering
 * the device token logs the user out whatever the server answers, and the cart can be saved to or
 * reloaded from Realm.
 */
package com.ralvevex.app11092.activity.menu

import android.annotation.SuppressLint
import android.content.Context
import com.ralvevex.app11092.AppIdStorage
import com.ralvevex.app11092.component.AccountManager
import com.ralvevex.app11092.component.AppConfigStorage
import com.ralvevex.app11092.component.network.repository.AppConfigRepository
import com.ralvevex.app11092.db.repository.acccountsettings.AccountSettingsRepository
import com.ralvevex.app11092.db.repository.mycart.ProductCartRealmRepository
import com.ralvevex.app11092.model.account.AccountSettings
import com.ralvevex.app11092.model.push.UnregisterDeviceModel
import com.ralvevex.app11092.model.shop.productdetails.ProductCartStorageModel
import com.ralvevex.app11092.model.tool.ProductCartManager
import com.ralvevex.app11092.util.getDeviceId
import java.util.Locale

class MenuPresenter(view: MenuContract.View) : MenuContract.Presenter() {

    private var accountSettingsRepository: AccountSettingsRepository? = null
    private var myCartRealmRepository: ProductCartRealmRepository? = null
    private val appConfigRepository: AppConfigRepository = view.appConfigRepository
    private val accountManager: AccountManager = view.accountManager
    private val myCartManager: ProductCartManager = view.productCartManager
    private val appIdStorage: AppIdStorage = view.appIdStorage
    private val appConfigStorage: AppConfigStorage = view.appConfigStorage

    /**
     * Signed in: the account's language short name, with "en" wherever the account, its settings,
     * its language or the short name is null. Not signed in: the stored Realm settings' language,
     * handled the same way; with no stored settings, English when isKramerApp is set and the
     * device default otherwise. For example, no stored settings, isKramerApp false and a French
     * device locale give "fr".
     */
    private val languageCode: String
        get() {
            val accountSettings = requestGetAccountSettingsFromRealm()
            return if (accountManager.isAccountExist()) {
                val account = accountManager.restoreAccount() ?: return "en"
                val accountSettings = account.getAccountSettings() ?: return "en"
                val language = accountSettings.getLanguage() ?: return "en"
                language.getLanguageShortName() ?: return "en"
            } else {
                if (accountSettings == null) {
                    if (appConfigStorage.isKramerApp) Locale.ENGLISH.language else Locale.getDefault().language
                } else {
                    val language = accountSettings.getLanguage() ?: return "en"
                    language.getLanguageShortName() ?: return "en"
                }
            }
        }

    /**
     * True only while appIdStorage reports that nothing is stored.
     */
    override val canChangeAppLocale: Boolean
        get() = !appIdStorage.isStored()

    @SuppressLint("ObsoleteSdkInt")
    override fun setAppLocale(baseContext: Context) {
        val locale = Locale(languageCode)
        val resources = baseContext.resources
        val configuration = resources.configuration
        // Sets the JVM default locale and the configuration's locale, and updateConfiguration then
        // writes that configuration back into these resources in place.
        Locale.setDefault(locale)
        configuration.setLocale(locale)
        baseContext.applicationContext.createConfigurationContext(configuration)
        baseContext.createConfigurationContext(configuration)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    private fun requestGetAccountSettingsFromRealm(): AccountSettings? {
        if (accountSettingsRepository == null) {
            accountSettingsRepository = AccountSettingsRepository().apply {
                addCloseable(this)
            }
        }
        return accountSettingsRepository?.first()
    }

    override fun requestUnregisterDeviceToken(context: Context) {
        val deviceId = getDeviceId(context)
        val unregisterDeviceModel = UnregisterDeviceModel(deviceId)
        // The success and error callbacks both log out, so the local session ends even when the
        // server call fails.
        appConfigRepository.unRegisterDevice(unregisterDeviceModel, coroutineContext,
                { LoggedUserSessionHelper.logOutUser(accountManager) },
                { _, _ -> LoggedUserSessionHelper.logOutUser(accountManager) })
    }

    override fun storeCart() {
        if (myCartRealmRepository == null) {
            myCartRealmRepository = ProductCartRealmRepository().apply {
                addCloseable(this)
            }
        }
        // Snapshots the current in-memory cart into a new storage model and adds that model to
        // Realm.
        val storageModel = ProductCartStorageModel().apply {
            productModels = myCartManager.cart()
        }
        myCartRealmRepository?.add(storageModel)
    }

    override fun restoreCart() {
        if (myCartRealmRepository == null) {
            myCartRealmRepository = ProductCartRealmRepository().apply {
                addCloseable(this)
            }
        }
        val storageModel = myCartRealmRepository?.first()
        // With nothing stored, the in-memory cart is left unchanged.
        if (null != storageModel) {
            myCartManager.setCart(storageModel.productModels)
        }
    }
}
