package com.ralvevex.app11092.model.settings

/**
 * [app] is the text (with the store link) shared for the app. A feed post's link is [feedPattern]
 * with [replaceableKey] replaced by the post id.
 */
class ShareConfig(val app: String = "", val feedPattern: String? = null, val replaceableKey: String? = null)
