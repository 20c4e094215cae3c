/*
 * Exposes RestModule's Gson to Dagger: each get() asks the module's no-argument method again and
 * throws on null. The static proxy applies the same call and check to a passed-in module, so any
 * reuse of one Gson comes from the module.
 */
package com.ralvevex.app11092.component.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RestModule_ProvideGson$app_releaseFactory implements Factory<Gson> {

  private final RestModule module;

  public RestModule_ProvideGson$app_releaseFactory(RestModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    // checkNotNull turns a null Gson into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideGson$app_release(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestModule_ProvideGson$app_releaseFactory create(RestModule module) {
    return new RestModule_ProvideGson$app_releaseFactory(module);
  }
  
  public static Gson proxyProvideGson$app_release(RestModule instance) {
    return Preconditions.checkNotNull(
        instance.provideGson$app_release(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
