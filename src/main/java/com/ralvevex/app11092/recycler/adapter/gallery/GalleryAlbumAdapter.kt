/*
 * Holds a list of albums for a RecyclerView. updateList either replaces the list or, when paging,
 * appends to it, then redraws everything. Rows are inflated from the gallery template's item
 * layout.
 */
package com.ralvevex.app11092.recycler.adapter.gallery

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.gallery.Album
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app11092.recycler.holder.gallery.GalleryAlbumViewHolder
import com.ralvevex.app11092.util.extension.isEmptyOrNullCollection

class GalleryAlbumAdapter(private val menuController: MenuController) :
        RecyclerView.Adapter<GalleryAlbumViewHolder>() {

    private val items: MutableList<Album> = mutableListOf()
    /**
     * Captured once at construction, so if menuController.galleryTemplate later returns another
     * object, this adapter keeps the first one.
     */
    private val galleryTemplate: AbstractGalleryTemplate = menuController.galleryTemplate

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryAlbumViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
                galleryTemplate.getGalleryItemRes(), parent, false)
        return GalleryAlbumViewHolder(itemView, menuController)
    }

    fun isEmpty(): Boolean {
        return items.isEmptyOrNullCollection()
    }

    override fun onBindViewHolder(holder: GalleryAlbumViewHolder, position: Int) {
        val album = items[position]
        holder.bind(album)
    }

    /**
     * Example: with 20 items, updateList(next20, true) leaves 40 items, while updateList(list,
     * false) leaves only the new ones. The returned list is the backing list itself, so it changes
     * with later updates.
     */
    fun updateList(albums: List<Album>, pagination: Boolean): List<Album> {
        if (!pagination) {
            items.clear()
        }
        items.addAll(albums)
        // Refreshes every row, so the changes are not animated item by item.
        notifyDataSetChanged()
        return items
    }
}
