/*
 * Uses the base time binding unchanged: formatted first time plus selection overlay.
 */
package com.ralvevex.app11092.recycler.holder.booking.time

import android.view.View

import com.ralvevex.app11092.model.settings.appstyle.TimeFormat

class SubstanceBookingTimeViewHolder(root: View, timeFormat: TimeFormat)
    : BaseBookingTimeViewHolder(root, timeFormat)
