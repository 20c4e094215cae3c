package com.ralvevex.app11092.util

import com.ralvevex.app11092.model.settings.AccountLanguage

/**
 * Every language the account settings offer, in declaration order.
 */
fun getLanguageCodes(): List<AccountLanguage> = AccountLanguage.values().toList()

/**
 * The language whose short name (e.g. "en") matches, ignoring case; the first language when none
 * does.
 */
fun getLanguageByShortName(shortName: String, languages: List<AccountLanguage>): AccountLanguage =
        languages.firstOrNull { it.shortName.equals(shortName, true) } ?: languages.first()
