/*
 * Provides FeedRepository objects to Dagger by pairing a FeedApi with a TokenErrorHandler. The
 * factory keeps the module and the two providers as given. Calling get() resolves both providers,
 * invokes the module's repository method with them and throws if that yields null. The static
 * proxy does the same work from dependencies already in hand.
 */
package com.ralvevex.app11092.component.module;

import com.ralvevex.app11092.component.network.TokenErrorHandler;
import com.ralvevex.app11092.component.network.api.FeedApi;
import com.ralvevex.app11092.component.network.repository.FeedRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesFeedRepository$app_releaseFactory implements
    Factory<FeedRepository> {

  /**
   * Source of the repository via providesFeedRepository$app_release; this class adds only lookup
   * and the null guard.
   */
  private final RepositoryModule module;

  /**
   * Stored as a provider so its value is fetched at get() time, once per call.
   */
  private final Provider<FeedApi> apiProvider;
  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesFeedRepository$app_releaseFactory(RepositoryModule module,
                                                                    Provider<FeedApi> apiProvider,
                                                                    Provider<TokenErrorHandler>
                                                                        tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public FeedRepository get() {
    // The FeedApi provider runs before the TokenErrorHandler provider; a null repository results
    // in a NullPointerException bearing the message below rather than a null injection.
    return Preconditions.checkNotNull(
        module.providesFeedRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Creates the factory from its arguments without resolving or checking them.
   */
  public static RepositoryModule_ProvidesFeedRepository$app_releaseFactory create(RepositoryModule module,
                                                                                  Provider<FeedApi> apiProvider,
                                                                                  Provider<TokenErrorHandler>
                                                                                      tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesFeedRepository$app_releaseFactory(module, apiProvider,
        tokenErrorHandlerProvider);
  }

  /**
   * Avoids providers, building one repository from the given objects and rejecting null like
   * get().
   */
  public static FeedRepository proxyProvidesFeedRepository$app_release(RepositoryModule module,
                                                                       FeedApi feedApi,
                                                                       TokenErrorHandler tokenErrorHandler) {
    return Preconditions.checkNotNull(module.providesFeedRepository$app_release(feedApi, tokenErrorHandler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
