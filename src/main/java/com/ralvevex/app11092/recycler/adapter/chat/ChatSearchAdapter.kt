/*
 * Shows chat search results that mix existing conversations, users to start a conversation with
 * and a delimiter row. Each non-null model reports its own view type and a null entry marks the
 * delimiter, so getItemViewType, onCreateViewHolder and onBindViewHolder agree on each row's
 * layout and holder. The add...List methods replace the list, the Pagination methods append to it,
 * and each redraws everything. Both row holders receive the OnSendMessageClickListener.
 */
package com.ralvevex.app11092.recycler.adapter.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.chat.search.BaseChatSearchModel
import com.ralvevex.app11092.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app11092.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app11092.recycler.holder.chat.ChatSearchConversationViewHolder
import com.ralvevex.app11092.recycler.holder.chat.ChatSearchDelimeterViewHolder
import com.ralvevex.app11092.recycler.holder.chat.ChatSearchUserViewHolder

import timber.log.Timber

class ChatSearchAdapter(private val menuController: MenuController, private val onSendMessageClickListener: OnSendMessageClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Models report these values through their viewType. Any other non-null value makes
         * onCreateViewHolder throw.
         */
        const val CONVERSATION_VIEW_TYPE = 0
        const val USER_VIEW_TYPE = 1
        private const val DELIMETER_VIEW_TYPE = 2
    }

    /**
     * Models in display order. Pagination appends at the end, so the delimiter's index depends on
     * when addDelimeter ran relative to those appends.
     */
    private val chatSearchModels: MutableList<BaseChatSearchModel?> = ArrayList()

    fun getMenuController(): MenuController {
        return menuController
    }

    fun addChatConversationList(chatConversations: List<ChatConversationModel>) {
        Timber.d("ChatSearchAdapter add all")
        with (chatSearchModels) {
            clear()
            addAll(chatConversations)
        }
        notifyDataSetChanged()
    }

    fun addUserConversationList(userConversations: List<NewUserConversationModel>) {
        Timber.d("addUserConversationList")
        with (chatSearchModels) {
            clear()
            addAll(userConversations)
        }
        notifyDataSetChanged()
    }

    /**
     * Appends without clearing. For example, 20 users already shown plus a page of 20 gives 40
     * rows, redrawn in full.
     */
    fun addUserPaginationList(userConversationModels: List<NewUserConversationModel>) {
        Timber.d("addUserPaginationList")
        with (chatSearchModels) {
            addAll(userConversationModels)
        }
        notifyDataSetChanged()
    }

    fun addConversationPaginationList(chatConversations: List<ChatConversationModel>) {
        Timber.d("addConversationPaginationList")
        with (chatSearchModels) {
            addAll(chatConversations)
        }
        notifyDataSetChanged()
    }

    /**
     * Appends the delimiter once, after the models already present, so later pagination appends
     * fall below it. A replacing add...List call removes it along with the rest of the list. This
     * method sends no change notification.
     */
    fun addDelimeter() {
        Timber.d("addDelimeter")
        // A null entry stands for the delimiter row
        if (!chatSearchModels.contains(null)) chatSearchModels.add(null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            CONVERSATION_VIEW_TYPE -> {
                val view: View = inflater.inflate(menuController.mainTemplate.getChatSearchConversationItemLayoutId(), parent, false)
                ChatSearchConversationViewHolder(view, menuController, onSendMessageClickListener)
            }

            USER_VIEW_TYPE -> {
                val view: View = inflater.inflate(menuController.mainTemplate.getChatSearchUserItemLayoutId(), parent, false)
                ChatSearchUserViewHolder(view, menuController, onSendMessageClickListener)
            }

            DELIMETER_VIEW_TYPE -> {
                val view: View = inflater.inflate(menuController.mainTemplate.getChatSearchDelimiterLayoutId(), parent, false)
                ChatSearchDelimeterViewHolder(view)
            }

            else -> {
                throw IllegalArgumentException("View type not found")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = holder.itemViewType
        // The delimiter's model is null and neither branch below runs, so that row gets no per-row
        // binding. The casts rely on each model's viewType matching its class: a model that
        // reports USER_VIEW_TYPE but is not a NewUserConversationModel would throw
        // ClassCastException.
        val model = chatSearchModels[position]

        when (viewType) {
            CONVERSATION_VIEW_TYPE -> {
                val conversationHolder = holder as ChatSearchConversationViewHolder
                conversationHolder.bind(model as ChatConversationModel)
            }

            USER_VIEW_TYPE -> {
                val userHolder = holder as ChatSearchUserViewHolder
                userHolder.bind(model as NewUserConversationModel)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // For [conversation, conversation, null, user], this returns the two conversations' own
        // types, then DELIMETER_VIEW_TYPE, then the user's type.
        return chatSearchModels[position]?.viewType ?: DELIMETER_VIEW_TYPE
    }

    override fun getItemCount(): Int {
        return chatSearchModels.size
    }

    /**
     * The conversation and user holders receive this listener, with one callback for opening an
     * existing conversation and one for creating a new one.
     */
    interface OnSendMessageClickListener {
        fun onCreateConversationClicked(chatConversation: NewUserConversationModel)

        fun onOpenConversationClicked(chatConversation: ChatConversationModel)
    }
}
