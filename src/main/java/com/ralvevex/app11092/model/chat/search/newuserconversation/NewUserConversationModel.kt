package com.ralvevex.app11092.model.chat.search.newuserconversation

import com.ralvevex.app11092.model.chat.search.BaseChatSearchModel

/**
 * A client found by the chat search to start a conversation with; id is also the search cursor.
 */
class NewUserConversationModel(
        val id: Int = 0,
        val firstName: String? = null,
        val lastName: String? = null,
        val imageName: String? = null) : BaseChatSearchModel {

    override val viewType: Int
        get() = 1
}
