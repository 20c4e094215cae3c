/*
 * Supplies GalleryLastPageStorage to Dagger by passing shared preferences to the module's provide
 * method. get() draws the preferences from spProvider on each call. The static proxy method uses
 * preferences the caller passes in. Both paths refuse a null result.
 */
package com.ralvevex.app11092.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app11092.component.GalleryLastPageStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GalleryLastPageStorageModule_ProvideGalleryLastPageStorageFactory
    implements Factory<GalleryLastPageStorage> {
  private final GalleryLastPageStorageModule module;

  private final Provider<SharedPreferences> spProvider;

  public GalleryLastPageStorageModule_ProvideGalleryLastPageStorageFactory(
      GalleryLastPageStorageModule module,
      Provider<SharedPreferences> spProvider) {
    this.module = module;
    this.spProvider = spProvider;
  }

  @Override
  public GalleryLastPageStorage get() {
    // Every call goes to the module again without caching. If the module returns null,
    // checkNotNull throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
            module.provideGalleryLastPageStorage(spProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GalleryLastPageStorageModule_ProvideGalleryLastPageStorageFactory create(
      GalleryLastPageStorageModule module,
      Provider<SharedPreferences> spProvider) {
    return new GalleryLastPageStorageModule_ProvideGalleryLastPageStorageFactory(module, spProvider);
  }

  /**
   * The argument named sharedPreferencesProvider is the preferences object itself, not a Provider.
   */
  public static GalleryLastPageStorage proxyProvideGalleryLastPageStorage(
          GalleryLastPageStorageModule instance,
          SharedPreferences sharedPreferencesProvider) {
    return Preconditions.checkNotNull(
            instance.provideGalleryLastPageStorage(sharedPreferencesProvider),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
