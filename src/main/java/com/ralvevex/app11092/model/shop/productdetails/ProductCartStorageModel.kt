package com.ralvevex.app11092.model.shop.productdetails

import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel

/**
 * The whole cart as it is saved to and restored from Realm.
 */
class ProductCartStorageModel {
    var productModels: ArrayList<ProductModel> = ArrayList()
}
