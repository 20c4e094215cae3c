/*
 * Supplies a GalleryLastPageStorage that keeps the last gallery page as one int in
 * SharedPreferences, under a fixed key.
 */
package com.ralvevex.app11092.component.module

import android.content.SharedPreferences

import com.ralvevex.app11092.component.GalleryLastPageStorage

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class GalleryLastPageStorageModule {

    @Provides
    @Singleton
    fun provideGalleryLastPageStorage(sharedPreferences: SharedPreferences): GalleryLastPageStorage {
        return object : GalleryLastPageStorage {
            /**
             * Each method uses this key, so save, read and clear all work on the same entry.
             */
            private val KEY = "GalleryPage_key"

            override fun savePage(page: Int) {
                sharedPreferences.edit().putInt(KEY, page).apply()
            }

            /**
             * Returns -1 when nothing was saved or after clearPage, so callers can tell that from
             * a real page number.
             */
            override fun getPage(): Int = sharedPreferences.getInt(KEY, -1)

            override fun clearPage() {
                sharedPreferences.edit().remove(KEY).apply()
            }
        }
    }
}
