/*
 * Feeds album files into a paging RecyclerView with one item per file, each built from the
 * item_gallery_pager layout. The zoom and load callbacks are handed to every holder unchanged.
 */
package com.ralvevex.app11092.recycler.adapter.gallery

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11092.recycler.holder.gallery.GalleryPagerViewHolder
import com.ralvevex.app11092.util.extension.android.inflate

class GalleryPagerAdapter(private val menuController: MenuController,
                          private val onImageZoomListener: (isZoomed: Boolean) -> Unit,
                          private val onImageLoadedListener: (isLoaded: Boolean) -> Unit)
    : RecyclerView.Adapter<GalleryPagerViewHolder>() {

    private val items: MutableList<AlbumFile> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryPagerViewHolder {
        return GalleryPagerViewHolder(parent.inflate(R.layout.item_gallery_pager), menuController,
                onImageZoomListener, onImageLoadedListener)
    }

    override fun onBindViewHolder(holder: GalleryPagerViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Despite its name, this method replaces the whole list. The old items are cleared first, so
     * two calls with 5 files each leave 5 items, not 10.
     */
    fun addAll(newItems: List<AlbumFile>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
