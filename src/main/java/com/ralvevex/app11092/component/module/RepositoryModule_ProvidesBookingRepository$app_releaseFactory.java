/*
 * Yields BookingRepository objects to Dagger, built from a BookingApi and a TokenErrorHandler. The
 * constructor stores the module and the two providers. get() resolves both providers in order,
 * forwards the values to the module's repository method and throws on a null result. The static
 * proxy takes the dependencies directly and applies the same rule, with no factory instance
 * needed.
 */
package com.ralvevex.app11092.component.module;

import com.ralvevex.app11092.component.network.TokenErrorHandler;
import com.ralvevex.app11092.component.network.api.BookingApi;
import com.ralvevex.app11092.component.network.repository.BookingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesBookingRepository$app_releaseFactory implements
    Factory<BookingRepository> {

  /**
   * Kept as given; a null module is not caught here and would fail with a NullPointerException
   * inside get().
   */
  private final RepositoryModule module;

  /**
   * Resolved lazily: the constructor only stores it, and it is called once per get().
   */
  private final Provider<BookingApi> apiProvider;
  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesBookingRepository$app_releaseFactory(RepositoryModule module,
                                                                       Provider<BookingApi> apiProvider,
                                                                       Provider<TokenErrorHandler>
                                                                           tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public BookingRepository get() {
    // Order matters only in that the BookingApi is fetched before the TokenErrorHandler; a null
    // repository from the module ends in a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesBookingRepository$app_release(apiProvider.get(), tokenErrorHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory method equivalent to the constructor; it resolves none of the providers.
   */
  public static RepositoryModule_ProvidesBookingRepository$app_releaseFactory create(RepositoryModule module,
                                                                                     Provider<BookingApi> apiProvider,
                                                                                     Provider<TokenErrorHandler>
                                                                                         tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesBookingRepository$app_releaseFactory(module, apiProvider,
        tokenErrorHandlerProvider);
  }

  /**
   * Bypasses providers: one module call per invocation, guarded by the same null check as get().
   */
  public static BookingRepository proxyProvidesBookingRepository$app_release(RepositoryModule module,
                                                                             BookingApi bookingApi,
                                                                             TokenErrorHandler
                                                                                 tokenErrorHandler) {
    return Preconditions.checkNotNull(module.providesBookingRepository$app_release(bookingApi, tokenErrorHandler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
