/*
 * A Gson adapter pair for Joda LocalTime. serialize formats with a fixed pattern, and deserialize
 * reads the JSON string with the ISO local-time parser, so text written here reads back to the
 * same time, apart from the milliseconds.
 */
package com.ralvevex.app11092.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.ISODateTimeFormat
import java.lang.reflect.Type

/**
 * Joda LocalTime as ISO text: written "14:05:00"; read with or without seconds and fractions.
 */
class LocalTimeSerializer : JsonSerializer<LocalTime>, JsonDeserializer<LocalTime> {

    /**
     * Always writes seconds and drops the fraction: 14:05:00.250 is written as "14:05:00".
     */
    private val writeFormat = DateTimeFormat.forPattern("HH:mm:ss")
    private val readFormat = ISODateTimeFormat.localTimeParser()

    override fun serialize(src: LocalTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
            JsonPrimitive(writeFormat.print(src))

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LocalTime =
            readFormat.parseLocalTime(json.asString)
}
