package com.ralvevex.app11092.db.model.feed

import io.realm.RealmObject

/**
 * A post's comment count saved by the comments screen, for the feed to update that post.
 */
open class RCommentCounterModel : RealmObject() {
    var feedId: Int = 0
    var commentCount: Int = 0
}
