/*
 * Hands FileRepository objects to Dagger, composed from a FileApi and a TokenErrorHandler. The
 * module and both providers are fixed at construction. Each get() resolves the two providers,
 * feeds the values to the module's repository method and throws instead of returning null. The
 * static proxy offers the same call and check for callers that pass the dependencies directly.
 */
package com.ralvevex.app11092.component.module;

import com.ralvevex.app11092.component.network.TokenErrorHandler;
import com.ralvevex.app11092.component.network.api.FileApi;
import com.ralvevex.app11092.component.network.repository.FileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesFileRepository$app_releaseFactory implements
    Factory<FileRepository> {

  /**
   * Performs the construction through providesFileRepository$app_release; nothing here caches the
   * result.
   */
  private final RepositoryModule module;

  /**
   * Deferred lookup: fetched inside get(), not when the factory is built.
   */
  private final Provider<FileApi> apiProvider;
  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesFileRepository$app_releaseFactory(RepositoryModule module,
                                                                    Provider<FileApi> apiProvider,
                                                                    Provider<TokenErrorHandler>
                                                                        tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public FileRepository get() {
    // The FileApi is requested before the TokenErrorHandler; a null repository makes checkNotNull
    // throw a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesFileRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shorthand for the constructor that calls no provider.
   */
  public static RepositoryModule_ProvidesFileRepository$app_releaseFactory create(RepositoryModule module,
                                                                                  Provider<FileApi> apiProvider,
                                                                                  Provider<TokenErrorHandler>
                                                                                      tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesFileRepository$app_releaseFactory(module, apiProvider,
        tokenErrorHandlerProvider);
  }

  /**
   * Uses given objects instead of providers, making one module call per invocation under the same
   * null rule.
   */
  public static FileRepository proxyProvidesFileRepository$app_release(RepositoryModule module,
                                                                       FileApi fileApi,
                                                                       TokenErrorHandler tokenErrorHandler) {
    return Preconditions.checkNotNull(module.providesFileRepository$app_release(fileApi, tokenErrorHandler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
