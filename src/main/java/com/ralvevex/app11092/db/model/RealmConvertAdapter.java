/*
 * Maps a model T to a stored Realm object and back.
 */
package com.ralvevex.app11092.db.model;

import io.realm.Realm;
import io.realm.RealmObject;

public interface RealmConvertAdapter<T> {
    RealmObject toRealmObject(Realm realm, T model);
    T fromRealm(RealmObject rObj);
}
