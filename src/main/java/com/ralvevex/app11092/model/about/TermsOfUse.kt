package com.ralvevex.app11092.model.about

/**
 * [fileName] names the terms PDF on the media host; [text] is the title shown for it.
 */
class TermsOfUse(@get:JvmName("fileName") val fileName: String? = null, @get:JvmName("text") val text: String? = null) {
    fun getFileName(): String? = fileName
    fun getText(): String? = text
}
