/*
 * A titled description block that parcels itself as one JSON string through JsonParcel.
 */
package com.ralvevex.app11092.model.shop.productdetails

import android.os.Parcel
import android.os.Parcelable
import com.ralvevex.app11092.model.shop.JsonParcel

/**
 * One titled block of a product's description.
 */
class Description(val title: String? = null, val text: String? = null) : Parcelable {

    override fun describeContents() = 0

    /**
     * Flags are ignored; the whole object goes as one JSON string that CREATOR reads back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = JsonParcel.write(dest, this)

    companion object {
        @JvmField
        val CREATOR = JsonParcel.creator<Description>()
    }
}
