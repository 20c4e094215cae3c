/*
 * Hands Dagger the Context returned by AppModule's no-argument provide method. Both the instance
 * path and the static path reject null.
 */
package com.ralvevex.app11092.component.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesApplicationContext$app_releaseFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvidesApplicationContext$app_releaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // Each call asks the module again. A null result throws a NullPointerException with the
    // message below instead of being returned.
    return Preconditions.checkNotNull(
        module.providesApplicationContext$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidesApplicationContext$app_releaseFactory create(AppModule module) {
    return new AppModule_ProvidesApplicationContext$app_releaseFactory(module);
  }

  public static Context proxyProvidesApplicationContext$app_release(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.providesApplicationContext$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
