/*
 * Backs a RecyclerView chat screen with one mixed list of chat messages and date headers, newest
 * first at index 0. Callers fill the list with addAll, add, addNotSentMessages or
 * addMessageIfNotExist. getItemViewType turns each item into one of fifteen view-type ids from its
 * kind, ownership and attachment. onCreateViewHolder asks the template held by menuController to
 * build a holder for that id, and onBindViewHolder casts it back to bind the item. Upload flags,
 * the selected row and the audio player that is playing are kept as adapter state and passed to
 * holders each time they are bound.
 */
package com.ralvevex.app11092.recycler.adapter.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.chat.ChatSeenModel
import com.ralvevex.app11092.model.chat.DateItem
import com.ralvevex.app11092.model.chat.ListItem
import com.ralvevex.app11092.model.chat.MessageStatus
import com.ralvevex.app11092.model.chat.MessageType
import com.ralvevex.app11092.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11092.model.chat.chatmessage.getFirstAttachment
import com.ralvevex.app11092.model.chat.chatmessage.hasOnlyOneAttachment
import com.ralvevex.app11092.model.eventbus.chat.ChatRetryMessageEvent
import com.ralvevex.app11092.model.file.ServerAttachmentType
import com.ralvevex.app11092.model.serverattachment.ServerAttachment
import com.ralvevex.app11092.recycler.holder.chat.message.DateViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.SomebodyMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.myfile.BaseMySingleFileMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.mylocation.BaseMyLocationMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.mymessage.BaseMyMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.mysingleaudio.BaseMySingleAudioMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.mysingleimage.BaseMySingleImageMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.mysinglevideo.BaseMySingleVideoMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.somebodyfile.BaseSomebodySingleFileMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.somebodylocation.BaseSomebodyLocationMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.somebodysingleaudio.BaseSomebodySingleAudioMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.somebodysingleimage.BaseSomebodySingleImageMessageViewHolder
import com.ralvevex.app11092.recycler.holder.chat.message.somebodysinglevideo.BaseSomebodySingleVideoMessageViewHolder
import com.ralvevex.app11092.util.addNewDateMessageGroup
import com.ralvevex.app11092.util.getLastMessage
import com.ralvevex.app11092.util.getMessageBackgroundType
import com.ralvevex.app11092.util.isMessageFromNewDate
import com.ralvevex.app11092.view.audioplayer.AudioView
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.util.ArrayList
import java.util.HashSet

class ChatRoomAdapter(internal val menuController: MenuController,
        internal val onMessageItemClicked: MessagesActionCallback)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The audio view last started through a play/pause listener from onAudioPlayPauseClicked. It
     * is shared by every audio row, so starting one can stop another.
     */
    private var currentAudioView: AudioView? = null

    /**
     * Index 0 is the newest entry: single inserts go to the front, while pagination pages are
     * appended at the end. Positions passed to editMessage, removeMessage and selectItem index
     * straight into this list.
     */
    val listItems = ArrayList<ListItem>()

    /**
     * Holds the randomId values of messages still uploading, not their server id, because
     * onBindViewHolder checks isUploading(message.randomId). A set, so adding the same id twice
     * has no effect.
     */
    private val loadingMessagesIds = HashSet<String>()

    /**
     * Position of the highlighted own text message. It starts at -1, the same value as
     * NO_SELECTED_POSITION, so no row is highlighted until selectItem runs.
     */
    private var lastSelectedPosition = -1

    /**
     * Does not notify, so the upload state shows only when the row is next bound.
     */
    fun addUploadingMessageId(messageId: String) {
        loadingMessagesIds.add(messageId)
    }

    /**
     * Redraws the whole list so every media row is bound again with its upload flag cleared.
     */
    fun removeUploadingMessageId(messageId: String) {
        loadingMessagesIds.remove(messageId)
        notifyDataSetChanged()
    }

    private fun isUploading(messageId: String?): Boolean {
        return loadingMessagesIds.contains(messageId)
    }

    /**
     * Puts the whole batch ahead of the current items, keeping the batch's own order. No date
     * headers are added here.
     */
    fun addNotSentMessages(chatMessages: List<ChatMessage>) {
        listItems.addAll(0, chatMessages)
        notifyDataSetChanged()
    }

    /**
     * Without pagination the list is replaced. With pagination the page is appended after the
     * existing, newer items.
     */
    fun addAll(chatMessages: List<ListItem>, isPagination: Boolean) {
        if (!isPagination) {
            listItems.clear()
        }
        listItems.addAll(chatMessages)
        notifyDataSetChanged()
    }

    /**
     * Inserts at the front with no date-header check, unlike insertFirstAndScroll.
     */
    fun add(message: ChatMessage) {
        listItems.add(0, message)
        notifyDataSetChanged()
    }

    // List item type 1 is a chat message, type 0 is a date header
    fun filterMessageAttachments() {
        listItems.filter { it.type == 1 }
                .forEach { filterMessageAttachments(it as ChatMessage) }
    }

    fun removeMessage(position: Int) {
        listItems.removeAt(position)
        notifyDataSetChanged()
    }

    /**
     * Sorts attachments into image/video/YouTube, file and audio groups. Any attachment type other
     * than those five throws IllegalArgumentException, which also aborts insertFirstAndScroll. A
     * null or empty attachment list does nothing.
     */
    private fun filterMessageAttachments(message: ChatMessage) {
        val imageList = arrayListOf<ServerAttachment>()
        val fileList= arrayListOf<ServerAttachment>()
        val audioList= arrayListOf<ServerAttachment>()
        message.attachments?.takeIf { it.isNotEmpty() }
                ?.forEach { attachment ->
                    when (attachment.type) {
                        ServerAttachmentType.IMAGE,
                        ServerAttachmentType.VIDEO,
                        ServerAttachmentType.YOUTUBE -> {
                            imageList.add(attachment)
                        }
                        ServerAttachmentType.FILE -> {
                            fileList.add(attachment)
                        }
                        ServerAttachmentType.AUDIO -> {
                            audioList.add(attachment)
                        }
                        else -> {
                            throw IllegalArgumentException()
                        }
                    }
                }
    }

    /**
     * Ignores events for other conversations. Marks every message with the matching id as SEEN
     * without notifying, so the change shows on the next rebind.
     */
    fun markSeenMessages(seenModel: ChatSeenModel, conversationId: String?) {
        Timber.d("markSeenMessages")
        if (seenModel.conversationId == conversationId) {
            val messageId = seenModel.messageId
            listItems.filter { it.type == 1 }
                    .filter { (it as ChatMessage).id == messageId }
                    .forEach { (it as ChatMessage).status = MessageStatus.SEEN }
        }
    }

    /**
     * Moves the replacement to the front rather than into the old slot. For example, a match found
     * at index 4 is removed and the new message is inserted at index 0.
     */
    private fun updateMessage(foundMessage: ChatMessage, newMessage: ChatMessage) {
        listItems.remove(foundMessage)
        listItems.add(0, newMessage)
        notifyDataSetChanged()
    }

    /**
     * Replaces in place, so only that one row is rebound and the rest keep their positions.
     */
    fun editMessage(message: ChatMessage, adapterPosition: Int) {
        listItems[adapterPosition] = message
        notifyItemChanged(adapterPosition)
    }

    /**
     * Matches on randomId, not server id, so a locally created message can be paired with its
     * server echo.
     */
    fun addMessageIfNotExist(message: ChatMessage, conversationId: String?) {
        Timber.d("addMessageIfNotExist, message $message")
        val foundMessage =
            listItems.firstOrNull { it.type == 1 && (it as ChatMessage).randomId == message.randomId } as? ChatMessage
        // A match still marked NOT_SENT goes through insertFirstAndScroll, which also runs the
        // date-header check and the typing callback.
        if (foundMessage != null) {
            if (foundMessage.status == MessageStatus.NOT_SENT) {
                listItems.remove(foundMessage)
                insertFirstAndScroll(message)
                return
            }
        }
        // Any other match is swapped in and moved to the front without the conversation check,
        // whichever conversation it belongs to.
        if (foundMessage != null) {
            updateMessage(foundMessage, message)

        } else if (message.conversationId == conversationId) {
            insertFirstAndScroll(message)
            if (message.status == MessageStatus.NOT_SENT) {
                EventBus.getDefault().post(ChatRetryMessageEvent(message))
            }
        }
    }

    /**
     * The message goes to index 0 before the date check, so getLastMessage runs on a list that
     * already contains it. A header is added through addNewDateMessageGroup only when
     * isMessageFromNewDate reports a new date.
     */
    private fun insertFirstAndScroll(message: ChatMessage) {
        filterMessageAttachments(message)
        listItems.add(0, message)
        if (isMessageFromNewDate(message, getLastMessage(listItems))) {
            addNewDateMessageGroup(message, listItems)
        }
        notifyDataSetChanged()
        // Runs after every insertion made through this path, including replacements of NOT_SENT
        // messages.
        onMessageItemClicked.updateIsTyping()
    }

    /**
     * Removes from the list every item equal to one in newItems, using equals through contains.
     * Items in newItems that are not already present are never added.
     */
    fun updateDates(newItems: List<ListItem>) {
        listItems.filter { newItems.contains(it) }
                .also(listItems::removeAll)
                .also { notifyDataSetChanged() }
    }

    /**
     * Does not notify. The caller must refresh the RecyclerView or add new items before it is laid
     * out again.
     */
    fun clear() {
        listItems.clear()
    }

    /**
     * Date headers (type 0) map to VIEW_TYPE_DATE. Every other item is cast to ChatMessage.
     * Non-SIMPLE messages become location rows, and SIMPLE ones are split by whether they carry
     * exactly one attachment.
     */
    override fun getItemViewType(position: Int): Int {
        val item = listItems[position]
        if (item.type == 0) {
            return VIEW_TYPE_DATE
        } else {
            item as ChatMessage
            return if (item.messageType == MessageType.SIMPLE) {
                if (item.hasOnlyOneAttachment())
                    getMessageViewType(item)
                else
                    getPreviewMessageViewType(item)
            } else {
                if (item.isOwn) VIEW_TYPE_MY_LOCATION_MESSAGE else VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE
            }
        }
    }

    /**
     * The returns inside the also block leave this method directly because also is inline. If the
     * first attachment or its type is null, or the type is not one of the five cases, control
     * falls through to the throw.
     */
    private fun getMessageViewType(message: ChatMessage): Int {
        val firstFile = message.getFirstAttachment()
        val isOwnMessage = message.isOwn
        firstFile?.type?.also {
            when (it) {
                ServerAttachmentType.IMAGE -> {
                    return if (isOwnMessage) VIEW_TYPE_MY_IMAGE_MESSAGE else VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE
                }
                ServerAttachmentType.AUDIO -> {
                    return if (isOwnMessage) VIEW_TYPE_MY_AUDIO_MESSAGE else VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE
                }
                ServerAttachmentType.VIDEO -> {
                    return if (isOwnMessage) VIEW_TYPE_MY_VIDEO_MESSAGE else VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE
                }
                ServerAttachmentType.YOUTUBE -> {
                    return if (isOwnMessage) VIEW_TYPE_MY_YOUTUBE_LINK else VIEW_TYPE_SOMEBODY_YOUTUBE_LINK
                }
                ServerAttachmentType.FILE -> {
                    return if (isOwnMessage) VIEW_TYPE_MY_FILE_MESSAGE else VIEW_TYPE_SOMEBODY_FILE_MESSAGE
                }
                else -> {
                }
            }
        }
        throw IllegalStateException("Unknown type of file $firstFile")
    }

    /**
     * When attachmentModel is set, the id comes from its type alone, so an IMAGE gives
     * VIEW_TYPE_MY_IMAGE_MESSAGE whatever isOwn says. When attachmentModel is null, the row is a
     * plain text row chosen by ownership.
     */
    private fun getPreviewMessageViewType(message: ChatMessage): Int {
        val attachmentModel = message.attachmentModel
        attachmentModel?.also {
            return when (it.type) {
                ServerAttachmentType.IMAGE -> VIEW_TYPE_MY_IMAGE_MESSAGE
                ServerAttachmentType.AUDIO -> VIEW_TYPE_MY_AUDIO_MESSAGE
                ServerAttachmentType.VIDEO -> VIEW_TYPE_MY_VIDEO_MESSAGE
                ServerAttachmentType.YOUTUBE -> VIEW_TYPE_MY_YOUTUBE_LINK
                ServerAttachmentType.FILE -> VIEW_TYPE_MY_FILE_MESSAGE
                else -> throw IllegalStateException("Unknown type of file $attachmentModel")
            }
        }
        if (message.isOwn) {
            return VIEW_TYPE_MY_MESSAGE
        } else {
            return VIEW_TYPE_SOMEBODY_MESSAGE
        }
    }

    /**
     * Own-message holders receive onMessageItemClicked, while the other sender's holders are built
     * without it. Video and YouTube ids share one holder for each side.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Timber.d("onCreateViewHolder $viewType")
        var view: View? = null
        var holder: RecyclerView.ViewHolder? = null
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            VIEW_TYPE_MY_MESSAGE -> {
                holder = menuController.mainTemplate.getChatRoomMyMessageViewHolder(menuController, parent, onMessageItemClicked)
            }
            VIEW_TYPE_MY_IMAGE_MESSAGE -> {
                holder = menuController.mainTemplate.getChatRoomMySingleImageViewHolder(menuController, parent, onMessageItemClicked)
            }
            VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE -> {
                holder = menuController.mainTemplate.getChatRoomSomebodySingleImageViewHolder(menuController, parent)
            }

            VIEW_TYPE_MY_AUDIO_MESSAGE -> {
                holder = menuController.mainTemplate.getChatRoomMySingleAudioViewHolder(menuController, parent, onMessageItemClicked)
            }
            VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE -> {
                holder = menuController.mainTemplate.getChatRoomSomebodySingleAudioViewHolder(menuController, parent)
            }

            VIEW_TYPE_MY_VIDEO_MESSAGE, VIEW_TYPE_MY_YOUTUBE_LINK -> {
                holder = menuController.mainTemplate.getChatRoomMyVideoViewHolder(menuController, parent, onMessageItemClicked)
            }
            VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE, VIEW_TYPE_SOMEBODY_YOUTUBE_LINK -> {
                holder = menuController.mainTemplate.getChatRoomSomebodyVideoViewHolder(menuController, parent)
            }

            VIEW_TYPE_MY_FILE_MESSAGE -> {
                holder = menuController.mainTemplate.getChatRoomMySingleFileViewHolder(menuController, parent, onMessageItemClicked)
            }
            VIEW_TYPE_SOMEBODY_FILE_MESSAGE -> {
                holder = menuController.mainTemplate.getChatRoomSomebodySingleFileViewHolder(menuController, parent)
            }

            // Only the other sender's text rows and date rows are inflated here from template
            // layout ids. All other holders come ready-made from the template.
            VIEW_TYPE_SOMEBODY_MESSAGE -> {
                view = inflater.inflate(menuController.mainTemplate.getChatRoomSomebodyMessageLayoutId(), parent, false)
                holder = SomebodyMessageViewHolder(view, menuController)
            }

            VIEW_TYPE_DATE -> {
                view = inflater.inflate(menuController.mainTemplate.getChatRoomDateLayoutId(), parent, false)
                holder = DateViewHolder(view)
            }

            VIEW_TYPE_MY_LOCATION_MESSAGE -> {
                holder = menuController.mainTemplate.getChatRoomMyLocationViewHolder(menuController, parent, onMessageItemClicked)
            }
            VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE -> {
                holder = menuController.mainTemplate.getChatRoomSomebodyLocationViewHolder(menuController, parent)
            }
            else -> throw IllegalStateException("Unknown view type $viewType")
        }
        // Every case either assigns holder or throws, so the non-null assertion holds for any id
        // getItemViewType can return.
        return holder!!
    }

    /**
     * The cast of each holder relies on onCreateViewHolder having built that class for the same
     * view-type id. Changing one mapping without the other causes a ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Timber.d("onBindViewHolder $holder")
        if (holder.itemViewType == VIEW_TYPE_DATE) {
            val dateItem = listItems[position] as DateItem
            (holder as DateViewHolder).bind(dateItem)
        } else {
            // Each message row is given a background type worked out from its position among its
            // neighbours in listItems.
            val message = listItems[position] as ChatMessage
            when (holder.itemViewType) {
                // Only own text rows get the selected flag, which is true when this position
                // equals lastSelectedPosition.
                VIEW_TYPE_MY_MESSAGE -> {
                    (holder as BaseMyMessageViewHolder).bind(message, listItems.getMessageBackgroundType(position), lastSelectedPosition == position)
                }
                VIEW_TYPE_SOMEBODY_MESSAGE -> {
                    (holder as SomebodyMessageViewHolder).bind(message, listItems.getMessageBackgroundType(position))
                }

                // Own media rows also receive their upload flag, looked up by randomId in
                // loadingMessagesIds.
                VIEW_TYPE_MY_IMAGE_MESSAGE -> {
                    (holder as BaseMySingleImageMessageViewHolder)
                            .bind(message, listItems.getMessageBackgroundType(position), isUploading(message.randomId))
                }
                VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE -> {
                    (holder as BaseSomebodySingleImageMessageViewHolder).bind(message, listItems.getMessageBackgroundType(position))
                }

                VIEW_TYPE_MY_VIDEO_MESSAGE, VIEW_TYPE_MY_YOUTUBE_LINK -> {
                    (holder as BaseMySingleVideoMessageViewHolder).bind(message, listItems.getMessageBackgroundType(position), isUploading(message.randomId))
                }
                VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE, VIEW_TYPE_SOMEBODY_YOUTUBE_LINK -> {
                    (holder as BaseSomebodySingleVideoMessageViewHolder).bind(message, listItems.getMessageBackgroundType(position))
                }

                // Each bind creates a new listener, but all of them share currentAudioView through
                // the adapter.
                VIEW_TYPE_MY_AUDIO_MESSAGE -> {
                    (holder as BaseMySingleAudioMessageViewHolder)
                            .bind(message, listItems.getMessageBackgroundType(position), isUploading(message.randomId), onAudioPlayPauseClicked())
                }
                VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE -> {
                    (holder as BaseSomebodySingleAudioMessageViewHolder)
                            .bind(message, listItems.getMessageBackgroundType(position), onAudioPlayPauseClicked())
                }

                VIEW_TYPE_MY_FILE_MESSAGE -> {
                    (holder as BaseMySingleFileMessageViewHolder).bind(message, listItems.getMessageBackgroundType(position), isUploading(message.randomId))
                }
                VIEW_TYPE_SOMEBODY_FILE_MESSAGE -> {
                    (holder as BaseSomebodySingleFileMessageViewHolder).bind(message, listItems.getMessageBackgroundType(position))
                }

                VIEW_TYPE_MY_LOCATION_MESSAGE -> {
                    (holder as BaseMyLocationMessageViewHolder).bind(message, listItems.getMessageBackgroundType(position))
                }
                VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE -> {
                    (holder as BaseSomebodyLocationMessageViewHolder).bind(message, listItems.getMessageBackgroundType(position))
                }
            }
        }
    }

    /**
     * Rebinds both the new row and the previous one so the old highlight is cleared. For example,
     * with row 3 selected, selectItem(5) rebinds rows 5 and 3, and only row 5 now equals
     * lastSelectedPosition.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    /**
     * Stops the other player before recording the clicked one. For example, with A playing, a tap
     * on B stops A and stores B. A second tap on B stops nothing, and B stays stored.
     */
    private fun onAudioPlayPauseClicked(): AudioView.OnPlayPauseClickListener = object : AudioView.OnPlayPauseClickListener {
        override fun onPlayPauseClicked(view: AudioView) {
            stopPlaying(view)
            currentAudioView = view
        }
    }

    /**
     * Private overload used by the listener. Nothing is stopped when the clicked view is already
     * the current one.
     */
    private fun stopPlaying(audioView: AudioView) {
        when {
            currentAudioView != null && currentAudioView != audioView -> currentAudioView!!.stop()
        }
    }

    /**
     * Public overload for the screen to stop playback. It keeps the reference, so a later tap on
     * another row stops this view again.
     */
    fun stopPlaying() {
        when {
            currentAudioView != null -> currentAudioView?.stop()
        }
    }

    /**
     * Implemented by the screen. It is passed only to own-message holders, and updateIsTyping is
     * also called by the adapter after each insertFirstAndScroll.
     */
    interface MessagesActionCallback {
        fun onRetryClicked(message: ChatMessage)
        fun selectMessage(adapterPosition: Int)
        fun removeMessage(message: ChatMessage, adapterPosition: Int)
        fun editMessage(message: ChatMessage, adapterPosition: Int)
        fun updateIsTyping()
    }

    companion object {

        /**
         * Equals the initial value of lastSelectedPosition, meaning that no row is selected.
         */
        const val NO_SELECTED_POSITION = -1

        /**
         * These ids must stay distinct, because getItemViewType, onCreateViewHolder and
         * onBindViewHolder all branch on them.
         */
        private const val VIEW_TYPE_MY_MESSAGE = 0
        private const val VIEW_TYPE_SOMEBODY_MESSAGE = 1
        private const val VIEW_TYPE_MY_IMAGE_MESSAGE = 2
        private const val VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE = 3
        private const val VIEW_TYPE_MY_VIDEO_MESSAGE = 4
        private const val VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE = 5
        private const val VIEW_TYPE_MY_AUDIO_MESSAGE = 6
        private const val VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE = 7
        private const val VIEW_TYPE_MY_FILE_MESSAGE = 8
        private const val VIEW_TYPE_SOMEBODY_FILE_MESSAGE = 9
        private const val VIEW_TYPE_DATE = 10

        private const val VIEW_TYPE_MY_LOCATION_MESSAGE = 11
        private const val VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE = 12

        private const val VIEW_TYPE_MY_YOUTUBE_LINK = 13
        private const val VIEW_TYPE_SOMEBODY_YOUTUBE_LINK = 14
    }
}
