/*
 * Converts between app models and Realm objects and wraps common Realm writes and reads.
 * Conversion goes through a RealmConvertAdapter: toRealmObject gets the open Realm, and fromRealm
 * turns each stored row back into a model. The list and query helpers copy results into new
 * ArrayLists. Each write helper begins and commits its own transaction, so it must not be called
 * while the same Realm is already in a transaction.
 */
package com.ralvevex.app11092.db;

import com.ralvevex.app11092.db.model.RealmConvertAdapter;
import com.ralvevex.app11092.db.specification.RealmSpecification;
import com.ralvevex.app11092.db.specification.Specification;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class RealmUtils {

    /**
     * Adds one converted object per entry to realmList, in list order. A null list leaves
     * realmList untouched. The cast to T is unchecked, so the converter must return objects of
     * realmList's element type.
     */
    public static <T extends RealmObject, R> void fillRealmList(Realm realm,
                                                                RealmList<T> realmList,
                                                                List<R> list,
                                                                RealmConvertAdapter<R> converter) {
        if (null != list) {
            for (R entry : list) {
                realmList.add((T)converter.toRealmObject(realm, entry));
            }
        }
    }

    /**
     * Returns a new list that is separate from realmList, with each element converted by
     * fromRealm. An empty realmList gives an empty list.
     */
    public static <T, R extends RealmObject> List<T> createListFromRealmList(RealmList<R> realmList,
                                               RealmConvertAdapter<T> converter) {
        List<T> list = new ArrayList<>();

        for (R entry : realmList) {
            list.add(converter.fromRealm(entry));
        }

        return list;
    }

    /**
     * Works the same as createListFromRealmList but is typed as ArrayList for callers that need
     * that class.
     */
    public static <T, R extends RealmObject> ArrayList<T> createArrayListFromRealmList(RealmList<R> realmList,
                                                                             RealmConvertAdapter<T> converter) {
        ArrayList<T> list = new ArrayList<>();

        for (R entry : realmList) {
            list.add(converter.fromRealm(entry));
        }

        return list;
    }

    /**
     * The converter's toRealmObject runs between begin and commit, so any objects it writes to the
     * Realm are stored in this one transaction.
     */
    public static <T> void add(Realm realm, T object, RealmConvertAdapter<T> converter) {
        realm.beginTransaction();
        converter.toRealmObject(realm, object);
        realm.commitTransaction();
    }

    public static void add(Realm realm, RealmObject object) {
        realm.beginTransaction();
        // copyToRealm stores a managed copy of the object, and the object passed in stays
        // unmanaged.
        realm.copyToRealm(object);
        realm.commitTransaction();
    }

    /**
     * Deletes only the first match. When nothing matches, no transaction is opened.
     */
    private static <R extends RealmObject> void remove(Realm realm, RealmQuery<R> query) {
        R object = query.findFirst();
        if (null != object) {
            realm.beginTransaction();
            object.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    public static void remove(Realm realm, RealmObject object) {
        if (null != object) {
            realm.beginTransaction();
            object.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    /**
     * When several rows have fieldName equal to value, only the first one found is deleted and the
     * rest stay.
     */
    public static <R extends RealmObject> void remove(Realm realm,
                                                      Class<R> cls,
                                                      String fieldName,
                                                      String value) {
        remove(realm, realm.where(cls).equalTo(fieldName, value));
    }

    public static <R extends RealmObject> void remove(Realm realm,
                                                      Class<R> cls,
                                                      String fieldName,
                                                      int value) {
        remove(realm, realm.where(cls).equalTo(fieldName, value));
    }

    /**
     * specification must be a RealmSpecification, because any other implementation makes this cast
     * throw ClassCastException.
     */
    public static <T, R extends RealmObject> List<T> query(Realm realm,
                                                           Specification specification,
                                                           RealmConvertAdapter<T> converter) {
        RealmResults<R> table = ((RealmSpecification)specification).toRealmResults(realm);
        List<T> list = new ArrayList<>();

        for (R entry : table) {
            list.add(converter.fromRealm(entry));
        }

        return list;
    }

    public static <T, R extends RealmObject> List<T> toList(Realm realm,
                                                            Class<R> cls,
                                                            RealmConvertAdapter<T> converter) {
        RealmResults<R> realmResult = realm.where(cls).findAll();
        List<T> list = new ArrayList<>();

        for (R entry : realmResult) {
            list.add(converter.fromRealm(entry));
        }

        return list;
    }

    public static <T, R extends RealmObject> T first(Realm realm,
                                                     Class<R> cls,
                                                     RealmConvertAdapter<T> converter) {
        // If cls has no rows, findFirst yields null and that null is passed to fromRealm, so the
        // result depends on the converter.
        return converter.fromRealm(realm.where(cls).findFirst());
    }

    public static <R extends RealmObject> void removeAll(Realm realm, final Class<R> cls) {
        // executeTransaction commits when execute returns and cancels the transaction if it
        // throws, so a failed delete leaves the rows in place.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Uses the transaction's own Realm parameter, which shadows the outer argument.
                RealmResults<R> list = realm.where(cls).findAll();
                list.deleteAllFromRealm();
            }
        });
    }

    /**
     * Returns the managed object itself, not a converted model, or null when cls has no rows.
     */
    public static <R extends RealmObject> R first(Realm realm, Class<R> cls) {
        return realm.where(cls).findFirst();
    }
}
