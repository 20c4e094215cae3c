/*
 * Lists chat conversations, using a row layout that the current main template picks. addAll
 * replaces the whole list and redraws it. A partial update that carries a ChatMessageReceivedEvent
 * payload lets a row take in a new message without a full rebind. getConversations hands out the
 * live backing list, so changes made through it send no change notifications.
 */
package com.ralvevex.app11092.recycler.adapter.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app11092.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app11092.recycler.holder.chat.ChatHistoryViewHolder

class ChatHistoryAdapter(private val menuController: MenuController) :
        RecyclerView.Adapter<ChatHistoryViewHolder>() {

    private val items: ArrayList<ChatConversationModel> = ArrayList()

    fun getConversations(): ArrayList<ChatConversationModel> = items

    fun addAll(conversationModels: List<ChatConversationModel>) {
        items.clear()
        items.addAll(conversationModels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatHistoryViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(
            menuController.mainTemplate.getConversationItemLayoutId(), parent, false)
        return ChatHistoryViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: ChatHistoryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Payloads come from notifyItemChanged(position, payload). When any payloads are present, only
     * message events are applied and other payloads are ignored; an empty list falls back to a
     * full bind.
     */
    override fun onBindViewHolder(holder: ChatHistoryViewHolder, position: Int, events: MutableList<Any>) {
        if (events.isNotEmpty()) {
            events.filterIsInstance<ChatMessageReceivedEvent>().forEach { event ->
                holder.receiveNewMessage(event.chatMessage)
            }
        } else {
            holder.bind(items[position])
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
