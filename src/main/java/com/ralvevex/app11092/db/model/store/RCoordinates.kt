/*
 * Converts between the Coordinates model and a Realm-stored latitude and longitude pair, in both
 * directions; a null or mismatched input yields null instead of an object.
 */
package com.ralvevex.app11092.db.model.store

import com.ralvevex.app11092.db.model.RealmConvertAdapter
import com.ralvevex.app11092.model.about.Coordinates
import io.realm.Realm
import io.realm.RealmObject

open class RCoordinates : RealmObject(), RealmConvertAdapter<Coordinates> {

    private var latitude: Double = 0.0
    private var longitude: Double = 0.0

    /**
     * Realm's createObject needs an open write transaction on the given realm; a null Coordinates
     * returns null before any object is created.
     */
    override fun toRealmObject(realm: Realm, `object`: Coordinates?): RealmObject? {
        return `object`?.let {
            realm.createObject(RCoordinates::class.java).apply {
                latitude = `object`.latitude
                longitude = `object`.longitude
            }
        }
    }

    override fun fromRealm(`object`: RealmObject?): Coordinates? {
        return (`object` as? RCoordinates)?.let {
            Coordinates(latitude = it.latitude,
                    longitude = it.longitude)
        }
    }
}
