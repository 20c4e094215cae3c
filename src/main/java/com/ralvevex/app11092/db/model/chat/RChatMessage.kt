/*
 * toRealmObject copies a ChatMessage into new managed objects, nesting an RChatMember, an
 * RCoordinates and the member and attachment lists. fromRealm reverses this into a new
 * ChatMessage. Both directions go through RealmUtils and the nested classes' own converters, which
 * are called on throwaway instances.
 */
package com.ralvevex.app11092.db.model.chat

import com.ralvevex.app11092.db.RealmUtils
import com.ralvevex.app11092.db.model.RealmConvertAdapter
import com.ralvevex.app11092.db.model.file.RServerAttachment
import com.ralvevex.app11092.db.model.store.RCoordinates
import com.ralvevex.app11092.model.Location
import com.ralvevex.app11092.model.chat.MessageStatus
import com.ralvevex.app11092.model.chat.MessageType
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject

/**
 * A chat message kept for retry. Enums are kept by name; a location is kept as its address and
 * coordinates. The local attachment preview (attachmentModel) is not kept, only the uploaded
 * attachments.
 */
open class RChatMessage : RealmObject(), RealmConvertAdapter<ChatMessage> {
    var id: Int = 0
    var createdOn: Long = 0
    var isUnread: Boolean = false
    var status: String? = null
    var member: RChatMember? = null
    var messageType: String? = null
    var conversationId: String? = null
    var randomId: String? = null
    var body: String? = null
    var address: String? = null
    var coordinates: RCoordinates? = null
    var members: RealmList<RChatMember> = RealmList()
    var attachments: RealmList<RServerAttachment> = RealmList()

    /**
     * Creates new managed objects, so this must run inside a write transaction.
     */
    override fun toRealmObject(realm: Realm, message: ChatMessage?): RChatMessage? {
        // A null message creates nothing and returns null.
        return message?.let {
            realm.createObject(RChatMessage::class.java).apply {
                this.id = it.id
                this.createdOn = it.createdOn
                this.isUnread = it.isUnread
                this.status = it.status?.name
                // A message without a member stores null here, but fromRealm needs a stored
                // member.
                this.member = RChatMember().toRealmObject(realm, it.member)
                this.messageType = it.messageType?.name
                this.conversationId = it.conversationId
                this.randomId = it.randomId
                this.body = it.body
                this.address = it.location?.address
                // The address and the coordinates are stored separately. On read, only the
                // coordinates decide whether a Location is rebuilt.
                this.coordinates = RCoordinates().toRealmObject(realm, it.location?.coordinates) as RCoordinates?
                RealmUtils.fillRealmList(realm, members, it.members, RChatMember())
                RealmUtils.fillRealmList(realm, attachments, it.attachments, RServerAttachment())
            }
        }
    }

    override fun fromRealm(obj: RealmObject?): ChatMessage? {
        return (obj as? RChatMessage)?.let {
            // A Location is built only when coordinates were stored, and then the address must be
            // non-null or !! throws.
            val location = it.coordinates?.let { coordinates ->
                Location(it.address!!, coordinates.fromRealm(coordinates)!!)
            }
            // status, member, messageType and conversationId must be set on read, or !! throws. A
            // stored name that MessageStatus or MessageType does not have makes valueOf throw.
            ChatMessage(it.id, it.createdOn, it.isUnread, MessageStatus.valueOf(it.status!!),
                    it.member!!.fromRealm(it.member)!!, MessageType.valueOf(it.messageType!!),
                    it.conversationId!!, it.randomId, it.body, location,
                    members = RealmUtils.createListFromRealmList(it.members, RChatMember()),
                    attachmentList = null).apply {
                // attachmentList is passed as null above, and the attachments are filled in here
                // from the stored list instead.
                this.attachments = RealmUtils.createListFromRealmList(it.attachments, RServerAttachment())
            }
        }
    }
}
