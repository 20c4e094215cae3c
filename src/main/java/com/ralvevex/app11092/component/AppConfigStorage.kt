/*
 * Declares read access to the app's configuration: a whole AppConfig is handed in through store,
 * and the remaining properties expose its parts as typed values, lists and flags. Only
 * shopSchedule may be null; every other property is declared non-null, so implementations must
 * return something for each of them.
 */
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

interface AppConfigStorage {

    fun store(appConfig: AppConfig)

    /**
     * Lets callers check whether the held configuration can be used before reading the properties;
     * the rule for what counts as valid belongs to the implementation.
     */
    fun isValid(): Boolean

    val timeOffset: Int

    val appBrand: AppBrand

    val appStyle: AppStyle

    val timeFormat: TimeFormat

    val appSettings: AppSettings

    val isAuthPopupEnable: Boolean

    val termsOfUse: TermsOfUse

    val availableCurrencies: List<Currency>

    val termsOfUserFileName: String

    val socialLinks: List<SocialLink>

    val deliveryProviders: List<DeliveryProvider>

    val shopSchedule: ShopSchedule?

    val isPrivateApp: Boolean

    val appPopups: List<AppPopup>

    val isKramerApp: Boolean

    val bookingConfig: BookingConfig

    /**
     * Counterpart of store for dropping whatever the implementation keeps cached; which state is
     * cleared is up to it.
     */
    fun disposeCache()
}
