/*
 * Provides ShopRepository objects to Dagger from a ShopApi and a TokenErrorHandler. The factory
 * keeps the module and one provider for each dependency. Each get() resolves both providers,
 * passes the results to the module's repository method and throws on null. The static proxy does
 * the identical call and check for dependencies already available.
 */
package com.ralvevex.app11092.component.module;

import com.ralvevex.app11092.component.network.TokenErrorHandler;
import com.ralvevex.app11092.component.network.api.ShopApi;
import com.ralvevex.app11092.component.network.repository.ShopRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesShopRepository$app_releaseFactory implements Factory<ShopRepository> {

  /**
   * Does the actual building through providesShopRepository$app_release; the factory itself keeps
   * no result.
   */
  private final RepositoryModule module;

  /**
   * Resolved at get() time, again on each call.
   */
  private final Provider<ShopApi> apiProvider;
  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesShopRepository$app_releaseFactory(RepositoryModule module,
                                                                    Provider<ShopApi> apiProvider,
                                                                    Provider<TokenErrorHandler>
                                                                        tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public ShopRepository get() {
    // ShopApi is obtained first, then TokenErrorHandler; if the module returns null a
    // NullPointerException with the message below is thrown.
    return Preconditions.checkNotNull(
        module.providesShopRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor and calls no provider.
   */
  public static RepositoryModule_ProvidesShopRepository$app_releaseFactory create(RepositoryModule module,
                                                                                  Provider<ShopApi> apiProvider,
                                                                                  Provider<TokenErrorHandler>
                                                                                      tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesShopRepository$app_releaseFactory(module, apiProvider,
        tokenErrorHandlerProvider);
  }

  /**
   * Builds one repository from the supplied objects, with the same null rejection as get().
   */
  public static ShopRepository proxyProvidesShopRepository$app_release(RepositoryModule instance, ShopApi shopApi,
                                                                       TokenErrorHandler tokenErrorHandler) {
    return Preconditions.checkNotNull(instance.providesShopRepository$app_release(shopApi, tokenErrorHandler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
