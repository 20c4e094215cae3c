package com.ralvevex.app11092.model.shop

import android.os.Parcel
import android.os.Parcelable

/**
 * A shop category; isAnySubCategory tells whether it opens subcategories or its products.
 */
class ShopCategoryModel(
        val id: Int = 0,
        val name: String = "",
        val imageName: String? = null,
        val isAnySubCategory: Boolean = false) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = JsonParcel.write(dest, this)

    companion object {
        @JvmField
        val CREATOR = JsonParcel.creator<ShopCategoryModel>()
    }
}
