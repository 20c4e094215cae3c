package com.ralvevex.app11092.model.chat.chatmember

import com.ralvevex.app11092.model.chat.MemberType

/**
 * A participant of a conversation.
 */
class ChatMember(val id: Int = 0, val memberType: MemberType = MemberType.CLIENT) {

    @JvmField
    var imageName: String? = null
    var firstName: String? = null
    var lastName: String? = null

    fun getImageName(): String? = imageName
}

/**
 * First and last name joined by a space; missing parts are left out.
 */
fun getFullName(member: ChatMember): String =
        listOfNotNull(member.firstName, member.lastName).filter { it.isNotEmpty() }.joinToString(" ")
