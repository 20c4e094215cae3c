package com.ralvevex.app11092.model.addon

/**
 * Asks the server to mail the sections with these ids to [email].
 */
class PageEmailModel(val email: String, val sectionIds: List<Int>)
