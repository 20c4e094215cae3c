/*
 * Stand-in for io.realm.RealmResults: the list of objects a query of the Realm stand-in found.
 */
package io.realm;

import java.util.ArrayList;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    RealmResults() {
    }

    public void deleteAllFromRealm() {
        for (E object : this) {
            object.deleteFromRealm();
        }
        clear();
    }
}
