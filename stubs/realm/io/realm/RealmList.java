/*
 * Stand-in for io.realm.RealmList: a plain ArrayList; managed when it is a field of an object in the
 * store of the Realm stand-in.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    boolean managed;

    public RealmList() {
    }

    public boolean isManaged() {
        return managed;
    }
}
