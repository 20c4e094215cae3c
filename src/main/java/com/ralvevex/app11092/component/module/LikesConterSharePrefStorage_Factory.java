/*
 * Builds LikesConterSharePrefStorage objects for Dagger by calling its constructor with shared
 * preferences and a Gson instance taken from providers.
 */
package com.ralvevex.app11092.component.module;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LikesConterSharePrefStorage_Factory
    implements Factory<LikesConterSharePrefStorage> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  public LikesConterSharePrefStorage_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public LikesConterSharePrefStorage get() {
    // Each call creates a new object. No null check appears because a constructor call never
    // yields null.
    return new LikesConterSharePrefStorage(sharedPreferencesProvider.get(), gsonProvider.get());
  }

  /**
   * Gives the same result as calling the public constructor directly.
   */
  public static LikesConterSharePrefStorage_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    return new LikesConterSharePrefStorage_Factory(sharedPreferencesProvider, gsonProvider);
  }
}
