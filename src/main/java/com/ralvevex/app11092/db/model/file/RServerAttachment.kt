/*
 * Mirrors a server attachment as a Realm object, storing its type as an Int and its size as a
 * nested RMediaSize. toRealmObject builds the managed copy inside an open Realm write transaction,
 * and fromRealm reads one back into a new ServerAttachment.
 */
package com.ralvevex.app11092.db.model.file

import com.ralvevex.app11092.db.model.RealmConvertAdapter
import com.ralvevex.app11092.model.file.ServerAttachmentType
import com.ralvevex.app11092.model.serverattachment.ServerAttachment
import io.realm.Realm
import io.realm.RealmObject

open class RServerAttachment : RealmObject(), RealmConvertAdapter<ServerAttachment> {
    var fileName: String? = null
    var displayName: String? = null
    var thumbnail: String? = null
    var type: Int = 0
    var length: Long = 0
    var mediaSize: RMediaSize? = null

    override fun toRealmObject(realm: Realm, serverAttachment: ServerAttachment?): RealmObject? {
       return serverAttachment?.let {
           return realm.createObject(RServerAttachment::class.java).apply {
               this.fileName = it.fileName
               this.displayName = it.displayName
               this.thumbnail = it.thumbnail
               this.type = it.type.value
               // A null length is stored as 0, so after a round trip a missing length and a zero
               // length look the same.
               this.length = it.length ?: 0L
               this.mediaSize = RMediaSize().toRealmObject(realm, it.mediaSize) as RMediaSize?
           }
       }
    }

    override fun fromRealm(obj: RealmObject?): ServerAttachment? {
        return (obj as RServerAttachment?)?.let {
            ServerAttachment().apply {
                this.fileName = it.fileName
                this.displayName = it.displayName
                this.thumbnail = it.thumbnail
                // The stored Int goes back through ServerAttachmentType, which reverses the .value
                // written in toRealmObject.
                this.type = ServerAttachmentType.toEnumValue(it.type)
                this.length = it.length
                this.mediaSize = it.mediaSize?.fromRealm(it.mediaSize)
            }
        }
    }
}
