package com.ralvevex.app11092.model.shop

/**
 * Body of POST Wish.
 */
data class ProductIdModel(val productId: Int = 0)
