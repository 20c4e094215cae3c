/*
 * Saves and restores a FeedModelMock as Gson JSON under one SharedPreferences key, shared as a
 * singleton.
 */
package com.ralvevex.app11092.component.module

import android.content.SharedPreferences

import com.ralvevex.app11092.model.feed.FeedModelMock
import com.google.gson.Gson

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LikesConterSharePrefStorage @Inject constructor(private val sharedPreferences: SharedPreferences,
                                                      private val gson: Gson) {

    private val KEY = "FEED_MODEL_KEY_LIKES"

    fun store(model: FeedModelMock) {
        sharedPreferences.edit().putString(KEY, gson.toJson(model)).apply()
    }

    /**
     * Reads the JSON written by store and turns it back into a FeedModelMock; the result is
     * nullable.
     */
    fun getCount(): FeedModelMock? {
        return gson.fromJson(sharedPreferences.getString(KEY, ""), FeedModelMock::class.java)
    }

    fun clearStorage() {
        // SharedPreferences treats putString with a null value the same as removing the key.
        sharedPreferences.edit().putString(KEY, null).apply()
    }
}
