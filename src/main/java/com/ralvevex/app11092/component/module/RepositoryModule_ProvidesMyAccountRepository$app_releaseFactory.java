/*
 * Supplies MyAccountRepository objects to Dagger, made from a MyAccountApi and a
 * TokenErrorHandler. The constructor stores the module and the two providers without asking them
 * for anything. get() fetches both values, hands them to the module's repository method and throws
 * if it receives null. create merely calls the constructor, and the static proxy repeats the build
 * and check with objects given directly.
 */
package com.ralvevex.app11092.component.module;

import com.ralvevex.app11092.component.network.TokenErrorHandler;
import com.ralvevex.app11092.component.network.api.MyAccountApi;
import com.ralvevex.app11092.component.network.repository.MyAccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory implements Factory<MyAccountRepository> {

  /**
   * Carries out construction via providesMyAccountRepository$app_release; it is stored unchecked,
   * so a null module fails only inside get().
   */
  private final RepositoryModule module;

  /**
   * Asked for a value on every get(), never during construction.
   */
  private final Provider<MyAccountApi> apiProvider;
  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory(RepositoryModule module,
                                                                         Provider<MyAccountApi> apiProvider,
                                                                         Provider<TokenErrorHandler>
                                                                             tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public MyAccountRepository get() {
    // The MyAccountApi is fetched before the TokenErrorHandler; a null repository is converted
    // into a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesMyAccountRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * No resolution or validation happens here; it simply builds the factory.
   */
  public static RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory create(RepositoryModule module,
                                                                                       Provider<MyAccountApi>
                                                                                           apiProvider,
                                                                                       Provider<TokenErrorHandler>
                                                                                           tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory(module, apiProvider,
        tokenErrorHandlerProvider);
  }

  /**
   * Provider-free path: a single module call on the given objects, then the same null check as
   * get().
   */
  public static MyAccountRepository proxyProvidesMyAccountRepository$app_release(RepositoryModule instance,
                                                                                 MyAccountApi myAccountApi,
                                                                                 TokenErrorHandler tokenErrorHandler) {
    return Preconditions.checkNotNull(instance.providesMyAccountRepository$app_release(myAccountApi, tokenErrorHandler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
