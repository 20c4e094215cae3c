/*
 * Stores incoming FeedModel values in the default Realm as RFeedModel rows. add and first pass
 * RealmUtils a new RFeedModel together with the value or the class, and remove deletes by the
 * value's id. Each instance owns one Realm until close is called.
 */
package com.ralvevex.app11092.db.repository.feed;

import com.ralvevex.app11092.db.RealmUtils;
import com.ralvevex.app11092.db.model.feed.RFeedModel;
import com.ralvevex.app11092.db.repository.Repository;
import com.ralvevex.app11092.model.feed.FeedModel;

import io.realm.Realm;

public class IncomingFeedRepository extends Repository<FeedModel> {
    private final Realm mRealm;

    public IncomingFeedRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(FeedModel value) {
        RealmUtils.add(mRealm, value, new RFeedModel());
    }

    @Override
    public void remove(FeedModel value) {
        RealmUtils.remove(mRealm, RFeedModel.class, "id", value.getId());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public FeedModel first() {
        return RealmUtils.first(mRealm, RFeedModel.class, new RFeedModel());
    }
}
