/*
 * Holds a width and height in Realm and converts them to and from MediaSize; RServerAttachment and
 * RGeekFile call a throwaway instance of it to write and read their nested size.
 */
package com.ralvevex.app11092.db.model.file

import com.ralvevex.app11092.db.model.RealmConvertAdapter
import com.ralvevex.app11092.model.file.mediasize.MediaSize
import io.realm.Realm
import io.realm.RealmObject

open class RMediaSize(width: Int = 0, height: Int = 0) : RealmObject(), RealmConvertAdapter<MediaSize> {
    var width: Int = width
    var height: Int = height

    override fun toRealmObject(realm: Realm, mediaSize: MediaSize?): RMediaSize? {
        return mediaSize?.let {
            realm.createObject(RMediaSize::class.java).apply {
                this.width = it.width
                this.height = it.height
            }
        }
    }

    /**
     * Null, or any object that is not an RMediaSize, yields null.
     */
    override fun fromRealm(rMediaSize: RealmObject?): MediaSize? {
        return (rMediaSize as? RMediaSize)?.run { MediaSize(width, height) }
    }
}
