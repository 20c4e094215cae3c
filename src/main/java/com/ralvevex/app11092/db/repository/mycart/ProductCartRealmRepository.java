/*
 * Holds one saved product cart in the default Realm. add first deletes the current first
 * RProductCartStorageModel row, then inserts the new value in its own transaction, so each save
 * replaces the previous one. first reads the stored cart back as a ProductCartStorageModel.
 */
package com.ralvevex.app11092.db.repository.mycart;

import com.ralvevex.app11092.db.RealmUtils;
import com.ralvevex.app11092.db.model.mycart.newcart.RProductCartStorageModel;
import com.ralvevex.app11092.db.repository.Repository;
import com.ralvevex.app11092.model.shop.productdetails.ProductCartStorageModel;

import io.realm.Realm;

public class ProductCartRealmRepository extends Repository<ProductCartStorageModel> {
    private final Realm mRealm;

    public ProductCartRealmRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(ProductCartStorageModel value) {
        // The order matters: the old row goes before the insert, so first then finds the new cart
        // instead of the older one.
        removeOldCartStorage();
        insertNewCartStorage(value);
    }

    private void insertNewCartStorage(ProductCartStorageModel value) {
        mRealm.beginTransaction();
        RProductCartStorageModel realmModel = new RProductCartStorageModel().toRealmObject(mRealm, value);
        // insert writes the converted object without returning a managed copy; the transaction
        // around it is required for the write.
        mRealm.insert(realmModel);
        mRealm.commitTransaction();
    }

    private void removeOldCartStorage() {
        // oldItem is null when no cart has been saved yet, and it is passed to RealmUtils.remove
        // as it is.
        RProductCartStorageModel oldItem = RealmUtils.first(mRealm, RProductCartStorageModel.class);
        RealmUtils.remove(mRealm, oldItem);
    }

    @Override
    public ProductCartStorageModel first() {
        return RealmUtils.first(mRealm, RProductCartStorageModel.class, new RProductCartStorageModel());
    }

    @Override
    public void remove(ProductCartStorageModel value) {
    }

    @Override
    public void close() {
        mRealm.close();
    }

}
