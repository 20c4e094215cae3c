/*
 * Keeps account settings in the default Realm, which is opened when the repository is built and
 * released by close. Each instance must therefore be closed. first reads back the first stored row
 * as AccountSettings, and remove does nothing.
 */
package com.ralvevex.app11092.db.repository.acccountsettings;

import com.ralvevex.app11092.db.RealmUtils;
import com.ralvevex.app11092.db.model.accountsettings.RAccountSettings;
import com.ralvevex.app11092.db.repository.Repository;
import com.ralvevex.app11092.model.account.AccountSettings;

import io.realm.Realm;

public class AccountSettingsRepository extends Repository<AccountSettings> {

    private final Realm mRealm;

    public AccountSettingsRepository() {
        super();
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(AccountSettings item) {
        // Clearing every stored row first makes add a replacement, not an append. The delete and
        // the write run in two separate transactions.
        RealmUtils.removeAll(mRealm, RAccountSettings.class);
        RealmUtils.add(mRealm, item, new RAccountSettings());
    }

    @Override
    public AccountSettings first() {
        return RealmUtils.first(mRealm, RAccountSettings.class, new RAccountSettings());
    }

    @Override
    public void remove(AccountSettings item) {
    }

    @Override
    public void close() {
        mRealm.close();
    }
}
