/*
 * Converts an edited post between its app model and a stored Realm record. toRealmObject builds a
 * managed record whose attachments and open-graph preview are managed child objects, and fromRealm
 * reads them back into a new EditFeedModel. Both directions copy the same four fields, so a field
 * added to one must also be added to the other.
 */
package com.ralvevex.app11092.db.model.feed

import com.ralvevex.app11092.db.RealmUtils
import com.ralvevex.app11092.db.model.RealmConvertAdapter
import com.ralvevex.app11092.db.model.file.RServerAttachment
import com.ralvevex.app11092.model.feed.EditFeedModel
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject

/**
 * An edited post, kept until the feed applies the edit.
 */
open class REditFeedModel : RealmObject(), RealmConvertAdapter<EditFeedModel> {
    var id: Int = 0
    var description: String? = null
    var attachments: RealmList<RServerAttachment> = RealmList()
    var openGraph: ROpenGraph? = null

    /**
     * Creates new managed objects, so this must run inside a write transaction.
     */
    override fun toRealmObject(realm: Realm, editFeedModel: EditFeedModel?): REditFeedModel? {
        return editFeedModel?.let {
            realm.createObject(REditFeedModel::class.java).apply {
                this.id = it.id
                this.description = it.description
                // RealmUtils fills the new record's own attachment list, using RServerAttachment
                // to convert each server attachment.
                RealmUtils.fillRealmList(realm, attachments, it.attachments, RServerAttachment())
                // ROpenGraph returns null for a null preview, so a post without one is stored with
                // no open-graph child.
                this.openGraph = ROpenGraph().toRealmObject(realm, it.openGraph)
            }
        }
    }

    override fun fromRealm(obj: RealmObject?): EditFeedModel? {
        return (obj as? REditFeedModel)?.let {
            EditFeedModel().apply {
                this.id = it.id
                this.description = it.description
                this.attachments = RealmUtils.createListFromRealmList(it.attachments, RServerAttachment())
                // The safe call keeps a missing preview null instead of building an empty
                // OpenGraph.
                this.openGraph = it.openGraph?.fromRealm(it.openGraph)
            }
        }
    }
}
