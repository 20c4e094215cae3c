/*
 * Keeps REditOwnerModel records in the default Realm, working on the Realm model directly rather
 * than on a plain model. add goes to RealmUtils, remove deletes by id, and first returns the first
 * row found or null.
 */
package com.ralvevex.app11092.db.repository.feed;

import com.ralvevex.app11092.db.RealmUtils;
import com.ralvevex.app11092.db.model.feed.REditOwnerModel;
import com.ralvevex.app11092.db.repository.Repository;

import io.realm.Realm;

public class EditOwnerRepository extends Repository<REditOwnerModel> {
    private final Realm mRealm;

    public EditOwnerRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(REditOwnerModel value) {
        RealmUtils.add(mRealm, value);
    }

    @Override
    public void remove(REditOwnerModel value) {
        // Only the id of value is used, so any object carrying the same id selects the same row.
        RealmUtils.remove(mRealm, REditOwnerModel.class, "id", value.getId());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public REditOwnerModel first() {
        return mRealm.where(REditOwnerModel.class).findFirst();
    }
}
