/*
 * Copies a Price's amount, currency id and free flag into a managed Realm object and back into a
 * new Price, field for field.
 */
package com.ralvevex.app11092.db.model.mycart

import com.ralvevex.app11092.db.model.RealmConvertAdapter
import com.ralvevex.app11092.model.shop.productdetails.price.Price
import io.realm.Realm
import io.realm.RealmObject

open class RPrice(
        value: Double = 0.0,
        currencyId: Int = 0,
        isFree: Boolean = false) : RealmObject(), RealmConvertAdapter<Price> {
    var value: Double = value
    var currencyId: Int = currencyId
    var isFree: Boolean = isFree

    /**
     * A null price gives null and creates nothing; otherwise each call adds a new RPrice to the
     * Realm, with no check for an existing row.
     */
    override fun toRealmObject(realm: Realm, price: Price?): RPrice? {
        return price?.let {
            realm.createObject(RPrice::class.java).apply {
                this.value = it.value
                this.currencyId = it.currencyId
                this.isFree = it.isFree
            }
        }
    }

    override fun fromRealm(obj: RealmObject?): Price? {
        return (obj as? RPrice)?.let {
            Price(it.value, it.currencyId, it.isFree)
        }
    }
}
