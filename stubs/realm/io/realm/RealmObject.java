/*
 * Stand-in for io.realm.RealmObject: base of the stored models; managed means held in the
 * in-memory store of the Realm stand-in.
 */
package io.realm;

public abstract class RealmObject {

    public boolean isManaged() {
        return Realm.isManaged(this);
    }

    public void deleteFromRealm() {
        Realm.delete(this);
    }
}
