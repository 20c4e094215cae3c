/*
 * toRealmObject creates a managed copy in the given realm, so it needs a write transaction.
 * fromRealm rebuilds a ChatMember by parsing the stored name back into a MemberType.
 */
package com.ralvevex.app11092.db.model.chat

import com.ralvevex.app11092.db.model.RealmConvertAdapter
import com.ralvevex.app11092.model.chat.MemberType
import com.ralvevex.app11092.model.chat.chatmember.ChatMember
import io.realm.Realm
import io.realm.RealmObject

/**
 * A chat member of a stored message: its id and member type (kept by name).
 */
open class RChatMember : RealmObject(), RealmConvertAdapter<ChatMember> {
    var id: Int = 0
    var memberType: String? = null

    override fun toRealmObject(realm: Realm, member: ChatMember?): RChatMember? {
        return member?.let {
            realm.createObject(RChatMember::class.java).apply {
                this.id = it.id
                // A member without a type stores null here.
                this.memberType = it.memberType?.name
            }
        }
    }

    override fun fromRealm(obj: RealmObject?): ChatMember? {
        // The type must have been stored. A null name throws at !!, and a name that MemberType
        // does not have makes valueOf throw IllegalArgumentException.
        return (obj as? RChatMember)?.let { ChatMember(it.id, MemberType.valueOf(it.memberType!!)) }
    }
}
