/*
 * A proposed product adding id, name and files to the shared price part; it is parcelled as JSON
 * by the base class.
 */
package com.ralvevex.app11092.model.shop.productdetails.additionalproduct

import com.ralvevex.app11092.model.file.geekFile.GeekFile
import com.ralvevex.app11092.model.shop.JsonParcel
import com.ralvevex.app11092.model.shop.productdetails.baseproductmodel.BaseProductModel

/**
 * A product proposed on another product's page (set or additional products).
 */
class AdditionalProduct(
        val productId: Int = 0,
        val productName: String? = null,
        val files: List<GeekFile> = emptyList()) : BaseProductModel() {

    companion object {
        /**
         * Each subclass needs its own CREATOR, because creator reifies the concrete type Gson
         * reads into.
         */
        @JvmField
        val CREATOR = JsonParcel.creator<AdditionalProduct>()
    }
}

/**
 * The first file's image name, or null when there are no files.
 */
fun AdditionalProduct.productPicture(): String? = files.firstOrNull()?.imageName
