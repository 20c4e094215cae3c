/*
 * Provides a Dagger singleton AppConfigStorage that keeps each piece of app configuration as a
 * Gson JSON string under its own SharedPreferences key. Every property is read lazily and cached
 * through a resettableLazy delegate tied to one shared ResettableLazyManager. store writes every
 * key, passes currencies to CurrenciesManager, then resets the manager so the next reads parse the
 * new values. Properties declared non-null use !!, so reading them before store has written their
 * key throws. isValid checks the brand and settings keys directly and can be called first.
 */
package com.ralvevex.app11092.component.module

import android.content.SharedPreferences
import com.ralvevex.app11092.component.AppConfigStorage
import com.ralvevex.app11092.model.about.SocialLink
import com.ralvevex.app11092.model.about.TermsOfUse
import com.ralvevex.app11092.model.about.shopschedule.ShopSchedule
import com.ralvevex.app11092.model.settings.AppPopup
import com.ralvevex.app11092.model.settings.AppSettings
import com.ralvevex.app11092.model.settings.BookingConfig
import com.ralvevex.app11092.model.settings.Currency
import com.ralvevex.app11092.model.settings.appbrand.AppBrand
import com.ralvevex.app11092.model.settings.appconfig.AppConfig
import com.ralvevex.app11092.model.settings.appstyle.AppStyle
import com.ralvevex.app11092.model.settings.appstyle.TimeFormat
import com.ralvevex.app11092.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app11092.model.tool.CurrenciesManager
import com.ralvevex.app11092.util.ListParameterizedType
import com.ralvevex.app11092.util.ResettableLazyManager
import com.ralvevex.app11092.util.resettableLazy
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppConfigStorageModule {

    /**
     * Singleton scope gives the whole graph one instance, so one cache is shared by all readers
     * and is reset by one store call.
     */
    @Singleton
    @Provides
    internal fun provideAppConfigStorage(sharedPreferences : SharedPreferences, gson: Gson,
                                         currenciesManager: CurrenciesManager) : AppConfigStorage {
        return object : AppConfigStorage {
            /**
             * Every delegate below is created with this manager, and both store and disposeCache
             * clear the cached values through it.
             */
            private val resettableLazyManager = ResettableLazyManager()

            override val termsOfUserFileName: String
                    by resettableLazy(resettableLazyManager) {
                // Gson returns null when the stored string is null, so a missing key makes this !!
                // throw a NullPointerException.
                restoreJsonObject(TERMS_OF_USE_FILE_NAME_PREF, String::class.java)!!
            }

            override val deliveryProviders: List<DeliveryProvider>
                    by resettableLazy (resettableLazyManager) {
                // Copying into a fresh list turns a null parse, from a missing or empty key, into
                // an empty list, so callers never get null.
                val list = mutableListOf<DeliveryProvider>()
                restoreJsonList(DELIVERY_PROVIDERS_PREF, DeliveryProvider::class.java)?.let { list.addAll(it) }
                list
            }

            override val appPopups: List<AppPopup>
                    by resettableLazy (resettableLazyManager) {
                val list = mutableListOf<AppPopup>()
                restoreJsonList(APP_POPUPS_PREF, AppPopup::class.java)?.let { list.addAll(it) }
                list
            }

            override val socialLinks: List<SocialLink>
                    by resettableLazy (resettableLazyManager) {
                val list = mutableListOf<SocialLink>()
                restoreJsonList(SOCIAL_LINKS_PREF, SocialLink::class.java)?.let { list.addAll(it) }
                list
            }

            override val availableCurrencies: List<Currency>
                    by resettableLazy (resettableLazyManager) {
                val list = mutableListOf<Currency>()
                restoreJsonList(APP_CURRENCIES_PREF, Currency::class.java)?.let { list.addAll(it) }
                list
            }

            override val shopSchedule: ShopSchedule?
                    by resettableLazy (resettableLazyManager) {
                // There is no !! here, so a missing schedule key yields null.
                restoreJsonObject(SHOP_SCHEDULE_PREF, ShopSchedule::class.java)
            }

            override val appBrand: AppBrand
                    by resettableLazy (resettableLazyManager) {
                restoreJsonObject(APP_BRAND_PREF, AppBrand::class.java)!!
            }

            override val appStyle: AppStyle by resettableLazy (resettableLazyManager) {
                restoreJsonObject(APP_STYLE_PREF, AppStyle::class.java)!!
            }

            override val appSettings: AppSettings
                    by resettableLazy (resettableLazyManager) {
                restoreJsonObject(APP_SETTINGS_PREF, AppSettings::class.java)!!
            }

            override val termsOfUse: TermsOfUse by resettableLazy (resettableLazyManager) {
                restoreJsonObject(TERMS_OF_USE_PREF, TermsOfUse::class.java)!!
            }

            override val bookingConfig: BookingConfig
                    by resettableLazy (resettableLazyManager) {
                restoreJsonObject(BOOKING_CONFIG_PREF, BookingConfig::class.java)!!
            }

            override val isAuthPopupEnable: Boolean
                    by resettableLazy (resettableLazyManager) {
                // A missing key falls back to false; the same holds for the two flags below.
                restoreJsonObject(AUTH_POPUP_PREF, Boolean::class.java) ?: false
            }

            override val isKramerApp: Boolean
                    by resettableLazy (resettableLazyManager) {
                restoreJsonObject(KRAMER_APP_PREF, Boolean::class.java) ?: false
            }

            override val isPrivateApp: Boolean
                    by resettableLazy (resettableLazyManager) {
                restoreJsonObject(PRIVATE_APP_PREF, Boolean::class.java) ?: false
            }

            override val timeOffset: Int
                    by resettableLazy (resettableLazyManager) {
                // With no stored value this !! throws, as for the other non-null objects.
                restoreJsonObject(TIME_OFFSET_PREF, Int::class.java)!!
            }

            override val timeFormat: TimeFormat
                    by resettableLazy (resettableLazyManager) {
                restoreJsonObject(TIME_FORMAT_PREF, TimeFormat::class.java)!!
            }

            override fun isValid(): Boolean {
                // This reads preferences directly and skips the cache, so it shows what is stored
                // now. Only brand and settings are checked, so other non-null properties can still
                // throw.
                return restoreJsonObject(APP_BRAND_PREF, AppBrand::class.java) != null
                        && restoreJsonObject(APP_SETTINGS_PREF, AppSettings::class.java) != null
            }

            /**
             * Each value is written with its own edit and apply. The schedule key takes a
             * ShopSchedule built from the offset and daily schedules, and the offset is also saved
             * alone under TIME_OFFSET_PREF.
             */
            override fun store(appConfig: AppConfig) {
                storeJsonObject(ShopSchedule(appConfig.timeOffsetInHours, appConfig.dailySchedules), SHOP_SCHEDULE_PREF)
                storeJsonObject(appConfig.deliveryProviders, DELIVERY_PROVIDERS_PREF)
                storeJsonObject(appConfig.currencies, APP_CURRENCIES_PREF)
                storeJsonObject(appConfig.isAuthPopupEnable, AUTH_POPUP_PREF)
                storeJsonObject(appConfig.isKramerApp, KRAMER_APP_PREF)
                storeJsonObject(appConfig.isPrivate, PRIVATE_APP_PREF)
                storeJsonObject(appConfig.appPopups, APP_POPUPS_PREF)
                storeJsonObject(appConfig.brand, APP_BRAND_PREF)
                storeJsonObject(appConfig.appStyle, APP_STYLE_PREF)
                storeJsonObject(appConfig.settings, APP_SETTINGS_PREF)
                storeJsonObject(appConfig.termsOfUseFileName, TERMS_OF_USE_FILE_NAME_PREF)
                storeJsonObject(appConfig.termsOfUse, TERMS_OF_USE_PREF)
                storeJsonObject(appConfig.bookingConfig, BOOKING_CONFIG_PREF)
                storeJsonObject(appConfig.socialLinks, SOCIAL_LINKS_PREF)
                storeJsonObject(appConfig.timeOffsetInHours, TIME_OFFSET_PREF)
                storeJsonObject(appConfig.timeFormat, TIME_FORMAT_PREF)

                // Currencies are saved here under APP_CURRENCIES_PREF and are also handed to
                // currenciesManager, which is a separate store.
                currenciesManager.store(appConfig.currencies)

                // This runs after all the writes; without it the cached values would keep
                // returning the config from before this call.
                resettableLazyManager.reset()
            }

            override fun disposeCache() {
                // Only the in-memory values are dropped and the preferences are left as they are,
                // so the next read of each property parses its JSON again.
                resettableLazyManager.reset()
            }

            private fun storeJsonObject(src: Any, key: String) {
                val json = gson.toJson(src)
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a restore right after a store sees the new JSON.
                sharedPreferences.edit().putString(key, json).apply()
            }

            private fun<T> restoreJsonObject(key: String, classOfT: Class<T>): T? {
                // A null default lets a missing key parse to null, which the callers treat as
                // absent or make throw.
                val json = sharedPreferences.getString(key, null)
                return gson.fromJson(json, classOfT)
            }

            private fun<T> restoreJsonList(key: String, classOfT: Class<T>): List<T>? {
                // Gson returns null for an empty string too, so a missing list key comes back as
                // null and the callers fall back to an empty list.
                val json = sharedPreferences.getString(key, "")
                // The result is cast to List<T> without a type check.
                return gson.fromJson(json, ListParameterizedType(classOfT)) as List<T>?
            }
        }
    }

    companion object {
        /**
         * These strings are the preference keys themselves. Changing one leaves data already
         * stored under the old key unread, and the first read of that property then sees it as
         * missing.
         */
        private const val APP_BRAND_PREF = "APP_BRAND_PREF"
        private const val APP_STYLE_PREF = "APP_STYLE_PREF"
        private const val APP_SETTINGS_PREF = "APP_SETTINGS_PREF"
        private const val SHOP_SCHEDULE_PREF = "SHOP_SCHEDULE_PREF"
        private const val TERMS_OF_USE_PREF = "TERMS_OF_USE_PREF"
        private const val BOOKING_CONFIG_PREF = "BOOKING_CONFIG_PREF"
        private const val AUTH_POPUP_PREF = "AUTH_POPUP_PREF"
        private const val KRAMER_APP_PREF = "KRAMER_APP_PREF"
        private const val PRIVATE_APP_PREF = "PRIVATE_APP_PREF"
        private const val APP_POPUPS_PREF = "APP_POPUPS_PREF"
        private const val DELIVERY_PROVIDERS_PREF = "DELIVERY_PROVIDERS_PREF"

        private const val SOCIAL_LINKS_PREF = "SOCIAL_LINKS_PREF"
        private const val TERMS_OF_USE_FILE_NAME_PREF = "TERMS_OF_USE_FILE_NAME_PREF"
        private const val APP_CURRENCIES_PREF = "APP_CURRENCIES_PREF"

        private const val TIME_OFFSET_PREF = "TIME_OFFSET_PREF"
        private const val TIME_FORMAT_PREF = "TIME_FORMAT_PREF"
    }
}
