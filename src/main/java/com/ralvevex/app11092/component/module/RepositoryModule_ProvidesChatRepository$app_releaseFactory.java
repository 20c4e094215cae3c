/*
 * Hands ChatRepository objects to Dagger, assembled from a ChatApi and a TokenErrorHandler. The
 * module and both dependency providers are held from construction onward. Each get() fetches the
 * two dependencies, passes them to the module's repository method and throws rather than return
 * null. The static proxy repeats that call and check using objects supplied directly.
 */
package com.ralvevex.app11092.component.module;

import com.ralvevex.app11092.component.network.TokenErrorHandler;
import com.ralvevex.app11092.component.network.api.ChatApi;
import com.ralvevex.app11092.component.network.repository.ChatRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesChatRepository$app_releaseFactory implements
    Factory<ChatRepository> {

  /**
   * Does the real construction through providesChatRepository$app_release; the factory adds only
   * dependency lookup and the null check.
   */
  private final RepositoryModule module;

  /**
   * Not resolved until get(), and resolved again on each call.
   */
  private final Provider<ChatApi> apiProvider;
  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesChatRepository$app_releaseFactory(RepositoryModule module,
                                                                    Provider<ChatApi> apiProvider,
                                                                    Provider<TokenErrorHandler>
                                                                        tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public ChatRepository get() {
    // The ChatApi is obtained before the TokenErrorHandler because Java evaluates arguments left
    // to right; a null result throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesChatRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the arguments in a new factory without checking or resolving them.
   */
  public static RepositoryModule_ProvidesChatRepository$app_releaseFactory create(RepositoryModule module,
                                                                                  Provider<ChatApi> apiProvider,
                                                                                  Provider<TokenErrorHandler>
                                                                                      tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesChatRepository$app_releaseFactory(module, apiProvider,
        tokenErrorHandlerProvider);
  }

  /**
   * Same construction as get(), but from ready objects, so it never touches a provider.
   */
  public static ChatRepository proxyProvidesChatRepository$app_release(RepositoryModule module,
                                                                       ChatApi chatApi,
                                                                       TokenErrorHandler tokenErrorHandler) {
    return Preconditions.checkNotNull(module.providesChatRepository$app_release(chatApi, tokenErrorHandler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
