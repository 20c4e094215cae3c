package com.ralvevex.app11092.model.settings.appstyle

import org.joda.time.ReadablePartial
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * The style of each part of the app, as numbers TemplateFactory turns into templates.
 */
class AppStyle(val mainTemplateType: Int = 0, val feedTemplateType: Int = 0, val shopTemplateType: Int = 0,
               val galleryTemplateType: Int = 0, val bookingTemplateType: Int = 0,
               val loginTemplateType: Int = 0)

/**
 * How the business writes times of day.
 */
enum class TimeFormat(pattern: String) {
    HOURS_12("hh:mm a"), HOURS_24("HH:mm");

    val formatter: DateTimeFormatter = DateTimeFormat.forPattern(pattern)

    fun format(time: ReadablePartial): String = formatter.print(time)
}
