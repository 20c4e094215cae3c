package com.ralvevex.app11092.util

import android.content.Context
import com.ralvevex.app11092.R

/** "90 min"; the unit text is trimmed, so MIN may be "min" or " min". */
fun getBookingServiceDuration(context: Context, durationMinutes: Int): String =
        "$durationMinutes ${context.getString(R.string.MIN).trim()}"
