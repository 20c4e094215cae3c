/*
 * Stores EditFeedModel values in the default Realm under the REditFeedModel class. add and first
 * each hand RealmUtils a new REditFeedModel along with the plain value or the class, and remove
 * deletes by the value's id field. The Realm is opened per instance and must be released with
 * close.
 */
package com.ralvevex.app11092.db.repository.feed;

import com.ralvevex.app11092.db.RealmUtils;
import com.ralvevex.app11092.db.model.feed.REditFeedModel;
import com.ralvevex.app11092.db.repository.Repository;
import com.ralvevex.app11092.model.feed.EditFeedModel;

import io.realm.Realm;

public class EditFeedRepository extends Repository<EditFeedModel> {
    private final Realm mRealm;

    public EditFeedRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(EditFeedModel value) {
        RealmUtils.add(mRealm, value, new REditFeedModel());
    }

    @Override
    public void remove(EditFeedModel value) {
        // Only the id identifies the row, so other fields of value have no effect on which row is
        // removed.
        RealmUtils.remove(mRealm, REditFeedModel.class, "id", value.getId());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public EditFeedModel first() {
        return RealmUtils.first(mRealm, REditFeedModel.class, new REditFeedModel());
    }
}
