/*
 * Dagger component that builds the app's singleton object graph from the listed modules. Classes
 * such as activities and services cannot be constructor-injected, so they call the matching inject
 * method to have their @Inject members filled. The provision methods hand graph objects to code
 * that asks for them directly. AppModule takes the Application in its constructor, so whoever
 * creates this component must pass an AppModule instance to the builder.
 */
package com.ralvevex.app11092.component

import com.ralvevex.app11092.UserLocationService
import com.ralvevex.app11092.activity.base.BaseActivity
import com.ralvevex.app11092.component.module.AccountManagerModule
import com.ralvevex.app11092.component.module.AppConfigStorageModule
import com.ralvevex.app11092.component.module.AppIdStorageModule
import com.ralvevex.app11092.component.module.AppModule
import com.ralvevex.app11092.component.module.CurrenciesModule
import com.ralvevex.app11092.component.module.GalleryLastPageStorageModule
import com.ralvevex.app11092.component.module.LoginPopupConfigModule
import com.ralvevex.app11092.component.module.MarketingPopupConfigModule
import com.ralvevex.app11092.component.module.MenuConfigStorageModule
import com.ralvevex.app11092.component.module.NotificationHandlerModule
import com.ralvevex.app11092.component.module.ProductCartManagerModule
import com.ralvevex.app11092.component.module.RepositoryModule
import com.ralvevex.app11092.component.module.RestModule
import com.ralvevex.app11092.component.module.ServerApiModule
import com.ralvevex.app11092.component.module.SharedPreferencesModule
import com.ralvevex.app11092.component.module.TokenErrorHandlerModule
import com.ralvevex.app11092.component.module.UnreadChatNotificationModule
import com.ralvevex.app11092.component.network.RetrofitException
import com.ralvevex.app11092.component.network.repository.AppConfigRepository
import com.ralvevex.app11092.component.network.repository.FileRepository
import com.ralvevex.app11092.component.network.repository.MyAccountRepository
import com.ralvevex.app11092.component.notification.NotificationHandler
import com.ralvevex.app11092.push.fcm.FirebaseNotificationService
import com.ralvevex.app11092.service.ChatService

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [
    AccountManagerModule::class,
    MarketingPopupConfigModule::class,
    AppModule::class,
    LoginPopupConfigModule::class,
    UnreadChatNotificationModule::class,
    AppConfigStorageModule::class,
    MenuConfigStorageModule::class,
    RepositoryModule::class,
    TokenErrorHandlerModule::class,
    RestModule::class,
    ServerApiModule::class,
    SharedPreferencesModule::class,
    ProductCartManagerModule::class,
    CurrenciesModule::class,
    NotificationHandlerModule::class,
    AppIdStorageModule::class,
    GalleryLastPageStorageModule::class
])
interface Injector {
    fun inject(activity: BaseActivity)

    fun inject(service: ChatService)

    fun inject(service: FirebaseNotificationService)

    fun inject(e: RetrofitException)

    fun inject(service: UserLocationService)

    /**
     * These provision methods return graph objects to callers that hold the component rather than
     * being injected.
     */
    fun appConfigRepository(): AppConfigRepository

    fun fileRepository(): FileRepository

    fun myAccountRepository(): MyAccountRepository

    fun notificationHandler(): NotificationHandler

    fun accountManager(): AccountManager
}
