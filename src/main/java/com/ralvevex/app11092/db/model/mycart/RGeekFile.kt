/*
 * Persists a GeekFile's image name, video name and media size as Realm objects and rebuilds the
 * model from them, passing the size to RMediaSize in both directions.
 */
package com.ralvevex.app11092.db.model.mycart

import com.ralvevex.app11092.db.model.RealmConvertAdapter
import com.ralvevex.app11092.db.model.file.RMediaSize
import com.ralvevex.app11092.model.file.geekFile.GeekFile
import io.realm.Realm
import io.realm.RealmObject

open class RGeekFile(
        imageName: String? = null,
        videoName: String? = null,
        mediaSize: RMediaSize? = null) : RealmObject(), RealmConvertAdapter<GeekFile> {
    var imageName: String? = imageName
    var videoName: String? = videoName
    var mediaSize: RMediaSize? = mediaSize

    override fun toRealmObject(realm: Realm, geekFile: GeekFile?): RGeekFile? {
        return geekFile?.let {
            realm.createObject(RGeekFile::class.java).apply {
                this.imageName = it.imageName
                this.videoName = it.videoName
                // The size becomes its own managed RMediaSize in the same Realm, made through a
                // throwaway instance, and is linked to this object.
                this.mediaSize = RMediaSize().toRealmObject(realm, it.mediaSize) as RMediaSize
            }
        }
    }

    override fun fromRealm(obj: RealmObject?): GeekFile? {
        return (obj as? RGeekFile)?.let {
            // The !! on mediaSize means a stored file can be read only when its size link is set.
            GeekFile(it.imageName, it.videoName, it.mediaSize!!.fromRealm(it.mediaSize))
        }
    }
}
