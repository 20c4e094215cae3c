package com.ralvevex.app11092.util

import androidx.core.text.HtmlCompat

/**
 * The Open Graph tags of a web page; a missing tag is "".
 */
data class OgModel(val title: String, val description: String, val image: String, val url: String)

private val META_TAG = Regex("<meta\\s[^>]*>", RegexOption.IGNORE_CASE)
private val ATTRIBUTE = Regex("([a-zA-Z:-]+)\\s*=\\s*(\"[^\"]*\"|'[^']*')")
private val TITLE_TAG = Regex("<title[^>]*>(.*?)</title>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))

/**
 * Reads og:title, og:description, og:image and og:url from the page's meta tags, in any attribute
 * order. Without og:title the page's <title> is used.
 */
fun parseHtmlForOgTags(html: String): OgModel {
    val tags = HashMap<String, String>()
    META_TAG.findAll(html).forEach { meta ->
        val attributes = ATTRIBUTE.findAll(meta.value).associate {
            it.groupValues[1].lowercase() to it.groupValues[2].trim('"', '\'')
        }
        val property = attributes["property"] ?: attributes["name"] ?: return@forEach
        val content = attributes["content"] ?: return@forEach
        if (property.startsWith("og:") && !tags.containsKey(property)) tags[property] = decode(content)
    }
    val title = tags["og:title"] ?: TITLE_TAG.find(html)?.groupValues?.get(1)?.let { decode(it) } ?: ""
    return OgModel(title, tags["og:description"] ?: "", tags["og:image"] ?: "", tags["og:url"] ?: "")
}

private fun decode(text: String) = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
