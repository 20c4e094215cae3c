package com.ralvevex.app11092.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.ISODateTimeFormat
import java.lang.reflect.Type

/**
 * Joda LocalDateTime as ISO text: written "2020-03-12T14:05:00"; read from any ISO date-time (with
 * or without seconds, fractions or an offset, which is dropped).
 */
class LocalDateTimeSerializer : JsonSerializer<LocalDateTime>, JsonDeserializer<LocalDateTime> {

    private val writeFormat = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss")
    private val readFormat = ISODateTimeFormat.dateTimeParser()

    override fun serialize(src: LocalDateTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
            JsonPrimitive(writeFormat.print(src))

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LocalDateTime =
            readFormat.parseLocalDateTime(json.asString)
}
