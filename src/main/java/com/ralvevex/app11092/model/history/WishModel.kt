package com.ralvevex.app11092.model.history

import com.ralvevex.app11092.model.file.geekFile.GeekFile
import com.ralvevex.app11092.model.shop.productdetails.price.Price

/**
 * A wish-list entry (GET Wish pages, cursor wishId). Its picture comes from productPicture().
 */
data class WishModel(
        val wishId: Int = 0,
        val productId: Int = 0,
        val name: String? = null,
        val files: List<GeekFile> = emptyList(),
        val prices: List<Price> = emptyList())
