/*
 * Stores and reads a comment counter record in the default Realm, passing add and remove straight
 * to RealmUtils with the Realm model value itself. first returns the first RCommentCounterModel
 * row Realm finds, or null when none exists.
 */
package com.ralvevex.app11092.db.repository.feed;

import com.ralvevex.app11092.db.RealmUtils;
import com.ralvevex.app11092.db.model.feed.RCommentCounterModel;
import com.ralvevex.app11092.db.repository.Repository;

import io.realm.Realm;

public class CommentCounterRepository extends Repository<RCommentCounterModel> {
    private final Realm mRealm;

    public CommentCounterRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(RCommentCounterModel value) {
        RealmUtils.add(mRealm, value);
    }

    @Override
    public void remove(RCommentCounterModel value) {
        RealmUtils.remove(mRealm, value);
    }

    @Override
    public RCommentCounterModel first() {
        return mRealm.where(RCommentCounterModel.class).findFirst();
    }

    @Override
    public void close() {
        mRealm.close();
    }
}
