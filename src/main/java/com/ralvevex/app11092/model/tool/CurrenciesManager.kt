package com.ralvevex.app11092.model.tool

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvevex.app11092.model.settings.Currency

/**
 * Keeps the app's currencies (from the app config) in the preferences and finds them by id. The
 * first currency of the config is the default.
 */
class CurrenciesManager(private val sharedPreferences: SharedPreferences) {

    private val gson = Gson()
    private var currencies: List<Currency>? = null

    fun store(currencies: List<Currency>) {
        sharedPreferences.edit().putString(CURRENCIES_PREF, gson.toJson(currencies)).apply()
        this.currencies = currencies
    }

    private fun restore(): List<Currency> = currencies
            ?: gson.fromJson<List<Currency>>(sharedPreferences.getString(CURRENCIES_PREF, null),
                    object : TypeToken<List<Currency>>() {}.type).orEmpty().also { currencies = it }

    /**
     * An id the app no longer offers falls back to the default currency.
     */
    fun findById(id: Int): Currency = restore().find { it.id == id } ?: getDefault()

    fun getDefault(): Currency = restore().first()

    private companion object {
        const val CURRENCIES_PREF = "com.ralvevex.app11092::CURRENCIES_PREF"
    }
}
