/*
 * Hands ChatApi to Dagger by feeding the Retrofit from its provider into ServerApiModule and
 * checking that the module did not return null.
 */
package com.ralvevex.app11092.component.module;

import com.ralvevex.app11092.component.network.api.ChatApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesChatApi$app_releaseFactory implements Factory<ChatApi> {
  private final ServerApiModule module;

  /**
   * Only this one dependency is needed; it is read fresh on every get().
   */
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesChatApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatApi get() {
    // checkNotNull returns the reference unchanged when present and throws a NullPointerException
    // with this message when the module gives null.
    return Preconditions.checkNotNull(
        module.providesChatApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesChatApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    // Builds the same object the constructor does, with no extra checks.
    return new ServerApiModule_ProvidesChatApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesChatApi$app_release(Retrofit)}. */
  public static ChatApi proxyProvidesChatApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providesChatApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
