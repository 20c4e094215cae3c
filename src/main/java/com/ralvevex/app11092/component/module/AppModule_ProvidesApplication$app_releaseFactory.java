/*
 * Hands Dagger the Application object returned by AppModule's provide method, which takes no
 * arguments. Both the instance path and the static path refuse a null result.
 */
package com.ralvevex.app11092.component.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesApplication$app_releaseFactory implements Factory<Application> {
  private final AppModule module;

  public AppModule_ProvidesApplication$app_releaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    // A null from the module raises a NullPointerException with this message instead of reaching
    // the caller.
    return Preconditions.checkNotNull(
        module.providesApplication$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidesApplication$app_releaseFactory create(AppModule module) {
    return new AppModule_ProvidesApplication$app_releaseFactory(module);
  }

  public static Application proxyProvidesApplication$app_release(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.providesApplication$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
