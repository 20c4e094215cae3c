/*
 * Stores the unread conversation ids as a string set in shared preferences, so the counter is the
 * number of distinct conversations, not of messages.
 */
package com.ralvevex.app11092.component.stat

import android.content.SharedPreferences

/**
 * The conversations with messages received since the counter was last cleared; the menu shows
 * their number on the chat item.
 */
class UnreadMessagesConfig(private val sharedPreferences: SharedPreferences) {

    /**
     * The property's getter would otherwise get the same JVM name as getUnreadCounter below, and
     * the two would clash.
     */
    @get:JvmName("unreadCounterValue")
    val unreadCounter: Int
        get() = unreadConversationIds().size

    fun getUnreadCounter(): Int = unreadCounter

    fun increaseCounter(conversationId: String) {
        // Adding an id that is already present leaves the count unchanged: two messages in one
        // conversation count as 1.
        sharedPreferences.edit().putStringSet(UNREAD_CONVERSATIONS_PREF, unreadConversationIds() + conversationId).apply()
    }

    fun removeUnreadChat(conversationId: String) {
        // Removing an id that is not in the set writes the same set back.
        sharedPreferences.edit().putStringSet(UNREAD_CONVERSATIONS_PREF, unreadConversationIds() - conversationId).apply()
    }

    fun clearUnreadCounter() {
        sharedPreferences.edit().remove(UNREAD_CONVERSATIONS_PREF).apply()
    }

    /**
     * Gives an empty set when nothing is stored, so the counter starts at 0.
     */
    private fun unreadConversationIds(): Set<String> =
            sharedPreferences.getStringSet(UNREAD_CONVERSATIONS_PREF, null) ?: emptySet()

    companion object {
        private const val UNREAD_CONVERSATIONS_PREF = "com.ralvevex.app11092::UNREAD_CONVERSATIONS_PREF"
    }
}
