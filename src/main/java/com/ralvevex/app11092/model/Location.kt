package com.ralvevex.app11092.model

import android.os.Parcel
import android.os.Parcelable
import com.ralvevex.app11092.model.about.Coordinates

/**
 * A place: its address and where it is. Parcelable only (not Serializable), so that
 * Intent.putExtra takes it without ambiguity.
 */
data class Location(@get:JvmName("address") val address: String, val coordinates: Coordinates) : Parcelable {

    fun getAddress(): String = address

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(address)
        dest.writeDouble(coordinates.latitude)
        dest.writeDouble(coordinates.longitude)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Location> {
            override fun createFromParcel(source: Parcel) =
                    Location(source.readString().orEmpty(), Coordinates(source.readDouble(), source.readDouble()))

            override fun newArray(size: Int) = arrayOfNulls<Location>(size)
        }
    }
}
