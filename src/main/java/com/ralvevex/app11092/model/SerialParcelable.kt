package com.ralvevex.app11092.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Parcelable through Java serialization: models that travel in bundles and intents write
 * themselves whole, and [serialCreator] reads them back.
 */
interface SerialParcelable : Parcelable, Serializable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)
}

inline fun <reified T : SerialParcelable> serialCreator() = object : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel) = source.readSerializable() as T
    override fun newArray(size: Int) = arrayOfNulls<T>(size)
}
