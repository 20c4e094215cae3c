package com.ralvevex.app11092.model.about

/**
 * [iconPath] is a full image URL.
 */
class SocialLink(val iconPath: String = "", val url: String = "")
