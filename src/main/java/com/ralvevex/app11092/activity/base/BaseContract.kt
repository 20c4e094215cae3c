/*
 * Defines the contract through which screens reach the app's shared repositories, storages,
 * templates, configuration and branding values. Every member except disposeCache is a read-only
 * property, so an implementation decides whether each value is created on access or held for
 * reuse. disposeCache is the one function, for releasing whatever state the implementation caches.
 */
package com.ralvevex.app11092.activity.base

import android.content.SharedPreferences

import com.ralvevex.app11092.AppIdStorage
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
import com.ralvevex.app11092.model.settings.Currency
import com.ralvevex.app11092.model.settings.brandgradient.BrandGradient
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractLoginTemplate
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractPrivateLoginTemplate
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app11092.model.tool.CurrenciesManager
import com.ralvevex.app11092.model.tool.ProductCartManager

interface BaseContract {

    /**
     * Repositories from the component.network.repository package are exposed directly, so callers
     * obtain them from the implementer rather than building their own.
     */
    val appConfigRepository: AppConfigRepository

    val appConfigStorage: AppConfigStorage

    val appId: Int

    val appIdStorage: AppIdStorage

    val accountManager: AccountManager

    /**
     * Nullable, so every caller must handle the case where no id is available.
     */
    val loggedUserId: Int?

    val menuConfigStorage: MenuConfigStorage

    /**
     * Templates are typed by their abstract base classes, so callers depend only on those types
     * and not on a concrete template.
     */
    val mainTemplate: AbstractMainTemplate

    val loginTemplate: AbstractLoginTemplate

    val loginPopupConfig: LoginPopupConfig

    val unreadMessagesConfig: UnreadMessagesConfig

    val feedbackRepository: FeedbackRepository

    val chatRepository: ChatRepository

    val myAccountRepository: MyAccountRepository

    val privateLoginTemplate: AbstractPrivateLoginTemplate

    val productCartManager: ProductCartManager

    val bookingTemplate: AbstractBookingTemplate

    val bookingRepository: BookingRepository

    val brandGradient: BrandGradient

    val shopRepository: ShopRepository

    val shopTemplate: AbstractShopTemplate

    val galleryRepository: GalleryRepository

    val galleryTemplate: AbstractGalleryTemplate

    val eventRepository: EventRepository

    val menuTemplate: AbstractMenuTemplate

    val fileRepository: FileRepository

    val addonRepository: AddonRepository

    val feedRepository: FeedRepository

    val feedTemplate: AbstractFeedTemplate

    /**
     * Shares the AbstractFeedTemplate type with feedTemplate, so the two are told apart only by
     * which property is read.
     */
    val profileFeedTemplate: AbstractFeedTemplate

    val sharedPreferences: SharedPreferences

    /**
     * The only function in the contract; callers invoke it to drop whatever state the
     * implementation caches.
     */
    fun disposeCache()

    val notificationHandler: NotificationHandler

    val marketingPopupConfig: MarketingPopupConfig

    val imageDownloader: ImageDownloader

    /**
     * brandColor is a single Int while brandColors below is a list of Strings, so the two forms
     * are not interchangeable without conversion.
     */
    val brandColor: Int

    val brandColors: List<String>

    val likeStorage: LikesConterSharePrefStorage

    val currency: Currency

    val currenciesManager: CurrenciesManager
}
