/*
 * A bookable slot whose staffs, services and times are index-aligned. writeToParcel and CREATOR
 * both go through JsonParcel, so writing and reading stay paired.
 */
package com.ralvevex.app11092.model.booking

import android.os.Parcel
import android.os.Parcelable
import com.ralvevex.app11092.model.booking.bookingservice.BookingService
import com.ralvevex.app11092.model.shop.JsonParcel
import org.joda.time.LocalDateTime

/**
 * A bookable slot: services with their staff and start times, index-aligned.
 */
data class CalendarItem(
        val staffs: List<Staff>,
        val services: List<BookingService>,
        val times: List<LocalDateTime>,
        val isFree: Boolean) : Parcelable {

    override fun describeContents() = 0

    /**
     * The whole item is written by JsonParcel, and CREATOR below reads it back the same way.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = JsonParcel.write(dest, this)

    companion object {
        @JvmField
        val CREATOR = JsonParcel.creator<CalendarItem>()
    }
}
