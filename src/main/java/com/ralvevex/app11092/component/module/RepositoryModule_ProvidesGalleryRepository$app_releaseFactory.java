/*
 * Builds GalleryRepository objects for Dagger from three dependencies: a GalleryApi, a
 * TokenErrorHandler and Android SharedPreferences. Unlike a two-dependency factory it holds three
 * providers, all stored unresolved by the constructor. On get() it fetches all three in a fixed
 * order, passes them to the module's repository method and throws if that returns null. The static
 * proxy accepts the three objects directly and applies the same call and null rule.
 */
package com.ralvevex.app11092.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app11092.component.network.TokenErrorHandler;
import com.ralvevex.app11092.component.network.api.GalleryApi;
import com.ralvevex.app11092.component.network.repository.GalleryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesGalleryRepository$app_releaseFactory implements
    Factory<GalleryRepository> {

  /**
   * Owner of providesGalleryRepository$app_release; a null module here is not caught until get()
   * dereferences it.
   */
  private final RepositoryModule module;

  /**
   * Fetched first in get(), ahead of the other two providers.
   */
  private final Provider<GalleryApi> galleryApiProvider;
  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;
  /**
   * The SharedPreferences dependency is resolved last, and like the others it is requested again
   * on every get() call rather than cached by this factory.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public RepositoryModule_ProvidesGalleryRepository$app_releaseFactory(RepositoryModule module,
                                                                       Provider<GalleryApi> galleryApiProvider,
                                                                       Provider<TokenErrorHandler>
                                                                           tokenErrorHandlerProvider,
                                                                       Provider<SharedPreferences>
                                                                           sharedPreferencesProvider) {
    this.module = module;
    this.galleryApiProvider = galleryApiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public GalleryRepository get() {
    // Argument order must match the module method's parameters: GalleryApi, then
    // TokenErrorHandler, then SharedPreferences, which is also the order the providers are called;
    // a null result raises a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesGalleryRepository$app_release(galleryApiProvider.get(), tokenErrorHandlerProvider.get(),
            sharedPreferencesProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Passes all four arguments straight to the constructor; none of the three providers is invoked
   * here.
   */
  public static RepositoryModule_ProvidesGalleryRepository$app_releaseFactory create(RepositoryModule module,
                                                                                     Provider<GalleryApi> galleryApiProvider,
                                                                                     Provider<TokenErrorHandler>
                                                                                         tokenErrorHandlerProvider,
                                                                                     Provider<SharedPreferences>
                                                                                         sharedPreferencesProvider) {
    return new RepositoryModule_ProvidesGalleryRepository$app_releaseFactory(module, galleryApiProvider,
        tokenErrorHandlerProvider, sharedPreferencesProvider);
  }

  /**
   * Needs all three dependencies as concrete objects; it performs one module call and rejects null
   * exactly as get() does.
   */
  public static GalleryRepository proxyProvidesGalleryRepository$app_release(RepositoryModule instance,
                                                                             GalleryApi galleryApi,
                                                                             TokenErrorHandler tokenErrorHandler,
                                                                             SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(instance.providesGalleryRepository$app_release(galleryApi, tokenErrorHandler,
        sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
