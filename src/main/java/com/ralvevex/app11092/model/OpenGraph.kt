package com.ralvevex.app11092.model

import java.io.Serializable

/**
 * Link preview of a feed post.
 */
data class OpenGraph(val title: String? = null, val description: String? = null,
                     val image: String? = null, val url: String? = null) : Serializable
