/*
 * Chat room variant that fills in the base class's toolbar, title and layout hooks, and sets a
 * hint on the message field after base view setup.
 */
package com.ralvevex.app11092.fragment.chat.room

import android.os.Bundle
import android.view.View
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar

class BlueberryChatRoomFragment : BaseChatRoomFragment() {

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun initToolbar() {
        // requireView throws if no view exists yet, so this hook must only run after the layout is
        // inflated.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, requireView().findViewById(R.id.statusBar))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initMessageEditText()
    }

    private fun initMessageEditText() {
        messageEdit.setHint(R.string.TYPE_MESSAGE_HERE)
    }

    override fun getLayoutResId() = R.layout.fragment_chat_room_blueberry

    companion object {

        /**
         * Passes the conversation to the fragment through its arguments Bundle.
         */
        fun newInstance(conversationData: ChatConversationData): BlueberryChatRoomFragment {
            val fragment = BlueberryChatRoomFragment()
            fragment.arguments = getChatConversationArgBundle(conversationData)
            return fragment
        }
    }
}
