package com.ralvevex.app11092.util

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * ISO country code to country name in the device language, ordered by name.
 */
fun getCountries(): Map<String, String> =
        Locale.getISOCountries()
                .associateWith { Locale("", it).displayCountry }
                .toList()
                .sortedBy { it.second }
                .toMap()

/**
 * The ISO code of a name from getCountries, or "" for an unknown name.
 */
fun getCountryCode(countryName: String): String =
        getCountries().entries.firstOrNull { it.value.equals(countryName, true) }?.key ?: ""

/**
 * The name of an ISO code; null for a null or empty code.
 */
fun getCountryName(countryCode: String?): String? =
        if (countryCode.isNullOrEmpty()) null else Locale("", countryCode).displayCountry

/**
 * The SIM's country, then the network's, then the device locale's, as an upper-case ISO code.
 */
fun getUserCountry(context: Context): String {
    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
    val country = telephonyManager?.simCountryIso.takeUnless { it.isNullOrEmpty() }
            ?: telephonyManager?.networkCountryIso.takeUnless { it.isNullOrEmpty() }
            ?: Locale.getDefault().country
    return country.uppercase(Locale.ROOT)
}
