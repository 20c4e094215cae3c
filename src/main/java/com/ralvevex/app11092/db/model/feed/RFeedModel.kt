package com.ralvevex.app11092.db.model.feed

import com.ralvevex.app11092.component.module.RestModule
import com.ralvevex.app11092.db.model.RealmConvertAdapter
import com.ralvevex.app11092.model.feed.FeedModel
import io.realm.Realm
import io.realm.RealmObject

/**
 * A post the user has just published, kept until the feed shows it. The post is kept whole, as JSON
 * in the app's own wire format (RestModule's Gson), next to the id the repository deletes it by.
 */
open class RFeedModel : RealmObject(), RealmConvertAdapter<FeedModel> {
    var id: Int = 0
    var json: String? = null

    override fun toRealmObject(realm: Realm, feedModel: FeedModel?): RFeedModel? {
        return feedModel?.let {
            realm.createObject(RFeedModel::class.java).apply {
                this.id = it.id
                this.json = RestModule().provideGson().toJson(it)
            }
        }
    }

    override fun fromRealm(obj: RealmObject?): FeedModel? {
        return (obj as? RFeedModel)?.let { RestModule().provideGson().fromJson(it.json, FeedModel::class.java) }
    }
}
