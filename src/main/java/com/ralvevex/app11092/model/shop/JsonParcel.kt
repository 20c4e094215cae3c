package com.ralvevex.app11092.model.shop

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import org.joda.time.LocalDateTime

/**
 * Parcels a model as one JSON string. The parcelled models (products, calendar items, chat
 * messages, feed posts) hold nested lists of other models, so JSON keeps them whole; Joda
 * date-times travel as ISO text.
 */
object JsonParcel {

    val gson: Gson = GsonBuilder()
            .registerTypeAdapter(LocalDateTime::class.java, object : TypeAdapter<LocalDateTime>() {
                override fun write(out: JsonWriter, value: LocalDateTime?) {
                    if (value == null) out.nullValue() else out.value(value.toString())
                }

                override fun read(reader: JsonReader): LocalDateTime? {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull()
                        return null
                    }
                    return LocalDateTime.parse(reader.nextString())
                }
            })
            .create()

    fun write(parcel: Parcel, value: Any) {
        parcel.writeString(gson.toJson(value))
    }

    inline fun <reified T> creator(): Parcelable.Creator<T> = object : Parcelable.Creator<T> {
        override fun createFromParcel(source: Parcel): T = gson.fromJson(source.readString(), T::class.java)

        override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
    }
}
