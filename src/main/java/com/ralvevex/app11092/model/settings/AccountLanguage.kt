package com.ralvevex.app11092.model.settings

/**
 * A language the app can be shown in: its ISO 639-1 code and its name in that language.
 */
data class AccountLanguage(private val languageShortName: String = "en",
                           val languageFullName: String = "English") {
    fun getLanguageShortName(): String = languageShortName
}
