/*
 * Chat room variant using a substance toolbar layout: titles go to that layout, the toolbar helper
 * styles it with the inner toolbar, and after base view setup the message field gets equal padding
 * from a dimension resource and the layout is collapsed.
 */
package com.ralvevex.app11092.fragment.chat.room

import android.os.Bundle
import android.view.View
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.initSubstanceToolbar
import com.ralvevex.app11092.view.substance.SubstanceToolbarLayout

class SubstanceChatRoomFragment : BaseChatRoomFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun setToolbarTitle(title: String) {
        // The title goes to the outer layout, not the plain toolbar used by the Blueberry variant.
        substanceToolbar.setTitle(title)
    }

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initEditTextPadding()
        substanceToolbar.collapseToolbar()
    }

    private fun initEditTextPadding() {
        // One pixel size, rounded from the dimension, is applied to all four sides.
        resources.getDimensionPixelSize(R.dimen.substance_chat_room_edit_text_padding).let {
            messageEdit.setPadding(it, it, it, it)
        }
    }

    override fun getLayoutResId() = R.layout.fragment_chat_room_substance

    companion object {

        fun newInstance(conversationData: ChatConversationData): SubstanceChatRoomFragment {
            val fragment = SubstanceChatRoomFragment()
            fragment.arguments = getChatConversationArgBundle(conversationData)
            return fragment
        }
    }
}
