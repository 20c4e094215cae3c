/*
 * Shows album files in a RecyclerView, set in one batch by setItems. An optional LayoutParams list
 * can accompany the files and must match them one to one. Each holder receives the template's file
 * layout, the shared image downloader and a click callback that carries the item position.
 */
package com.ralvevex.app11092.recycler.adapter.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams

import androidx.annotation.UiThread
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11092.recycler.holder.gallery.GalleryPhotoHolder

class GalleryPhotoAdapter(private val menuController: MenuController,
                          private val onItemClickListener: (position: Int) -> Unit)
    : RecyclerView.Adapter<GalleryPhotoHolder>() {

    private val albumFiles: MutableList<AlbumFile> = mutableListOf()
    /**
     * Null means there are no per-item sizes. When set, index i gives the size for item i.
     */
    private var itemSizes: List<LayoutParams>? = null

    override fun getItemCount(): Int {
        return albumFiles.count()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryPhotoHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
                menuController.galleryTemplate.getFileLayoutId(), parent, false)
        val imageDownloader = menuController.imageDownloader
        return GalleryPhotoHolder(itemView, imageDownloader, onItemClickListener)
    }

    override fun onBindViewHolder(holder: GalleryPhotoHolder, position: Int) {
        val file = albumFiles[position]
        // setItems checks that the counts are equal, so get(position) stays in range.
        holder.bind(file, itemSizes?.get(position))
    }

    /**
     * The id comes from the file's id. RecyclerView uses it only when stable ids are enabled.
     */
    override fun getItemId(position: Int): Long {
        return albumFiles[position].id.toLong()
    }

    @UiThread
    fun setItems(albumFiles: List<AlbumFile>, itemSizes: List<LayoutParams>?) {
        // Validation runs before any state changes, so a mismatched call throws and leaves the old
        // files and sizes in place.
        validateItemsSizes(albumFiles, itemSizes)
        this.itemSizes = itemSizes
        // The count is read before clear(); afterwards it would be 0, and the removal notice would
        // cover nothing.
        val itemsCount = this.albumFiles.count()
        this.albumFiles.clear()
        this.albumFiles.addAll(albumFiles)
        // For example, 12 old files and 8 new ones give remove(0, 12) and then insert(0, 8).
        notifyItemRangeRemoved(0, itemsCount)
        notifyItemRangeInserted(0, albumFiles.count())
    }

    private fun validateItemsSizes(albumFiles: List<AlbumFile>, itemSizes: List<LayoutParams>?) {
        // With no sizes list there is nothing to check.
        itemSizes ?: return
        val itemSizesCount = itemSizes.size
        if (albumFiles.count() != itemSizesCount) {
            throw IllegalArgumentException(
                    "itemSizes.size=$itemSizesCount must be the same as albumFiles.size=${albumFiles.count()}"
            )
        }
    }
}
