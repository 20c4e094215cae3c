/*
 * Builds the TokenErrorHandler for the dependency graph from two dependencies, a RefreshTokenApi
 * and an AccountManager. get takes one value from each provider, passes both to the module's
 * providesTokenErrorHandler$app_release and refuses a null result. The factory keeps no instance
 * between calls. create only wraps the module and the providers, and the static proxy makes the
 * same module call with arguments already in hand.
 */
package com.ralvevex.app11092.component.module;

import com.ralvevex.app11092.component.AccountManager;
import com.ralvevex.app11092.component.network.TokenErrorHandler;
import com.ralvevex.app11092.component.network.api.RefreshTokenApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory implements Factory<TokenErrorHandler> {
  private final TokenErrorHandlerModule module;

  /**
   * Supplies the refresh-token API, which is the first argument of the module method.
   */
  private final Provider<RefreshTokenApi> apiProvider;

  private final Provider<AccountManager> accountManagerProvider;

  public TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory(
      TokenErrorHandlerModule module, Provider<RefreshTokenApi> apiProvider,
      Provider<AccountManager> accountManagerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public TokenErrorHandler get() {
    // Java evaluates arguments left to right, so the api provider is asked before the account
    // manager provider. A null result throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesTokenErrorHandler$app_release(apiProvider.get(), accountManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory create(
      TokenErrorHandlerModule module, Provider<RefreshTokenApi> apiProvider,
      Provider<AccountManager> accountManagerProvider) {
    return new TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory(module, apiProvider, accountManagerProvider);
  }

  public static TokenErrorHandler proxyProvidesTokenErrorHandler$app_release(
      TokenErrorHandlerModule instance, RefreshTokenApi api, AccountManager accountManager) {
    return Preconditions.checkNotNull(
        instance.providesTokenErrorHandler$app_release(api, accountManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
