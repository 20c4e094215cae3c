package com.ralvevex.app11092.model.account.userprofilemodel

import com.ralvevex.app11092.model.chat.search.chatconversation.ChatConversationModel

/**
 * Another client's profile; [conversation] is the chat this client already has with them, if any.
 */
class UserProfile(val id: Int = 0, val firstName: String? = null, val lastName: String? = null,
                  val imageName: String? = null, val conversation: ChatConversationModel? = null)

fun UserProfile.fullName(): String = listOfNotNull(firstName, lastName).joinToString(" ").trim()
