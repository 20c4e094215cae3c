package com.ralvevex.app11092.model.addon

import com.ralvevex.app11092.model.serverattachment.ServerAttachment

/**
 * A section of a page tab: text, media and links, shown as buttons or, with
 * [displayButtonsAsLink], as text links.
 */
class TabSectionsItem(val id: Int = 0,
                      val title: String? = null,
                      val description: String? = null,
                      val imagePreview: String? = null,
                      val attachments: List<ServerAttachment> = emptyList(),
                      val buttons: List<ButtonsItem> = emptyList(),
                      val displayButtonsAsLink: Boolean = false)
