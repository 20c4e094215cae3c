package com.ralvevex.app11092.model.settings.appconfig

import com.ralvevex.app11092.model.about.DailySchedule
import com.ralvevex.app11092.model.about.SocialLink
import com.ralvevex.app11092.model.about.TermsOfUse
import com.ralvevex.app11092.model.settings.AppPopup
import com.ralvevex.app11092.model.settings.AppSettings
import com.ralvevex.app11092.model.settings.BookingConfig
import com.ralvevex.app11092.model.settings.Currency
import com.ralvevex.app11092.model.settings.appbrand.AppBrand
import com.ralvevex.app11092.model.settings.appstyle.AppStyle
import com.ralvevex.app11092.model.settings.appstyle.TimeFormat
import com.ralvevex.app11092.model.settings.deliveryprovider.DeliveryProvider

/**
 * Everything the app needs to know about the business it runs for. Gson fills it without a
 * constructor, so a part the server leaves out is null: [isBrandValid] and [isSettingsValid] say
 * whether the parts the app cannot run without came.
 */
class AppConfig(
        val brand: AppBrand,
        val settings: AppSettings,
        val appStyle: AppStyle,
        val timeFormat: TimeFormat,
        val timeOffsetInHours: Int,
        val dailySchedules: List<DailySchedule>,
        val deliveryProviders: List<DeliveryProvider>,
        val currencies: List<Currency>,
        val isAuthPopupEnable: Boolean,
        val isKramerApp: Boolean,
        val isPrivate: Boolean,
        val appPopups: List<AppPopup>,
        val termsOfUseFileName: String,
        val termsOfUse: TermsOfUse,
        val bookingConfig: BookingConfig,
        val socialLinks: List<SocialLink>)

/**
 * The brand (logo, watermark) came.
 */
fun AppConfig.isBrandValid(): Boolean = listOf<Any?>(brand).none { it == null }

/**
 * Every other part AppConfigStorage keeps came.
 */
fun AppConfig.isSettingsValid(): Boolean =
        listOf<Any?>(settings, appStyle, timeFormat, dailySchedules, deliveryProviders, currencies, appPopups,
                termsOfUseFileName, termsOfUse, bookingConfig, socialLinks).none { it == null }
