package com.ralvevex.app11092.model.addon

/**
 * A link of a page section.
 */
class ButtonsItem(val name: String = "", val url: String = "")
