package com.ralvevex.app11092.db.model.chat

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The messages of one conversation that failed to send, one table per conversation.
 */
open class RChatRetryMessageTable : RealmObject() {
    @PrimaryKey
    var conversationId: String? = null
    var retryMessages: RealmList<RChatMessage> = RealmList()
}
