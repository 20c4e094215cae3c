/*
 * Shows a fixed list of feed attachments in a RecyclerView. Each row is inflated from the layout
 * that the feed template supplies, and the crop and delete listeners go to every holder. The list
 * is taken once in the constructor and this adapter has no method to change it.
 */
package com.ralvevex.app11092.recycler.adapter.feed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.file.FeedAttachment
import com.ralvevex.app11092.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app11092.recycler.holder.feed.PostAttachmentViewHolder

class PostAttachmentAdapter(private val attachments: List<FeedAttachment>,
                            private val menuController: MenuController,
                            private val onAttachmentCropClickedListener: OnAttachmentCropClickedListener,
                            private val onAttachmentDeleteClickedListener: OnAttachmentDeleteClickedListener)
    : RecyclerView.Adapter<PostAttachmentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostAttachmentViewHolder {
        // The layout resource is read from menuController.feedTemplate on every inflation. Passing
        // false leaves attaching the row to the RecyclerView.
        val view = LayoutInflater.from(parent.context).inflate(
                menuController.feedTemplate.getNewPostAttachmentLayoutRes(), parent, false)
        // Both listeners go to the holder, so clicks on a row reach the caller through the
        // holder's handling.
        return PostAttachmentViewHolder(view, menuController, onAttachmentCropClickedListener,
                onAttachmentDeleteClickedListener)
    }

    override fun onBindViewHolder(holder: PostAttachmentViewHolder, position: Int) {
        holder.bind(attachments[position])
    }

    override fun getItemCount(): Int {
        return attachments.size
    }

    /**
     * The crop callback receives an AttachmentModel, while the delete callback receives the
     * FeedAttachment that is bound to the row.
     */
    interface OnAttachmentCropClickedListener {
        fun onAttachmentCropClicked(attachment: AttachmentModel)
    }

    interface OnAttachmentDeleteClickedListener {
        fun onAttachmentDeleteClicked(attachment: FeedAttachment)
    }
}
