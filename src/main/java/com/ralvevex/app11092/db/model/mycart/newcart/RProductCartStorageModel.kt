package com.ralvevex.app11092.db.model.mycart.newcart

import com.google.gson.reflect.TypeToken
import com.ralvevex.app11092.component.module.RestModule
import com.ralvevex.app11092.db.model.RealmConvertAdapter
import com.ralvevex.app11092.model.shop.productdetails.ProductCartStorageModel
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import io.realm.Realm
import io.realm.RealmObject

/**
 * The stored cart. Its products, with their picked dimensions, components and quantities, are kept
 * whole as JSON in the app's own wire format (RestModule's Gson).
 */
open class RProductCartStorageModel : RealmObject(), RealmConvertAdapter<ProductCartStorageModel> {
    var productModels: String? = null

    /**
     * Returns an unmanaged object, which the repository inserts.
     */
    override fun toRealmObject(realm: Realm, storageModel: ProductCartStorageModel?): RProductCartStorageModel? {
        return storageModel?.let {
            RProductCartStorageModel().apply {
                this.productModels = RestModule().provideGson().toJson(it.productModels)
            }
        }
    }

    override fun fromRealm(obj: RealmObject?): ProductCartStorageModel? {
        return (obj as? RProductCartStorageModel)?.let {
            ProductCartStorageModel().apply {
                this.productModels = RestModule().provideGson()
                        .fromJson<ArrayList<ProductModel>>(it.productModels, object : TypeToken<ArrayList<ProductModel>>() {}.type)
            }
        }
    }
}
