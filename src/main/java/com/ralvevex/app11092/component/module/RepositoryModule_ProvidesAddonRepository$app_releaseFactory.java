/*
 * Builds AddonRepository objects for Dagger from an AddonApi and a TokenErrorHandler. The factory
 * keeps the module plus one provider per dependency. On each get() it pulls both values, hands
 * them to the module's repository method and throws if the result is null. The static proxy does
 * the same for callers that already hold the two dependencies.
 */
package com.ralvevex.app11092.component.module;

import com.ralvevex.app11092.component.network.TokenErrorHandler;
import com.ralvevex.app11092.component.network.api.AddonApi;
import com.ralvevex.app11092.component.network.repository.AddonRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesAddonRepository$app_releaseFactory implements Factory<AddonRepository> {

  /**
   * Not null-checked on construction; a null module surfaces as a NullPointerException only once
   * get() runs.
   */
  private final RepositoryModule module;

  /**
   * Stored unresolved, so nothing is fetched in the constructor and every get() call asks both
   * providers again.
   */
  private final Provider<AddonApi> apiProvider;
  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesAddonRepository$app_releaseFactory(RepositoryModule module,
                                                                     Provider<AddonApi> apiProvider,
                                                                     Provider<TokenErrorHandler>
                                                                         tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public AddonRepository get() {
    // Arguments are evaluated left to right, so the API provider is asked before the token error
    // handler provider; a null repository is turned into a NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        module.providesAddonRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvidesAddonRepository$app_releaseFactory create(RepositoryModule module,
                                                                                   Provider<AddonApi> apiProvider,
                                                                                   Provider<TokenErrorHandler>
                                                                                       tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesAddonRepository$app_releaseFactory(module, apiProvider,
        tokenErrorHandlerProvider);
  }

  /**
   * Skips providers entirely, building exactly one repository from the given objects under the
   * same null rule as get().
   */
  public static AddonRepository proxyProvidesAddonRepository$app_release(RepositoryModule module,
                                                                         AddonApi addonApi,
                                                                         TokenErrorHandler tokenErrorHandler) {
    return Preconditions.checkNotNull(
        module.providesAddonRepository$app_release(addonApi, tokenErrorHandler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
