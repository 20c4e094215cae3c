/*
 * Stores a link preview's title, description, image and url in Realm and turns it back into an
 * OpenGraph. toRealmObject creates a managed object, so it needs an open write transaction, and a
 * null input gives null.
 */
package com.ralvevex.app11092.db.model.feed

import com.ralvevex.app11092.db.model.RealmConvertAdapter
import com.ralvevex.app11092.model.OpenGraph
import io.realm.Realm
import io.realm.RealmObject

open class ROpenGraph : RealmObject(), RealmConvertAdapter<OpenGraph> {
    var title: String? = null
    var description: String? = null
    var image: String? = null
    var url: String? = null

    override fun toRealmObject(realm: Realm, openGraph: OpenGraph?): ROpenGraph? {
        return openGraph?.let {
            realm.createObject(ROpenGraph::class.java).apply {
                this.title = it.title
                this.description = it.description
                this.image = it.image
                this.url = it.url
            }
        }
    }

    /**
     * Anything that is not an ROpenGraph, null included, gives null.
     */
    override fun fromRealm(obj: RealmObject?): OpenGraph? {
        return (obj as? ROpenGraph)?.let { OpenGraph(it.title, it.description, it.image, it.url) }
    }
}
