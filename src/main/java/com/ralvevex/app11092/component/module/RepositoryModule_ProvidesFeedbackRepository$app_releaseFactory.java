/*
 * Supplies FeedbackRepository objects to Dagger, built from a FeedbackApi and a TokenErrorHandler.
 * The module and the two dependency providers are captured in the constructor and left unresolved.
 * On get() the factory fetches both, passes them to the module's repository method and throws on a
 * null result. create is a static alias for the constructor. The proxy method performs the same
 * build and null check with ready objects instead of providers.
 */
package com.ralvevex.app11092.component.module;

import com.ralvevex.app11092.component.network.TokenErrorHandler;
import com.ralvevex.app11092.component.network.api.FeedbackApi;
import com.ralvevex.app11092.component.network.repository.FeedbackRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory implements
    Factory<FeedbackRepository> {

  /**
   * Unchecked on entry; a null module would only fail, with a NullPointerException, inside get()
   * or never if get() is not called.
   */
  private final RepositoryModule module;

  /**
   * Called once per get(), so repeated get() calls fetch the FeedbackApi repeatedly.
   */
  private final Provider<FeedbackApi> apiProvider;
  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory(RepositoryModule
                                                                            module,
                                                                        Provider<FeedbackApi> apiProvider,
                                                                        Provider<TokenErrorHandler>
                                                                            tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public FeedbackRepository get() {
    // Left-to-right evaluation fetches the FeedbackApi before the TokenErrorHandler; a null module
    // result becomes a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.providesFeedbackRepository$app_release(apiProvider.get(),
            tokenErrorHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Neither resolves nor validates anything; it passes the three arguments to the constructor.
   */
  public static RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory create(RepositoryModule module,
                                                                                      Provider<FeedbackApi>
                                                                                          apiProvider,
                                                                                      Provider<TokenErrorHandler>
                                                                                          tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory(module, apiProvider,
        tokenErrorHandlerProvider);
  }

  /**
   * One module call from the supplied objects, guarded the same way as get().
   */
  public static FeedbackRepository proxyProvidesFeedbackRepository$app_release(RepositoryModule instance,
                                                                              FeedbackApi feedbackApi,
                                                                              TokenErrorHandler tokenErrorHandler) {
    return Preconditions.checkNotNull(instance.providesFeedbackRepository$app_release(feedbackApi, tokenErrorHandler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
