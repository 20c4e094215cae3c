/*
 * Keeps every counter and flag in the given shared preferences, and each setter writes with apply.
 * On the rate side, incrementTillRateCounter counts up until isCounterForRateReached, and
 * clearTillRateCounter resets the count. On the share side, increaseTillShareDuration adds session
 * durations until isSessionForShareExpired, and doubleShareTimeThreshold raises the bar.
 */
package com.ralvevex.app11092.component.stat

import android.content.SharedPreferences
import com.ralvevex.app11092.Configuration

/**
 * Counters behind the rate and share prompts: screens opened until the rate prompt, and time spent
 * in the app until the share prompt, whose threshold doubles each time the user declines.
 */
class MarketingPopupConfig(private val sharedPreferences: SharedPreferences) {

    val isRated: Boolean
        get() = sharedPreferences.getBoolean(RATED_PREF, false)

    val isShared: Boolean
        get() = sharedPreferences.getBoolean(SHARED_PREF, false)

    /**
     * True once the counter is at or above the threshold: with a threshold of 5, the fifth
     * increment makes it true.
     */
    val isCounterForRateReached: Boolean
        get() = sharedPreferences.getInt(TILL_RATE_COUNTER_PREF, 0) >= Configuration.DEFAULT_RATE_COUNTER_THRESHOLD

    /**
     * Compares the summed duration with the stored threshold, which is the Configuration default
     * until it is first doubled.
     */
    val isSessionForShareExpired: Boolean
        get() = tillShareSessionDuration() >= sharedPreferences.getLong(SHARE_THRESHOLD_PREF, Configuration.DEFAULT_SHARE_TIME_THRESHOLD)

    fun setIsRatedTrue() {
        sharedPreferences.edit().putBoolean(RATED_PREF, true).apply()
    }

    fun setIsSharedTrue() {
        sharedPreferences.edit().putBoolean(SHARED_PREF, true).apply()
    }

    fun incrementTillRateCounter() {
        // Starts from 0 when nothing is stored yet.
        sharedPreferences.edit().putInt(TILL_RATE_COUNTER_PREF, sharedPreferences.getInt(TILL_RATE_COUNTER_PREF, 0) + 1).apply()
    }

    fun clearTillRateCounter() {
        sharedPreferences.edit().putInt(TILL_RATE_COUNTER_PREF, 0).apply()
    }

    fun tillShareSessionDuration(): Long = sharedPreferences.getLong(TILL_SHARE_DURATION_PREF, 0)

    fun increaseTillShareDuration(sessionDuration: Long) {
        // Adds to the running total instead of replacing it. No method here resets the total, so
        // it keeps growing across sessions.
        sharedPreferences.edit().putLong(TILL_SHARE_DURATION_PREF, tillShareSessionDuration() + sessionDuration).apply()
    }

    /**
     * The time spent so far counts towards the doubled threshold.
     */
    fun doubleShareTimeThreshold() {
        // Doubles whatever is stored, for example 600 becomes 1200 and then 2400. When nothing is
        // stored yet, the Configuration default is doubled.
        val threshold = sharedPreferences.getLong(SHARE_THRESHOLD_PREF, Configuration.DEFAULT_SHARE_TIME_THRESHOLD)
        sharedPreferences.edit().putLong(SHARE_THRESHOLD_PREF, threshold * 2).apply()
    }

    companion object {
        private const val RATED_PREF = "com.ralvevex.app11092::RATED_PREF"
        private const val SHARED_PREF = "com.ralvevex.app11092::SHARED_PREF"
        private const val TILL_RATE_COUNTER_PREF = "com.ralvevex.app11092::TILL_RATE_COUNTER_PREF"
        private const val TILL_SHARE_DURATION_PREF = "com.ralvevex.app11092::TILL_SHARE_DURATION_PREF"
        private const val SHARE_THRESHOLD_PREF = "com.ralvevex.app11092::SHARE_THRESHOLD_PREF"
    }
}
