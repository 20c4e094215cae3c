package com.ralvevex.app11092.db.model.feed

import io.realm.RealmObject

/**
 * A post owner's edited name and picture, for the feed to update that owner's posts.
 */
open class REditOwnerModel : RealmObject() {
    var id: Int = 0
    var userName: String? = null
    var imageName: String? = null
}
