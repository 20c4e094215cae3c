/*
 * Builds and holds this app's shared object graph and hands it to activities and services. A
 * Builder collects module instances, defaulting every one except AppModule. The private
 * constructor then runs initialize, which creates one DoubleCheck-wrapped provider per dependency.
 * Each provider receives the providers it depends on, so initialize must assign them in dependency
 * order. Values flow from the Application through SharedPreferences and Gson into storage, account
 * and config objects, then into the OkHttp client, Retrofit, the API interfaces and the
 * repositories that pair each API with the token error handler. The accessor and inject methods
 * only call get() on these providers, so each dependency is built on first use and reused after
 * that for the life of this injector.
 */
package com.ralvevex.app11092.component;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ralvevex.app11092.AppIdStorage;
import com.ralvevex.app11092.UserLocationService;
import com.ralvevex.app11092.UserLocationService_MembersInjector;
import com.ralvevex.app11092.activity.base.BaseActivity;
import com.ralvevex.app11092.activity.base.BaseActivity_MembersInjector;
import com.ralvevex.app11092.component.module.AccountManagerModule;
import com.ralvevex.app11092.component.module.AccountManagerModule_ProvideAccountManager$app_releaseFactory;
import com.ralvevex.app11092.component.module.AppConfigStorageModule;
import com.ralvevex.app11092.component.module.AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory;
import com.ralvevex.app11092.component.module.AppIdStorageModule;
import com.ralvevex.app11092.component.module.AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory;
import com.ralvevex.app11092.component.module.AppModule;
import com.ralvevex.app11092.component.module.AppModule_ProvidesApplication$app_releaseFactory;
import com.ralvevex.app11092.component.module.AppModule_ProvidesApplicationContext$app_releaseFactory;
import com.ralvevex.app11092.component.module.CurrenciesModule;
import com.ralvevex.app11092.component.module.CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory;
import com.ralvevex.app11092.component.module.GalleryLastPageStorageModule;
import com.ralvevex.app11092.component.module.LikesConterSharePrefStorage;
import com.ralvevex.app11092.component.module.LikesConterSharePrefStorage_Factory;
import com.ralvevex.app11092.component.module.LoginPopupConfigModule;
import com.ralvevex.app11092.component.module.LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory;
import com.ralvevex.app11092.component.module.MarketingPopupConfigModule;
import com.ralvevex.app11092.component.module.MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory;
import com.ralvevex.app11092.component.module.MenuConfigStorageModule;
import com.ralvevex.app11092.component.module.MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory;
import com.ralvevex.app11092.component.module.NotificationHandlerModule;
import com.ralvevex.app11092.component.module.NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory;
import com.ralvevex.app11092.component.module.ProductCartManagerModule;
import com.ralvevex.app11092.component.module.ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory;
import com.ralvevex.app11092.component.module.RepositoryModule;
import com.ralvevex.app11092.component.module.RepositoryModule_ProvidesAddonRepository$app_releaseFactory;
import com.ralvevex.app11092.component.module.RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory;
import com.ralvevex.app11092.component.module.RepositoryModule_ProvidesBookingRepository$app_releaseFactory;
import com.ralvevex.app11092.component.module.RepositoryModule_ProvidesChatRepository$app_releaseFactory;
import com.ralvevex.app11092.component.module.RepositoryModule_ProvidesEventRepository$app_releaseFactory;
import com.ralvevex.app11092.component.module.RepositoryModule_ProvidesFeedRepository$app_releaseFactory;
import com.ralvevex.app11092.component.module.RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory;
import com.ralvevex.app11092.component.module.RepositoryModule_ProvidesFileRepository$app_releaseFactory;
import com.ralvevex.app11092.component.module.RepositoryModule_ProvidesGalleryRepository$app_releaseFactory;
import com.ralvevex.app11092.component.module.RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory;
import com.ralvevex.app11092.component.module.RepositoryModule_ProvidesShopRepository$app_releaseFactory;
import com.ralvevex.app11092.component.module.RestModule;
import com.ralvevex.app11092.component.module.RestModule_ProvideGson$app_releaseFactory;
import com.ralvevex.app11092.component.module.RestModule_ProvideImageDownloader$app_releaseFactory;
import com.ralvevex.app11092.component.module.RestModule_ProvideOkHttpCache$app_releaseFactory;
import com.ralvevex.app11092.component.module.RestModule_ProvideOkHttpClient$app_releaseFactory;
import com.ralvevex.app11092.component.module.RestModule_ProvidePicasso$app_releaseFactory;
import com.ralvevex.app11092.component.module.RestModule_ProvideRetrofit$app_releaseFactory;
import com.ralvevex.app11092.component.module.ServerApiModule;
import com.ralvevex.app11092.component.module.ServerApiModule_ProvidesAddonApi$app_releaseFactory;
import com.ralvevex.app11092.component.module.ServerApiModule_ProvidesAppConfigApi$app_releaseFactory;
import com.ralvevex.app11092.component.module.ServerApiModule_ProvidesBookingApi$app_releaseFactory;
import com.ralvevex.app11092.component.module.ServerApiModule_ProvidesChatApi$app_releaseFactory;
import com.ralvevex.app11092.component.module.ServerApiModule_ProvidesEventApi$app_releaseFactory;
import com.ralvevex.app11092.component.module.ServerApiModule_ProvidesFeedApi$app_releaseFactory;
import com.ralvevex.app11092.component.module.ServerApiModule_ProvidesFeedbackApi$app_releaseFactory;
import com.ralvevex.app11092.component.module.ServerApiModule_ProvidesFileApi$app_releaseFactory;
import com.ralvevex.app11092.component.module.ServerApiModule_ProvidesGalleryApi$app_releaseFactory;
import com.ralvevex.app11092.component.module.ServerApiModule_ProvidesMyAccountApi$app_releaseFactory;
import com.ralvevex.app11092.component.module.ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory;
import com.ralvevex.app11092.component.module.ServerApiModule_ProvidesShopApi$app_releaseFactory;
import com.ralvevex.app11092.component.module.SharedPreferencesModule;
import com.ralvevex.app11092.component.module.SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory;
import com.ralvevex.app11092.component.module.TokenErrorHandlerModule;
import com.ralvevex.app11092.component.module.TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory;
import com.ralvevex.app11092.component.module.UnreadChatNotificationModule;
import com.ralvevex.app11092.component.module.UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory;
import com.ralvevex.app11092.component.network.ImageDownloader;
import com.ralvevex.app11092.component.network.RetrofitException;
import com.ralvevex.app11092.component.network.TokenErrorHandler;
import com.ralvevex.app11092.component.network.api.AddonApi;
import com.ralvevex.app11092.component.network.api.AppConfigApi;
import com.ralvevex.app11092.component.network.api.BookingApi;
import com.ralvevex.app11092.component.network.api.ChatApi;
import com.ralvevex.app11092.component.network.api.EventApi;
import com.ralvevex.app11092.component.network.api.FeedApi;
import com.ralvevex.app11092.component.network.api.FeedbackApi;
import com.ralvevex.app11092.component.network.api.FileApi;
import com.ralvevex.app11092.component.network.api.GalleryApi;
import com.ralvevex.app11092.component.network.api.MyAccountApi;
import com.ralvevex.app11092.component.network.api.RefreshTokenApi;
import com.ralvevex.app11092.component.network.api.ShopApi;
import com.ralvevex.app11092.component.network.repository.AddonRepository;
import com.ralvevex.app11092.component.network.repository.AppConfigRepository;
import com.ralvevex.app11092.component.network.repository.BookingRepository;
import com.ralvevex.app11092.component.network.repository.ChatRepository;
import com.ralvevex.app11092.component.network.repository.EventRepository;
import com.ralvevex.app11092.component.network.repository.FeedRepository;
import com.ralvevex.app11092.component.network.repository.FeedbackRepository;
import com.ralvevex.app11092.component.network.repository.FileRepository;
import com.ralvevex.app11092.component.network.repository.GalleryRepository;
import com.ralvevex.app11092.component.network.repository.MyAccountRepository;
import com.ralvevex.app11092.component.network.repository.ShopRepository;
import com.ralvevex.app11092.component.notification.NotificationHandler;
import com.ralvevex.app11092.component.stat.LoginPopupConfig;
import com.ralvevex.app11092.component.stat.MarketingPopupConfig;
import com.ralvevex.app11092.component.stat.UnreadMessagesConfig;
import com.ralvevex.app11092.model.tool.CurrenciesManager;
import com.ralvevex.app11092.model.tool.ProductCartManager;
import com.ralvevex.app11092.push.fcm.FirebaseNotificationService;
import com.ralvevex.app11092.push.fcm.FirebaseNotificationService_MembersInjector;
import com.ralvevex.app11092.service.ChatService;
import com.ralvevex.app11092.service.ChatService_MembersInjector;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerInjector implements Injector {
  private Provider<Application> providesApplication$app_releaseProvider;

  private Provider<SharedPreferences> provideSharedPreferences$app_releaseProvider;

  private Provider<UnreadMessagesConfig> provideUnreadMessagesConfig$app_releaseProvider;

  private Provider<Gson> provideGson$app_releaseProvider;

  private Provider<AccountManager> provideAccountManager$app_releaseProvider;

  private Provider<CurrenciesManager> provideCurrenciesManager$app_releaseProvider;

  /**
   * Holds the MarketingPopupConfig built by MarketingPopupConfigModule. The LoginPopupConfig lives
   * in the similarly named field ending in Provider2, so check the type before swapping one for
   * the other.
   */
  private Provider<MarketingPopupConfig> provideSharePopupConfig$app_releaseProvider;

  private Provider<Context> providesApplicationContext$app_releaseProvider;

  private Provider<MenuConfigStorage> provideMenuConfigStorage$app_releaseProvider;

  private Provider<AppConfigStorage> provideAppConfigStorage$app_releaseProvider;

  private Provider<NotificationHandler> provideNotificationHandler$app_releaseProvider;

  private Provider<AppIdStorage> provideAppIdStorage$app_releaseProvider;

  /**
   * The OkHttp cache, client and Retrofit below form one chain, and all twelve API providers draw
   * from it. Each API therefore shares a single client and its cache for as long as this injector
   * lives.
   */
  private Provider<Cache> provideOkHttpCache$app_releaseProvider;

  private Provider<OkHttpClient> provideOkHttpClient$app_releaseProvider;

  private Provider<Retrofit> provideRetrofit$app_releaseProvider;

  private Provider<FeedApi> providesFeedApi$app_releaseProvider;

  private Provider<RefreshTokenApi> providesRefreshTokenApi$app_releaseProvider;

  /**
   * One TokenErrorHandler instance is handed to all eleven repository providers. State it keeps
   * about token refresh is therefore shared across every repository rather than held per
   * repository.
   */
  private Provider<TokenErrorHandler> providesTokenErrorHandler$app_releaseProvider;

  private Provider<FeedRepository> providesFeedRepository$app_releaseProvider;

  private Provider<GalleryApi> providesGalleryApi$app_releaseProvider;

  private Provider<GalleryRepository> providesGalleryRepository$app_releaseProvider;

  private Provider<ShopApi> providesShopApi$app_releaseProvider;

  private Provider<ShopRepository> providesShopRepository$app_releaseProvider;

  private Provider<FileApi> providesFileApi$app_releaseProvider;

  private Provider<FileRepository> providesFileRepository$app_releaseProvider;

  private Provider<BookingApi> providesBookingApi$app_releaseProvider;

  private Provider<BookingRepository> providesBookingRepository$app_releaseProvider;

  private Provider<AppConfigApi> providesAppConfigApi$app_releaseProvider;

  private Provider<AppConfigRepository> providesAppConfigRepository$app_releaseProvider;

  private Provider<MyAccountApi> providesMyAccountApi$app_releaseProvider;

  private Provider<MyAccountRepository> providesMyAccountRepository$app_releaseProvider;

  private Provider<EventApi> providesEventApi$app_releaseProvider;

  private Provider<EventRepository> providesEventRepository$app_releaseProvider;

  private Provider<FeedbackApi> providesFeedbackApi$app_releaseProvider;

  private Provider<FeedbackRepository> providesFeedbackRepository$app_releaseProvider;

  private Provider<ChatApi> providesChatApi$app_releaseProvider;

  private Provider<ChatRepository> providesChatRepository$app_releaseProvider;

  private Provider<AddonApi> providesAddonApi$app_releaseProvider;

  private Provider<AddonRepository> providesAddonRepository$app_releaseProvider;

  /**
   * Despite the name shared with the marketing field, this holds the LoginPopupConfig from
   * LoginPopupConfigModule. BaseActivity receives it through injectLoginPopupConfig.
   */
  private Provider<LoginPopupConfig> provideSharePopupConfig$app_releaseProvider2;

  private Provider<Picasso> providePicasso$app_releaseProvider;

  private Provider<ImageDownloader> provideImageDownloader$app_releaseProvider;

  private Provider<ProductCartManager> provideProductCartManager$app_releaseProvider;

  /**
   * Unlike the other fields, this provider is built from the storage class's own factory with no
   * module behind it. Its only inputs are SharedPreferences and Gson.
   */
  private Provider<LikesConterSharePrefStorage> likesConterSharePrefStorageProvider;

  /**
   * Private, so instances come only from Builder.build. That method has already replaced every
   * null module except AppModule with a default, so initialize never reads a null module field.
   */
  private DaggerInjector(Builder builder) {
    initialize(builder);
  }

  /**
   * Starting point for building an injector. The caller must set appModule before calling build,
   * or build throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order here is required, not cosmetic. Each factory receives the current value of the provider
   * fields it depends on. If a field were read before its own assignment, the factory would
   * capture null and fail when its get() runs. DoubleCheck.provider wraps each factory so that the
   * first get() creates the object and later calls return the same instance, thread-safely. No
   * dependency is created during this method. Construction starts when an accessor or inject
   * method first calls get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Assigned first because SharedPreferences and the OkHttp cache both take the Application
    // provider.
    this.providesApplication$app_releaseProvider =
        DoubleCheck.provider(
            AppModule_ProvidesApplication$app_releaseFactory.create(builder.appModule));

    // Nearly everything below depends on SharedPreferences, directly or through another provider:
    // the config objects, the storages, the account manager, the gallery repository and the likes
    // storage. Only one instance is ever created per injector.
    this.provideSharedPreferences$app_releaseProvider =
        DoubleCheck.provider(
            SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory.create(
                builder.sharedPreferencesModule, providesApplication$app_releaseProvider));

    // Must come before the account manager and notification handler, which both take this provider
    // as an argument.
    this.provideUnreadMessagesConfig$app_releaseProvider =
        DoubleCheck.provider(
            UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory.create(
                builder.unreadChatNotificationModule, provideSharedPreferences$app_releaseProvider));

    // Gson has no inputs besides RestModule. It is shared by the account manager, menu and app
    // config storages, the notification handler, Retrofit and the likes storage.
    this.provideGson$app_releaseProvider =
        DoubleCheck.provider(RestModule_ProvideGson$app_releaseFactory.create(builder.restModule));

    // Takes SharedPreferences, the unread-messages config and Gson, so all three must already be
    // assigned. The OkHttp client, the token error handler and the notification handler depend on
    // it in turn.
    this.provideAccountManager$app_releaseProvider =
        DoubleCheck.provider(
            AccountManagerModule_ProvideAccountManager$app_releaseFactory.create(
                builder.accountManagerModule,
                provideSharedPreferences$app_releaseProvider,
                provideUnreadMessagesConfig$app_releaseProvider,
                provideGson$app_releaseProvider));

    // Placed before the app config storage, whose factory takes this provider.
    this.provideCurrenciesManager$app_releaseProvider =
        DoubleCheck.provider(
            CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory.create(
                builder.currenciesModule, provideSharedPreferences$app_releaseProvider));

    // Stored in the field without the Provider2 suffix. That is the marketing config, not the
    // login one.
    this.provideSharePopupConfig$app_releaseProvider =
        DoubleCheck.provider(
            MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory.create(
                builder.marketingPopupConfigModule, provideSharedPreferences$app_releaseProvider));

    // A separate provider from the Application one, although both come from the same AppModule.
    // The notification handler and Picasso take this Context rather than the Application.
    this.providesApplicationContext$app_releaseProvider =
        DoubleCheck.provider(
            AppModule_ProvidesApplicationContext$app_releaseFactory.create(builder.appModule));

    this.provideMenuConfigStorage$app_releaseProvider =
        DoubleCheck.provider(
            MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory.create(
                builder.menuConfigStorageModule,
                provideSharedPreferences$app_releaseProvider,
                provideGson$app_releaseProvider));

    // Depends on the currencies manager as well as SharedPreferences and Gson. Moving this above
    // the currencies assignment would hand the factory a null provider.
    this.provideAppConfigStorage$app_releaseProvider =
        DoubleCheck.provider(
            AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory.create(
                builder.appConfigStorageModule,
                provideSharedPreferences$app_releaseProvider,
                provideGson$app_releaseProvider,
                provideCurrenciesManager$app_releaseProvider));

    // Has the widest input list of any provider here: context, account manager, menu config
    // storage, app config storage, Gson and the unread-messages config. All six must be assigned
    // above this line.
    this.provideNotificationHandler$app_releaseProvider =
        DoubleCheck.provider(
            NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory.create(
                builder.notificationHandlerModule,
                providesApplicationContext$app_releaseProvider,
                provideAccountManager$app_releaseProvider,
                provideMenuConfigStorage$app_releaseProvider,
                provideAppConfigStorage$app_releaseProvider,
                provideGson$app_releaseProvider,
                provideUnreadMessagesConfig$app_releaseProvider));

    this.provideAppIdStorage$app_releaseProvider =
        DoubleCheck.provider(
            AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory.create(
                builder.appIdStorageModule, provideSharedPreferences$app_releaseProvider));

    // Built from the Application provider, not the Context provider. Only the OkHttp client takes
    // it.
    this.provideOkHttpCache$app_releaseProvider =
        DoubleCheck.provider(
            RestModule_ProvideOkHttpCache$app_releaseFactory.create(
                builder.restModule, providesApplication$app_releaseProvider));

    // The client depends on the account manager, the app ID storage and the cache, so it must
    // follow all three. Retrofit, and through it every API, uses this one client, and Picasso
    // reuses it as well.
    this.provideOkHttpClient$app_releaseProvider =
        DoubleCheck.provider(
            RestModule_ProvideOkHttpClient$app_releaseFactory.create(
                builder.restModule,
                provideAccountManager$app_releaseProvider,
                provideAppIdStorage$app_releaseProvider,
                provideOkHttpCache$app_releaseProvider));

    // Combines Gson with the single OkHttp client. Each ServerApiModule API factory below takes
    // this provider and nothing else.
    this.provideRetrofit$app_releaseProvider =
        DoubleCheck.provider(
            RestModule_ProvideRetrofit$app_releaseFactory.create(
                builder.restModule,
                provideGson$app_releaseProvider,
                provideOkHttpClient$app_releaseProvider));

    // From here on, each API provider is followed by the repository that wraps it. The exception
    // is the refresh-token API, which feeds the token error handler instead of a repository.
    this.providesFeedApi$app_releaseProvider =
        DoubleCheck.provider(
            ServerApiModule_ProvidesFeedApi$app_releaseFactory.create(
                builder.serverApiModule, provideRetrofit$app_releaseProvider));

    // Assigned before the token error handler because that handler's factory takes it. No
    // repository receives it directly.
    this.providesRefreshTokenApi$app_releaseProvider =
        DoubleCheck.provider(
            ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory.create(
                builder.serverApiModule, provideRetrofit$app_releaseProvider));

    // Needs the refresh-token API and the account manager. Every repository assignment below
    // passes this provider, so it must stay above the first of them.
    this.providesTokenErrorHandler$app_releaseProvider =
        DoubleCheck.provider(
            TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory.create(
                builder.tokenErrorHandlerModule,
                providesRefreshTokenApi$app_releaseProvider,
                provideAccountManager$app_releaseProvider));

    // Repositories take their API and the shared token error handler. For example, the first get()
    // here first builds the feed API. That in turn builds Retrofit, the client, the account
    // manager and SharedPreferences, unless they already exist.
    this.providesFeedRepository$app_releaseProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesFeedRepository$app_releaseFactory.create(
                builder.repositoryModule,
                providesFeedApi$app_releaseProvider,
                providesTokenErrorHandler$app_releaseProvider));

    this.providesGalleryApi$app_releaseProvider =
        DoubleCheck.provider(
            ServerApiModule_ProvidesGalleryApi$app_releaseFactory.create(
                builder.serverApiModule, provideRetrofit$app_releaseProvider));

    // The only repository that also takes SharedPreferences, in addition to its API and the token
    // error handler.
    this.providesGalleryRepository$app_releaseProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesGalleryRepository$app_releaseFactory.create(
                builder.repositoryModule,
                providesGalleryApi$app_releaseProvider,
                providesTokenErrorHandler$app_releaseProvider,
                provideSharedPreferences$app_releaseProvider));

    this.providesShopApi$app_releaseProvider =
        DoubleCheck.provider(
            ServerApiModule_ProvidesShopApi$app_releaseFactory.create(
                builder.serverApiModule, provideRetrofit$app_releaseProvider));

    this.providesShopRepository$app_releaseProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesShopRepository$app_releaseFactory.create(
                builder.repositoryModule,
                providesShopApi$app_releaseProvider,
                providesTokenErrorHandler$app_releaseProvider));

    this.providesFileApi$app_releaseProvider =
        DoubleCheck.provider(
            ServerApiModule_ProvidesFileApi$app_releaseFactory.create(
                builder.serverApiModule, provideRetrofit$app_releaseProvider));

    this.providesFileRepository$app_releaseProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesFileRepository$app_releaseFactory.create(
                builder.repositoryModule,
                providesFileApi$app_releaseProvider,
                providesTokenErrorHandler$app_releaseProvider));

    this.providesBookingApi$app_releaseProvider =
        DoubleCheck.provider(
            ServerApiModule_ProvidesBookingApi$app_releaseFactory.create(
                builder.serverApiModule, provideRetrofit$app_releaseProvider));

    this.providesBookingRepository$app_releaseProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesBookingRepository$app_releaseFactory.create(
                builder.repositoryModule,
                providesBookingApi$app_releaseProvider,
                providesTokenErrorHandler$app_releaseProvider));

    this.providesAppConfigApi$app_releaseProvider =
        DoubleCheck.provider(
            ServerApiModule_ProvidesAppConfigApi$app_releaseFactory.create(
                builder.serverApiModule, provideRetrofit$app_releaseProvider));

    // Reachable in three ways: the appConfigRepository accessor, BaseActivity injection, and the
    // Firebase and location service injections. All of them receive the same instance.
    this.providesAppConfigRepository$app_releaseProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory.create(
                builder.repositoryModule,
                providesAppConfigApi$app_releaseProvider,
                providesTokenErrorHandler$app_releaseProvider));

    this.providesMyAccountApi$app_releaseProvider =
        DoubleCheck.provider(
            ServerApiModule_ProvidesMyAccountApi$app_releaseFactory.create(
                builder.serverApiModule, provideRetrofit$app_releaseProvider));

    this.providesMyAccountRepository$app_releaseProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory.create(
                builder.repositoryModule,
                providesMyAccountApi$app_releaseProvider,
                providesTokenErrorHandler$app_releaseProvider));

    this.providesEventApi$app_releaseProvider =
        DoubleCheck.provider(
            ServerApiModule_ProvidesEventApi$app_releaseFactory.create(
                builder.serverApiModule, provideRetrofit$app_releaseProvider));

    this.providesEventRepository$app_releaseProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesEventRepository$app_releaseFactory.create(
                builder.repositoryModule,
                providesEventApi$app_releaseProvider,
                providesTokenErrorHandler$app_releaseProvider));

    this.providesFeedbackApi$app_releaseProvider =
        DoubleCheck.provider(
            ServerApiModule_ProvidesFeedbackApi$app_releaseFactory.create(
                builder.serverApiModule, provideRetrofit$app_releaseProvider));

    this.providesFeedbackRepository$app_releaseProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory.create(
                builder.repositoryModule,
                providesFeedbackApi$app_releaseProvider,
                providesTokenErrorHandler$app_releaseProvider));

    this.providesChatApi$app_releaseProvider =
        DoubleCheck.provider(
            ServerApiModule_ProvidesChatApi$app_releaseFactory.create(
                builder.serverApiModule, provideRetrofit$app_releaseProvider));

    this.providesChatRepository$app_releaseProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesChatRepository$app_releaseFactory.create(
                builder.repositoryModule,
                providesChatApi$app_releaseProvider,
                providesTokenErrorHandler$app_releaseProvider));

    this.providesAddonApi$app_releaseProvider =
        DoubleCheck.provider(
            ServerApiModule_ProvidesAddonApi$app_releaseFactory.create(
                builder.serverApiModule, provideRetrofit$app_releaseProvider));

    this.providesAddonRepository$app_releaseProvider =
        DoubleCheck.provider(
            RepositoryModule_ProvidesAddonRepository$app_releaseFactory.create(
                builder.repositoryModule,
                providesAddonApi$app_releaseProvider,
                providesTokenErrorHandler$app_releaseProvider));

    // Writes to the Provider2 field. The factory name mirrors the marketing one, but this provider
    // yields LoginPopupConfig.
    this.provideSharePopupConfig$app_releaseProvider2 =
        DoubleCheck.provider(
            LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory.create(
                builder.loginPopupConfigModule, provideSharedPreferences$app_releaseProvider));

    // Picasso is given the same memoized OkHttpClient the APIs use. Image requests therefore go
    // through the same client configuration, including the interceptors or cache that RestModule
    // attaches to it.
    this.providePicasso$app_releaseProvider =
        DoubleCheck.provider(
            RestModule_ProvidePicasso$app_releaseFactory.create(
                builder.restModule,
                providesApplicationContext$app_releaseProvider,
                provideOkHttpClient$app_releaseProvider));

    // Wraps the single Picasso instance. BaseActivity is the only consumer in this class.
    this.provideImageDownloader$app_releaseProvider =
        DoubleCheck.provider(
            RestModule_ProvideImageDownloader$app_releaseFactory.create(
                builder.restModule, providePicasso$app_releaseProvider));

    // Takes no other provider. Because it is memoized, every activity injected by this injector
    // shares one ProductCartManager.
    this.provideProductCartManager$app_releaseProvider =
        DoubleCheck.provider(
            ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory.create(
                builder.productCartManagerModule));

    // Must follow the SharedPreferences and Gson assignments. It is the last provider set, and
    // nothing else in initialize depends on it.
    this.likesConterSharePrefStorageProvider =
        DoubleCheck.provider(
            LikesConterSharePrefStorage_Factory.create(
                provideSharedPreferences$app_releaseProvider, provideGson$app_releaseProvider));
  }

  /**
   * Fills the activity's fields in place. The helper's return value is discarded.
   */
  @Override
  public void inject(BaseActivity activity) {
    injectBaseActivity(activity);
  }

  /**
   * Returns the memoized handler. On the first call in a fresh injector, get() builds the context,
   * SharedPreferences, the unread-messages config and Gson. It then builds the account manager,
   * the menu storage, the currencies manager and app config storage, and finally the handler.
   * Later calls return that same object.
   */
  @Override
  public NotificationHandler notificationHandler() {
    return provideNotificationHandler$app_releaseProvider.get();
  }

  /**
   * The first call builds the file API and everything Retrofit needs, including the account
   * manager and app ID storage that the client takes. It also builds the token error handler
   * before creating the repository.
   */
  @Override
  public FileRepository fileRepository() {
    return providesFileRepository$app_releaseProvider.get();
  }

  @Override
  public AppConfigRepository appConfigRepository() {
    return providesAppConfigRepository$app_releaseProvider.get();
  }

  /**
   * Like the other repository accessors, this returns the one shared instance rather than a new
   * repository per call.
   */
  @Override
  public MyAccountRepository myAccountRepository() {
    return providesMyAccountRepository$app_releaseProvider.get();
  }

  /**
   * The same instance that the client, the token error handler, the notification handler,
   * BaseActivity and ChatService receive.
   */
  @Override
  public AccountManager accountManager() {
    return provideAccountManager$app_releaseProvider.get();
  }

  /**
   * Supplies the notification handler, SharedPreferences and the app config repository to the
   * service.
   */
  @Override
  public void inject(FirebaseNotificationService service) {
    injectFirebaseNotificationService(service);
  }

  @Override
  public void inject(RetrofitException exception) {}

  /**
   * Supplies only the app config repository.
   */
  @Override
  public void inject(UserLocationService locationService) {
    injectUserLocationService(locationService);
  }

  /**
   * Supplies the account manager and the notification handler.
   */
  @Override
  public void inject(ChatService chatService) {
    injectChatService(chatService);
  }

  /**
   * Sets 24 fields on the activity, each from a memoized provider. Every activity injected by one
   * injector therefore shares the same repositories, storages and managers. Together these gets
   * reach every provider assigned in initialize, directly or through dependencies. The first
   * activity injected thus triggers creation of the whole graph, including the HTTP client and
   * Picasso.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectAccountManager(
        instance, provideAccountManager$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectCurrenciesManager(
        instance, provideCurrenciesManager$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectMarketingPopupConfig(
        instance, provideSharePopupConfig$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectNotificationHandler(
        instance, provideNotificationHandler$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectFeedRepository(
        instance, providesFeedRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectGalleryRepository(
        instance, providesGalleryRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectShopRepository(
        instance, providesShopRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectFileRepository(
        instance, providesFileRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectBookingRepository(
        instance, providesBookingRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectAppConfigRepository(
        instance, providesAppConfigRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectMyAccountRepository(
        instance, providesMyAccountRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectEventRepository(
        instance, providesEventRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectFeedbackRepository(
        instance, providesFeedbackRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectChatRepository(
        instance, providesChatRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectAddonRepository(
        instance, providesAddonRepository$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectLoginPopupConfig(
        instance, provideSharePopupConfig$app_releaseProvider2.get());
    BaseActivity_MembersInjector.injectUnreadMessagesConfig(
        instance, provideUnreadMessagesConfig$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectImageDownloader(
        instance, provideImageDownloader$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectProductCartManager(
        instance, provideProductCartManager$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectAppConfigStorage(
        instance, provideAppConfigStorage$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectMenuConfigStorage(
        instance, provideMenuConfigStorage$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectAppIdStorage(
        instance, provideAppIdStorage$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectLikeStorage(
        instance, likesConterSharePrefStorageProvider.get());
    // The raw SharedPreferences instance is the same object all the storage and config providers
    // above were built from.
    BaseActivity_MembersInjector.injectSharedPreferences(
        instance, provideSharedPreferences$app_releaseProvider.get());
    return instance;
  }

  /**
   * All three values are shared with BaseActivity injection. A handler or preference change made
   * through the service is seen by the activities, and the reverse is also true.
   */
  private FirebaseNotificationService injectFirebaseNotificationService(
      FirebaseNotificationService instance) {
    FirebaseNotificationService_MembersInjector.injectNotificationHandler(
        instance, provideNotificationHandler$app_releaseProvider.get());
    FirebaseNotificationService_MembersInjector.injectSharedPreferences(
        instance, provideSharedPreferences$app_releaseProvider.get());
    FirebaseNotificationService_MembersInjector.injectAppConfigRepository(
        instance, providesAppConfigRepository$app_releaseProvider.get());
    return instance;
  }

  /**
   * The location service receives the same app config repository instance that the activities and
   * the Firebase service get.
   */
  private UserLocationService injectUserLocationService(UserLocationService instance) {
    UserLocationService_MembersInjector.injectAppConfigRepository(
        instance, providesAppConfigRepository$app_releaseProvider.get());
    return instance;
  }

  /**
   * The account manager and notification handler given here are the singletons the activities also
   * hold.
   */
  private ChatService injectChatService(ChatService instance) {
    ChatService_MembersInjector.injectMAccountManager(
        instance, provideAccountManager$app_releaseProvider.get());
    ChatService_MembersInjector.injectMNotificationHandler(
        instance, provideNotificationHandler$app_releaseProvider.get());
    return instance;
  }

  /**
   * Collects module instances before the injector exists. Each module field stays null until a
   * setter assigns it or build fills in a default.
   */
  public static final class Builder {
    /**
     * The only module with no default. It provides both the Application and the Context, so build
     * refuses to proceed without it.
     */
    private AppModule appModule;

    private SharedPreferencesModule sharedPreferencesModule;

    private UnreadChatNotificationModule unreadChatNotificationModule;

    private RestModule restModule;

    private AccountManagerModule accountManagerModule;

    private CurrenciesModule currenciesModule;

    private MarketingPopupConfigModule marketingPopupConfigModule;

    private MenuConfigStorageModule menuConfigStorageModule;

    private AppConfigStorageModule appConfigStorageModule;

    private NotificationHandlerModule notificationHandlerModule;

    private AppIdStorageModule appIdStorageModule;

    private ServerApiModule serverApiModule;

    private TokenErrorHandlerModule tokenErrorHandlerModule;

    private RepositoryModule repositoryModule;

    private LoginPopupConfigModule loginPopupConfigModule;

    private ProductCartManagerModule productCartManagerModule;

    /**
     * Private, so callers must go through DaggerInjector.builder().
     */
    private Builder() {}

    /**
     * Validates AppModule, fills every other null module with a new default instance, then
     * constructs the injector. The defaults are written back into this builder. A second build()
     * on the same builder reuses those module objects but creates a new injector with its own
     * providers, so its singletons are separate from the first injector's.
     */
    public Injector build() {
      // For example, builder().build() with no setters reaches this line and throws
      // IllegalStateException. The message is AppModule's canonical name followed by " must be
      // set".
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // The remaining fifteen checks follow the same pattern. A module set earlier through its
      // setter is kept, and a missing one is replaced by its no-argument constructor.
      if (sharedPreferencesModule == null) {
        this.sharedPreferencesModule = new SharedPreferencesModule();
      }
      if (unreadChatNotificationModule == null) {
        this.unreadChatNotificationModule = new UnreadChatNotificationModule();
      }
      if (restModule == null) {
        this.restModule = new RestModule();
      }
      if (accountManagerModule == null) {
        this.accountManagerModule = new AccountManagerModule();
      }
      if (currenciesModule == null) {
        this.currenciesModule = new CurrenciesModule();
      }
      if (marketingPopupConfigModule == null) {
        this.marketingPopupConfigModule = new MarketingPopupConfigModule();
      }
      if (menuConfigStorageModule == null) {
        this.menuConfigStorageModule = new MenuConfigStorageModule();
      }
      if (appConfigStorageModule == null) {
        this.appConfigStorageModule = new AppConfigStorageModule();
      }
      if (notificationHandlerModule == null) {
        this.notificationHandlerModule = new NotificationHandlerModule();
      }
      if (appIdStorageModule == null) {
        this.appIdStorageModule = new AppIdStorageModule();
      }
      if (serverApiModule == null) {
        this.serverApiModule = new ServerApiModule();
      }
      if (tokenErrorHandlerModule == null) {
        this.tokenErrorHandlerModule = new TokenErrorHandlerModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (loginPopupConfigModule == null) {
        this.loginPopupConfigModule = new LoginPopupConfigModule();
      }
      if (productCartManagerModule == null) {
        this.productCartManagerModule = new ProductCartManagerModule();
      }
      // By this point every module field is non-null, which initialize relies on when passing them
      // to the factories.
      return new DaggerInjector(this);
    }

    /**
     * Like each setter here, this rejects null at call time through Preconditions.checkNotNull
     * instead of waiting for build. A second call replaces the earlier module, and the builder is
     * returned for chaining.
     */
    public Builder accountManagerModule(AccountManagerModule accountManagerModule) {
      this.accountManagerModule = Preconditions.checkNotNull(accountManagerModule);
      return this;
    }

    public Builder marketingPopupConfigModule(
        MarketingPopupConfigModule marketingPopupConfigModule) {
      this.marketingPopupConfigModule = Preconditions.checkNotNull(marketingPopupConfigModule);
      return this;
    }

    /**
     * This is the one setter a caller must invoke before build. Passing null fails here, not
     * later.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder loginPopupConfigModule(LoginPopupConfigModule loginPopupConfigModule) {
      this.loginPopupConfigModule = Preconditions.checkNotNull(loginPopupConfigModule);
      return this;
    }

    public Builder unreadChatNotificationModule(UnreadChatNotificationModule unreadChatNotificationModule) {
      this.unreadChatNotificationModule = Preconditions.checkNotNull(unreadChatNotificationModule);
      return this;
    }

    public Builder appConfigStorageModule(AppConfigStorageModule appConfigStorageModule) {
      this.appConfigStorageModule = Preconditions.checkNotNull(appConfigStorageModule);
      return this;
    }

    public Builder menuConfigStorageModule(MenuConfigStorageModule menuConfigStorageModule) {
      this.menuConfigStorageModule = Preconditions.checkNotNull(menuConfigStorageModule);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder tokenErrorHandlerModule(TokenErrorHandlerModule tokenErrorHandlerModule) {
      this.tokenErrorHandlerModule = Preconditions.checkNotNull(tokenErrorHandlerModule);
      return this;
    }

    /**
     * RestModule backs five providers: Gson, the OkHttp cache and client, Retrofit, Picasso and
     * the image downloader. Replacing it changes the whole network and image stack.
     */
    public Builder restModule(RestModule restModule) {
      this.restModule = Preconditions.checkNotNull(restModule);
      return this;
    }

    /**
     * ServerApiModule supplies all twelve API interfaces from the shared Retrofit instance.
     */
    public Builder serverApiModule(ServerApiModule serverApiModule) {
      this.serverApiModule = Preconditions.checkNotNull(serverApiModule);
      return this;
    }

    /**
     * SharedPreferencesModule supplies the preferences instance that most storages and configs are
     * built on. Replacing it affects all of them at once.
     */
    public Builder sharedPreferencesModule(SharedPreferencesModule sharedPreferencesModule) {
      this.sharedPreferencesModule = Preconditions.checkNotNull(sharedPreferencesModule);
      return this;
    }

    public Builder productCartManagerModule(ProductCartManagerModule productCartManagerModule) {
      this.productCartManagerModule = Preconditions.checkNotNull(productCartManagerModule);
      return this;
    }

    public Builder currenciesModule(CurrenciesModule currenciesModule) {
      this.currenciesModule = Preconditions.checkNotNull(currenciesModule);
      return this;
    }

    public Builder notificationHandlerModule(NotificationHandlerModule notificationHandlerModule) {
      this.notificationHandlerModule = Preconditions.checkNotNull(notificationHandlerModule);
      return this;
    }

    public Builder appIdStorageModule(AppIdStorageModule appIdStorageModule) {
      this.appIdStorageModule = Preconditions.checkNotNull(appIdStorageModule);
      return this;
    }

    @Deprecated
    public Builder galleryLastPageStorageModule(GalleryLastPageStorageModule galleryLastPageStorageModule) {
      Preconditions.checkNotNull(galleryLastPageStorageModule);
      return this;
    }
  }
}
