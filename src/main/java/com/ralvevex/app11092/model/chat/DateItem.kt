package com.ralvevex.app11092.model.chat

import java.util.Date

/**
 * The day header that follows a day's messages in the chat room list.
 */
data class DateItem(var date: Date? = null) : ListItem {
    override val type: Int
        get() = 0
}
