/*
 * Converts between AccountSettings and its Realm form. toRealmObject creates a managed object in
 * the given realm, so it needs an open write transaction. fromRealm copies the fields back into a
 * new AccountSettings.
 */
package com.ralvevex.app11092.db.model.accountsettings

import com.ralvevex.app11092.db.model.RealmConvertAdapter
import com.ralvevex.app11092.model.account.AccountSettings
import com.ralvevex.app11092.util.getLanguageByShortName
import com.ralvevex.app11092.util.getLanguageCodes
import io.realm.Realm
import io.realm.RealmObject

/**
 * The locally stored account settings. The language is kept by its short name and looked up again
 * among the app's languages when read back.
 */
open class RAccountSettings : RealmObject(), RealmConvertAdapter<AccountSettings> {
    var showNotifications: Boolean = false
    var languageShortName: String? = null
    var currencyId: Int = 0

    override fun toRealmObject(realm: Realm, accountSettings: AccountSettings?): RAccountSettings? {
        // A null settings argument creates nothing and returns null.
        return accountSettings?.let {
            realm.createObject(RAccountSettings::class.java).apply {
                this.showNotifications = it.showNotifications
                // Settings without a language store null here, which fromRealm turns back into a
                // null language.
                this.languageShortName = it.language?.getLanguageShortName()
                this.currencyId = it.currencyId
            }
        }
    }

    override fun fromRealm(obj: RealmObject?): AccountSettings? {
        // Anything that is not an RAccountSettings, including null, gives null.
        return (obj as? RAccountSettings)?.let {
            AccountSettings().apply {
                this.showNotifications = it.showNotifications
                // The language object itself is not stored; it is rebuilt from the short name on
                // every read.
                this.language = it.languageShortName?.let { name -> getLanguageByShortName(name, getLanguageCodes()) }
                this.currencyId = it.currencyId
            }
        }
    }
}
