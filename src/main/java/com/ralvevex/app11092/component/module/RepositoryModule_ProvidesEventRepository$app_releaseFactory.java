/*
 * Delivers EventRepository objects to Dagger, constructed from an EventApi and a
 * TokenErrorHandler. The constructor records the module and the two providers without resolving
 * them. get() fetches both dependencies, forwards them to the module's repository method and
 * rejects a null result. The static proxy applies the identical call and null check to objects
 * passed in.
 */
package com.ralvevex.app11092.component.module;

import com.ralvevex.app11092.component.network.TokenErrorHandler;
import com.ralvevex.app11092.component.network.api.EventApi;
import com.ralvevex.app11092.component.network.repository.EventRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesEventRepository$app_releaseFactory implements
    Factory<EventRepository> {

  /**
   * Held unchecked; if it is null the failure appears as a NullPointerException when get() calls
   * it.
   */
  private final RepositoryModule module;

  /**
   * Looked up afresh on every get() rather than cached here.
   */
  private final Provider<EventApi> apiProvider;
  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesEventRepository$app_releaseFactory(RepositoryModule module,
                                                                     Provider<EventApi> apiProvider,
                                                                     Provider<TokenErrorHandler>
                                                                         tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public EventRepository get() {
    // EventApi is requested first, TokenErrorHandler second; should the module return null,
    // checkNotNull throws a NullPointerException with the text below.
    return Preconditions.checkNotNull(
        module.providesEventRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor; no provider is called at this point.
   */
  public static RepositoryModule_ProvidesEventRepository$app_releaseFactory create(RepositoryModule module,
                                                                                   Provider<EventApi> apiProvider,
                                                                                   Provider<TokenErrorHandler>
                                                                                       tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesEventRepository$app_releaseFactory(module, apiProvider,
        tokenErrorHandlerProvider);
  }

  /**
   * Works from concrete objects, one module call per invocation, with the same null rejection.
   */
  public static EventRepository proxyProvidesEventRepository$app_release(RepositoryModule instance, EventApi eventApi,
                                                                         TokenErrorHandler tokenErrorHandler) {
    return Preconditions.checkNotNull(instance.providesEventRepository$app_release(eventApi, tokenErrorHandler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
