package com.ralvevex.app11092.fragment.account.mysettings

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.db.repository.acccountsettings.AccountSettingsRepository
import com.ralvevex.app11092.model.account.AccountSettings
import com.ralvevex.app11092.model.settings.NavigationItem
import com.ralvevex.app11092.util.getLanguageByShortName
import com.ralvevex.app11092.util.getLanguageCodes
import timber.log.Timber
import java.util.Locale

/**
 * Loads and saves the device settings (GET/PUT Settings/Device/{deviceId}). Saved settings are
 * also kept locally (the stored account and the Realm copy), where the currency and locale are read.
 */
class MySettingsPresenter(private val view: MySettingsContract.View,
                          menuController: MenuController) : MySettingsContract.Presenter() {

    private val myAccountRepository = menuController.myAccountRepository
    private val accountManager = menuController.accountManager
    private val appConfigStorage = menuController.appConfigStorage
    private val appIdStorage = menuController.appIdStorage
    private val currenciesManager = menuController.currenciesManager
    private val serverScreenTitle = menuController.menuConfigStorage
            .findNavigationItemTitleByType(NavigationItem.MenuType.MY_SETTINGS)
    private var accountSettingsRepository: AccountSettingsRepository? = null

    override fun requestGetAccountSettings(deviceId: String) {
        Timber.d("requestGetAccountSettings")
        myAccountRepository.getSettings(deviceId, coroutineContext, { settings ->
            // The view reads the language without a check, so a missing one becomes the device's.
            val result = settings ?: AccountSettings()
            if (result.language == null) {
                result.language = getLanguageByShortName(Locale.getDefault().language, getLanguageCodes())
            }
            val currencies = appConfigStorage.availableCurrencies
            view.onGetAccountSuccess(result, currencies.isEmpty() || appConfigStorage.appSettings.isPricesHidden,
                    currencies.size == 1)
        }, view::onGetAccountError)
    }

    override fun requestSaveAccountSettings(settings: AccountSettings, deviceId: String) {
        Timber.d("requestSaveAccountSettings")
        myAccountRepository.setSettings(settings, deviceId, coroutineContext, {
            storeSettings(settings)
            view.onSaveAccountSuccess()
        }, view::onSaveAccountError)
    }

    /**
     * A logged-in user's currency and language come from the account, anyone else's from Realm.
     */
    private fun storeSettings(settings: AccountSettings) {
        accountManager.restoreAccount()?.let {
            it.accountSettings = settings
            accountManager.storeAccount(it)
        }
        if (accountSettingsRepository == null) {
            accountSettingsRepository = AccountSettingsRepository().apply { addCloseable(this) }
        }
        accountSettingsRepository?.add(settings)
    }

    override fun serverScreenTitle(): String = serverScreenTitle

    /**
     * As in MenuPresenter: an app opened from the admin panel (stored app id) keeps its locale.
     */
    override fun canChangeAppLocale(): Boolean = !appIdStorage.isStored()

    override fun currencyCodes(): List<String> = appConfigStorage.availableCurrencies.map { it.code }

    override fun toCurrencyId(currencyId: Int, positionInList: Int): Int =
            appConfigStorage.availableCurrencies.getOrNull(positionInList)?.id ?: currencyId

    /**
     * An id the app no longer offers selects the default currency.
     */
    override fun toSpinnerId(currencyId: Int): Int {
        val currencies = appConfigStorage.availableCurrencies
        if (currencies.isEmpty()) return 0
        val id = currenciesManager.findById(currencyId).id
        return currencies.indexOfFirst { it.id == id }.coerceAtLeast(0)
    }
}
