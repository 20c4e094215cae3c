/*
 * Fills the 24 dependency fields of a BaseActivity from Dagger providers: account, currency and
 * cart managers, the network repositories, popup configs, storage objects and SharedPreferences.
 * The constructor, or create, stores one provider per field. injectMembers then pulls one value
 * from each provider and hands it to the matching static inject method, which writes the field
 * directly. Each static method can also be called alone to set just one field. No step checks for
 * null, and the fields are assigned in a fixed order.
 */
package com.ralvevex.app11092.activity.base;

import android.content.SharedPreferences;

import com.ralvevex.app11092.AppIdStorage;
import com.ralvevex.app11092.component.AccountManager;
import com.ralvevex.app11092.component.AppConfigStorage;
import com.ralvevex.app11092.component.MenuConfigStorage;
import com.ralvevex.app11092.component.module.LikesConterSharePrefStorage;
import com.ralvevex.app11092.component.network.ImageDownloader;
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

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * Each field below holds a provider, not a value. Nothing is fetched until injectMembers runs,
   * so building the injector creates none of the dependencies.
   */
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CurrenciesManager> currenciesManagerProvider;

  private final Provider<MarketingPopupConfig> marketingPopupConfigProvider;

  private final Provider<NotificationHandler> notificationHandlerProvider;

  private final Provider<FeedRepository> feedRepositoryProvider;

  private final Provider<GalleryRepository> galleryRepositoryProvider;

  private final Provider<ShopRepository> shopRepositoryProvider;

  private final Provider<FileRepository> fileRepositoryProvider;

  private final Provider<BookingRepository> bookingRepositoryProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<MyAccountRepository> myAccountRepositoryProvider;

  private final Provider<EventRepository> eventRepositoryProvider;

  private final Provider<FeedbackRepository> feedbackRepositoryProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<AddonRepository> addonRepositoryProvider;

  private final Provider<LoginPopupConfig> loginPopupConfigProvider;

  private final Provider<UnreadMessagesConfig> unreadMessagesConfigProvider;

  private final Provider<ImageDownloader> imageDownloaderProvider;

  private final Provider<ProductCartManager> productCartManagerProvider;

  private final Provider<AppConfigStorage> appConfigStorageProvider;

  private final Provider<MenuConfigStorage> menuConfigStorageProvider;

  private final Provider<AppIdStorage> appIdStorageProvider;

  /**
   * Feeds the likeStorage field, whose name differs from its type, LikesConterSharePrefStorage.
   */
  private final Provider<LikesConterSharePrefStorage> likeStorageProvider;

  /**
   * Supplies the Android SharedPreferences object that is written to the activity's
   * sharedPreferences field.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Takes the 24 providers positionally, in the same order as the fields. Every parameter has a
   * distinct type argument, so passing two in swapped positions fails to compile rather than
   * crossing wires at run time.
   */
  public BaseActivity_MembersInjector(Provider<AccountManager> accountManagerProvider, Provider<CurrenciesManager> currenciesManagerProvider, Provider<MarketingPopupConfig> marketingPopupConfigProvider, Provider<NotificationHandler> notificationHandlerProvider, Provider<FeedRepository> feedRepositoryProvider, Provider<GalleryRepository> galleryRepositoryProvider, Provider<ShopRepository> shopRepositoryProvider, Provider<FileRepository> fileRepositoryProvider, Provider<BookingRepository> bookingRepositoryProvider, Provider<AppConfigRepository> appConfigRepositoryProvider, Provider<MyAccountRepository> myAccountRepositoryProvider, Provider<EventRepository> eventRepositoryProvider, Provider<FeedbackRepository> feedbackRepositoryProvider, Provider<ChatRepository> chatRepositoryProvider, Provider<AddonRepository> addonRepositoryProvider, Provider<LoginPopupConfig> loginPopupConfigProvider, Provider<UnreadMessagesConfig> unreadMessagesConfigProvider, Provider<ImageDownloader> imageDownloaderProvider, Provider<ProductCartManager> productCartManagerProvider, Provider<AppConfigStorage> appConfigStorageProvider, Provider<MenuConfigStorage> menuConfigStorageProvider, Provider<AppIdStorage> appIdStorageProvider, Provider<LikesConterSharePrefStorage> likeStorageProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.currenciesManagerProvider = currenciesManagerProvider;
    this.marketingPopupConfigProvider = marketingPopupConfigProvider;
    this.notificationHandlerProvider = notificationHandlerProvider;
    this.feedRepositoryProvider = feedRepositoryProvider;
    this.galleryRepositoryProvider = galleryRepositoryProvider;
    this.shopRepositoryProvider = shopRepositoryProvider;
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.bookingRepositoryProvider = bookingRepositoryProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.myAccountRepositoryProvider = myAccountRepositoryProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.feedbackRepositoryProvider = feedbackRepositoryProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.addonRepositoryProvider = addonRepositoryProvider;
    this.loginPopupConfigProvider = loginPopupConfigProvider;
    this.unreadMessagesConfigProvider = unreadMessagesConfigProvider;
    this.imageDownloaderProvider = imageDownloaderProvider;
    this.productCartManagerProvider = productCartManagerProvider;
    this.appConfigStorageProvider = appConfigStorageProvider;
    this.menuConfigStorageProvider = menuConfigStorageProvider;
    this.appIdStorageProvider = appIdStorageProvider;
    this.likeStorageProvider = likeStorageProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * A static factory with the same parameter list as the constructor, adding no logic of its own.
   * Adding a dependency means extending the field list, the constructor, this method and
   * injectMembers together, keeping one order throughout.
   */
  public static MembersInjector<BaseActivity> create(Provider<AccountManager> accountManagerProvider, Provider<CurrenciesManager> currenciesManagerProvider, Provider<MarketingPopupConfig> marketingPopupConfigProvider, Provider<NotificationHandler> notificationHandlerProvider, Provider<FeedRepository> feedRepositoryProvider, Provider<GalleryRepository> galleryRepositoryProvider, Provider<ShopRepository> shopRepositoryProvider, Provider<FileRepository> fileRepositoryProvider, Provider<BookingRepository> bookingRepositoryProvider, Provider<AppConfigRepository> appConfigRepositoryProvider, Provider<MyAccountRepository> myAccountRepositoryProvider, Provider<EventRepository> eventRepositoryProvider, Provider<FeedbackRepository> feedbackRepositoryProvider, Provider<ChatRepository> chatRepositoryProvider, Provider<AddonRepository> addonRepositoryProvider, Provider<LoginPopupConfig> loginPopupConfigProvider, Provider<UnreadMessagesConfig> unreadMessagesConfigProvider, Provider<ImageDownloader> imageDownloaderProvider, Provider<ProductCartManager> productCartManagerProvider, Provider<AppConfigStorage> appConfigStorageProvider, Provider<MenuConfigStorage> menuConfigStorageProvider, Provider<AppIdStorage> appIdStorageProvider, Provider<LikesConterSharePrefStorage> likeStorageProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new BaseActivity_MembersInjector(accountManagerProvider, currenciesManagerProvider, marketingPopupConfigProvider, notificationHandlerProvider, feedRepositoryProvider, galleryRepositoryProvider, shopRepositoryProvider, fileRepositoryProvider, bookingRepositoryProvider, appConfigRepositoryProvider, myAccountRepositoryProvider, eventRepositoryProvider, feedbackRepositoryProvider, chatRepositoryProvider, addonRepositoryProvider, loginPopupConfigProvider, unreadMessagesConfigProvider, imageDownloaderProvider, productCartManagerProvider, appConfigStorageProvider, menuConfigStorageProvider, appIdStorageProvider, likeStorageProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Nothing in this class makes a later field depend on an earlier one. The order only decides
    // where a failing get() stops the injection.
    injectAccountManager(instance, accountManagerProvider.get());
    injectCurrenciesManager(instance, currenciesManagerProvider.get());
    injectMarketingPopupConfig(instance, marketingPopupConfigProvider.get());
    injectNotificationHandler(instance, notificationHandlerProvider.get());
    // The eleven repository providers run next, from feed through addon, each yielding one
    // repository object.
    injectFeedRepository(instance, feedRepositoryProvider.get());
    injectGalleryRepository(instance, galleryRepositoryProvider.get());
    injectShopRepository(instance, shopRepositoryProvider.get());
    injectFileRepository(instance, fileRepositoryProvider.get());
    injectBookingRepository(instance, bookingRepositoryProvider.get());
    injectAppConfigRepository(instance, appConfigRepositoryProvider.get());
    injectMyAccountRepository(instance, myAccountRepositoryProvider.get());
    injectEventRepository(instance, eventRepositoryProvider.get());
    injectFeedbackRepository(instance, feedbackRepositoryProvider.get());
    injectChatRepository(instance, chatRepositoryProvider.get());
    injectAddonRepository(instance, addonRepositoryProvider.get());
    // The popup and unread-message configs, the image downloader and the cart manager follow the
    // repositories.
    injectLoginPopupConfig(instance, loginPopupConfigProvider.get());
    injectUnreadMessagesConfig(instance, unreadMessagesConfigProvider.get());
    injectImageDownloader(instance, imageDownloaderProvider.get());
    injectProductCartManager(instance, productCartManagerProvider.get());
    // The storage objects come last, ending with SharedPreferences.
    injectAppConfigStorage(instance, appConfigStorageProvider.get());
    injectMenuConfigStorage(instance, menuConfigStorageProvider.get());
    injectAppIdStorage(instance, appIdStorageProvider.get());
    injectLikeStorage(instance, likeStorageProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Like every setter below, this writes the BaseActivity field directly with no null check. The
   * field therefore cannot be private, and this class sits in the same package as BaseActivity.
   */
  public static void injectAccountManager(BaseActivity instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  /**
   * Calling this again replaces the earlier CurrenciesManager without touching any other field.
   */
  public static void injectCurrenciesManager(BaseActivity instance,
      CurrenciesManager currenciesManager) {
    instance.currenciesManager = currenciesManager;
  }

  public static void injectMarketingPopupConfig(BaseActivity instance,
      MarketingPopupConfig marketingPopupConfig) {
    instance.marketingPopupConfig = marketingPopupConfig;
  }

  /**
   * A later call overwrites the field, so the last caller's NotificationHandler is the one the
   * activity holds.
   */
  public static void injectNotificationHandler(BaseActivity instance,
      NotificationHandler notificationHandler) {
    instance.notificationHandler = notificationHandler;
  }

  /**
   * The first of the eleven repository setters, all of which share this single-assignment shape.
   */
  public static void injectFeedRepository(BaseActivity instance, FeedRepository feedRepository) {
    instance.feedRepository = feedRepository;
  }

  public static void injectGalleryRepository(BaseActivity instance,
      GalleryRepository galleryRepository) {
    instance.galleryRepository = galleryRepository;
  }

  public static void injectShopRepository(BaseActivity instance, ShopRepository shopRepository) {
    instance.shopRepository = shopRepository;
  }

  public static void injectFileRepository(BaseActivity instance, FileRepository fileRepository) {
    instance.fileRepository = fileRepository;
  }

  public static void injectBookingRepository(BaseActivity instance,
      BookingRepository bookingRepository) {
    instance.bookingRepository = bookingRepository;
  }

  /**
   * UserLocationService gets an AppConfigRepository through its own injector. Whether the two
   * receive the same object depends on how the provider is bound.
   */
  public static void injectAppConfigRepository(BaseActivity instance,
      AppConfigRepository appConfigRepository) {
    instance.appConfigRepository = appConfigRepository;
  }

  public static void injectMyAccountRepository(BaseActivity instance,
      MyAccountRepository myAccountRepository) {
    instance.myAccountRepository = myAccountRepository;
  }

  public static void injectEventRepository(BaseActivity instance, EventRepository eventRepository) {
    instance.eventRepository = eventRepository;
  }

  public static void injectFeedbackRepository(BaseActivity instance,
      FeedbackRepository feedbackRepository) {
    instance.feedbackRepository = feedbackRepository;
  }

  /**
   * Stores the ChatRepository from the fourteenth provider, in place of any object set before.
   */
  public static void injectChatRepository(BaseActivity instance, ChatRepository chatRepository) {
    instance.chatRepository = chatRepository;
  }

  public static void injectAddonRepository(BaseActivity instance,
      AddonRepository addonRepository) {
    // The last repository setter. injectMembers moves on to the popup configs after it.
    instance.addonRepository = addonRepository;
  }

  public static void injectLoginPopupConfig(BaseActivity instance,
      LoginPopupConfig loginPopupConfig) {
    instance.loginPopupConfig = loginPopupConfig;
  }

  public static void injectUnreadMessagesConfig(BaseActivity instance,
      UnreadMessagesConfig unreadMessagesConfig) {
    instance.unreadMessagesConfig = unreadMessagesConfig;
  }

  /**
   * Stores the ImageDownloader as given, even when the provider returns null.
   */
  public static void injectImageDownloader(BaseActivity instance, ImageDownloader imageDownloader) {
    instance.imageDownloader = imageDownloader;
  }

  public static void injectProductCartManager(BaseActivity instance,
      ProductCartManager productCartManager) {
    // Stores the ProductCartManager, the last value fetched before the storage objects.
    instance.productCartManager = productCartManager;
  }

  public static void injectAppConfigStorage(BaseActivity instance,
      AppConfigStorage appConfigStorage) {
    // The first of four storage setters that injectMembers calls at the end of its sequence.
    instance.appConfigStorage = appConfigStorage;
  }

  public static void injectMenuConfigStorage(BaseActivity instance,
      MenuConfigStorage menuConfigStorage) {
    instance.menuConfigStorage = menuConfigStorage;
  }

  /**
   * Stores the AppIdStorage, which is fetched after the menu config storage.
   */
  public static void injectAppIdStorage(BaseActivity instance, AppIdStorage appIdStorage) {
    instance.appIdStorage = appIdStorage;
  }

  /**
   * Writes the likeStorage field, so the setter's name follows the field and not the type.
   */
  public static void injectLikeStorage(BaseActivity instance, LikesConterSharePrefStorage likeStorage) {
    instance.likeStorage = likeStorage;
  }

  /**
   * The final setter called by injectMembers. Once it returns, every one of the 24 fields has been
   * assigned.
   */
  public static void injectSharedPreferences(BaseActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
