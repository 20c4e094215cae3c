package com.ralvevex.app11092.util

import com.ralvevex.app11092.model.settings.AccountLanguage

/**
 * Every language the account settings offer, English first. Short names are the codes
 * Locale.getLanguage() reports (Hebrew is "iw").
 */
fun getLanguageCodes(): List<AccountLanguage> = listOf(
        AccountLanguage("en", "English"),
        AccountLanguage("ar", "العربية"),
        AccountLanguage("iw", "עברית"))

/**
 * The language whose short name (e.g. "en") matches, ignoring case; the first language when none
 * does.
 */
fun getLanguageByShortName(shortName: String, languages: List<AccountLanguage>): AccountLanguage =
        languages.firstOrNull { it.getLanguageShortName().equals(shortName, true) } ?: languages.first()
