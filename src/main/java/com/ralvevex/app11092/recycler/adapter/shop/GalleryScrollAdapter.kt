/*
 * Shows a row of gallery thumbnails for server attachments, with one position marked as selected.
 * setMenuController must be called before the first bind, because the controller is lateinit and
 * is passed to every holder. setAttachments replaces the list and updateItemByPosition moves the
 * selection. resetState puts the selection back on the first item without redrawing.
 */
package com.ralvevex.app11092.recycler.adapter.shop

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.serverattachment.ServerAttachment
import com.ralvevex.app11092.model.serverattachment.isVideo
import com.ralvevex.app11092.recycler.holder.shop.GalleryScrollViewHolder
import com.ralvevex.app11092.util.extension.android.inflate

class GalleryScrollAdapter(private val mediaFileDimension: Int) : RecyclerView.Adapter<GalleryScrollViewHolder>() {
    private lateinit var menuController: MenuController
    private val attachments: ArrayList<ServerAttachment> = ArrayList()
    /**
     * Defaults to 0, so the first attachment is marked as selected until another position is
     * chosen.
     */
    private var lastSelectedPosition = 0

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): GalleryScrollViewHolder {
        val holder = viewGroup.inflate(R.layout.item_gallery_scroll)
        return GalleryScrollViewHolder(holder)
    }

    override fun onBindViewHolder(galleryScrollViewHolder: GalleryScrollViewHolder, position: Int) {
        val attachment = attachments[position]
        // Videos show their thumbnail, and other attachments show their file name.
        val image = if (attachment.isVideo) attachment.thumbnail else attachment.fileName
        galleryScrollViewHolder.bind(position, image, menuController, mediaFileDimension, attachments, lastSelectedPosition == position)
    }

    override fun getItemCount(): Int {
        return attachments.size
    }

    fun setAttachments(attachments: List<ServerAttachment>?) {
        // Null lists and lists with zero or one item are rejected with IllegalArgumentException,
        // so at least two attachments are needed.
        if (attachments == null || attachments.size <= 1) throw IllegalArgumentException("images must be not null and more than 1")
        with(this.attachments) {
            clear()
            addAll(attachments)
        }
        notifyDataSetChanged()
    }

    fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }

    fun resetState() {
        this.lastSelectedPosition = 0
    }

    /**
     * A repeated position does nothing. Otherwise every row is redrawn, which clears the old mark
     * and sets the new one.
     */
    internal fun updateItemByPosition(position: Int) {
        if (lastSelectedPosition != position) {
            notifyDataSetChanged()
            lastSelectedPosition = position
        }
    }
}
