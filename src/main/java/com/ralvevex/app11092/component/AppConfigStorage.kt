package com.ralvevex.app11092.component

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

/**
 * Contract for the cached application configuration; getters are expected to be used after store()
 * has filled the cache and isValid() reports true.
 */
interface AppConfigStorage {

    fun store(appConfig: AppConfig)

    /**
     * Lets callers decide whether the config must be fetched again before reading.
     */
    fun isValid(): Boolean

    fun getTimeOffset(): Int

    fun getAppBrand(): AppBrand

    fun getAppStyle(): AppStyle

    fun getTimeFormat(): TimeFormat

    fun getAppSettings(): AppSettings

    fun isAuthPopupEnable(): Boolean

    fun getTermsOfUse(): TermsOfUse

    fun getAvailableCurrencies(): List<Currency>

    fun getTermsOfUserFileName(): String

    fun getSocialLinks(): List<SocialLink>

    fun getDeliveryProviders(): List<DeliveryProvider>

    /**
     * Nullable, so callers must handle a config without a shop schedule.
     */
    fun getShopSchedule(): ShopSchedule?

    fun isPrivateApp(): Boolean

    fun getAppPopups(): List<AppPopup>

    fun isKramerApp(): Boolean

    fun getBookingConfig(): BookingConfig

    /**
     * Drops cached state; isValid() is the check callers can use to see whether it still holds a
     * config.
     */
    fun disposeCache()
}
