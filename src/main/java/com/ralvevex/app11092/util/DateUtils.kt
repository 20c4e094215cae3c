package com.ralvevex.app11092.util

import android.text.format.DateUtils
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Date texts for the screens. Server dates are Joda LocalDateTime; chat, feed and comment times are
 * epoch milliseconds read in the device time zone. All patterns but getDefaultDateWithDefaultLocale
 * use English month and day names.
 */
private fun LocalDateTime.format(pattern: String, locale: Locale = Locale.ENGLISH): String =
        toString(DateTimeFormat.forPattern(pattern).withLocale(locale))

private fun Long.format(pattern: String): String = DateTime(this).toLocalDateTime().format(pattern)

/** "12 Mar 2020" */
fun LocalDateTime.getDefaultDate(): String = format("dd MMM yyyy")

@JvmName("defaultDate")
fun getDefaultDate(date: LocalDateTime): String = date.getDefaultDate()

/** "12 March 2020" in the device language, for chat day headers. */
fun LocalDateTime.getDefaultDateWithDefaultLocale(): String = format("dd MMMM yyyy", Locale.getDefault())

/** "12 Mar" */
fun getDefaultDayMonth(date: LocalDateTime): String = date.format("dd MMM")

/** "14:05" */
fun Long.getDefaultTime(): String = format("HH:mm")

@JvmName("defaultTime")
fun getDefaultTime(timeMs: Long): String = timeMs.getDefaultTime()

/** "12.03.2020" */
fun LocalDateTime.getDotDate(): String = format("dd.MM.yyyy")

/** "12 Mar 2020 14:05" */
fun getFullSpaceDateTime(timeMs: Long): String = timeMs.format("dd MMM yyyy HH:mm")

/** "Mar 12" */
fun getMonthDay(date: LocalDateTime): String = date.format("MMM dd")

/** "5 minutes ago", "Yesterday"... */
fun getRelativeTime(time: LocalDateTime): String =
        DateUtils.getRelativeTimeSpanString(time.toDate().time, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString()

/** "12 March 2020" */
fun getSpaceDate(date: LocalDateTime): String = date.format("dd MMMM yyyy")

/** "12 March" */
fun LocalDateTime.getSpaceDayMonth(): String = format("dd MMMM")

/** "14:05, Thursday" */
fun LocalDateTime.getTimeWeek(): String = format("HH:mm, EEEE")

/** "Thu, 12.03.2020" */
fun LocalDateTime.getWeekDate(): String = format("EEE, dd.MM.yyyy")

/** "Thursday, 12 March 2020" */
fun getBookingComfirmServiceDate(startDate: LocalDateTime): String = startDate.format("EEEE, dd MMMM yyyy")

/** "10:00 - 11:30" */
fun getBookingConfirmServiceTime(startDate: LocalDateTime, endDate: LocalDateTime): String =
        startDate.format("HH:mm") + " - " + endDate.format("HH:mm")

fun Long.msToHours(): Long = TimeUnit.MILLISECONDS.toHours(this)

/**
 * The local midnight of the day the time falls on, so messages of one day share one key.
 */
fun getDate(timeMs: Long): Date = LocalDate(timeMs).toDate()
