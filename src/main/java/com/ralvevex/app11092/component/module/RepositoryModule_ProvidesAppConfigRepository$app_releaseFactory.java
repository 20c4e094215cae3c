/*
 * Produces AppConfigRepository objects for Dagger by combining an AppConfigApi with a
 * TokenErrorHandler. The module and both providers are fixed in the constructor. Resolution is
 * deferred until get(), which fetches the two dependencies, calls the module's repository method
 * and refuses a null result. create is only a static shorthand for the constructor. The proxy
 * method performs the same build and check from plain objects rather than providers.
 */
package com.ralvevex.app11092.component.module;

import com.ralvevex.app11092.component.network.TokenErrorHandler;
import com.ralvevex.app11092.component.network.api.AppConfigApi;
import com.ralvevex.app11092.component.network.repository.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory implements Factory<AppConfigRepository> {

  /**
   * Owner of providesAppConfigRepository$app_release; this factory does no construction logic of
   * its own beyond forwarding to it.
   */
  private final RepositoryModule module;

  /**
   * Queried anew on every get(), so whether the same AppConfigApi comes back depends on how this
   * provider is bound, not on this class.
   */
  private final Provider<AppConfigApi> apiProvider;
  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory(RepositoryModule module,
                                                                         Provider<AppConfigApi> apiProvider,
                                                                         Provider<TokenErrorHandler>
                                                                             tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public AppConfigRepository get() {
    // The API provider is called first and the token error handler provider second; if the module
    // yields null, checkNotNull throws a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.providesAppConfigRepository$app_release(apiProvider.get(),
            tokenErrorHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does no validation or resolution: the three arguments are passed unchanged into a new factory.
   */
  public static RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory create(RepositoryModule module,
                                                                                       Provider<AppConfigApi>
                                                                                           apiProvider,
                                                                                       Provider<TokenErrorHandler>
                                                                                           tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory(module, apiProvider,
        tokenErrorHandlerProvider);
  }

  /**
   * For callers holding concrete dependencies: one module call, then the same null rejection that
   * get() applies.
   */
  public static AppConfigRepository proxyProvidesAppConfigRepository$app_release(RepositoryModule module,
                                                                                 AppConfigApi appConfigApi,
                                                                                 TokenErrorHandler
                                                                                     tokenErrorHandler) {
    return Preconditions.checkNotNull(module.providesAppConfigRepository$app_release(appConfigApi, tokenErrorHandler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
