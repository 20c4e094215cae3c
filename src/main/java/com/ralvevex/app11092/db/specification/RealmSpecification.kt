/*
 * Specification that yields its matching Realm objects as query results.
 */
package com.ralvevex.app11092.db.specification

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults

interface RealmSpecification<T : RealmObject> : Specification {

    fun toRealmResults(realm: Realm) : RealmResults<T>
}
