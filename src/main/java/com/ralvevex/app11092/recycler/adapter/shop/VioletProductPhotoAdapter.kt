/*
 * Supplies the views for a list of GeekFile photos through ArrayAdapter, showing each file's image
 * and a play overlay when the file is a video. Each view carries its ViewHolder in its tag, so a
 * recycled view is rebound rather than inflated again. A map from position to holder tracks which
 * view currently shows which position, so callers can look up the live view for a position with
 * getView(position).
 */
package com.ralvevex.app11092.recycler.adapter.shop

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.file.geekFile.GeekFile
import com.ralvevex.app11092.model.file.geekFile.isVideoFile
import com.ralvevex.app11092.util.extension.android.inflate
import com.ralvevex.app11092.util.extension.android.setVisible

import kotlinx.android.synthetic.main.item_violet_product_photo.view.*

class VioletProductPhotoAdapter(context: Context, val menuController: MenuController) : ArrayAdapter<GeekFile>(context, 0) {
    // Holds at most one entry per holder, keyed by the position that holder last bound.
    private val viewHolders: MutableMap<Int, ViewHolder> = mutableMapOf()

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, contentView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        if (contentView != null) {
            (contentView.tag as ViewHolder).apply {
                // Drops the holder's entry for its old position before it is re-keyed, so a lookup
                // of the old position returns null; e.g. a view recycled from position 2 to 5
                // turns {2→h} into {5→h}.
                viewHolders.values.remove(this)
                viewHolders[position] = this
                bind(item)
                return itemView
            }
        }
        val view = parent.inflate(R.layout.item_violet_product_photo)
        val holder = ViewHolder(view, menuController)
        view.tag = holder
        // Each holder is stored by the position it last bound, so getView(position) returns null
        // for a position with no bound view.
        viewHolders[position] = holder
        holder.bind(item)

        return holder.itemView
    }

    // Returns null for positions whose view was never created or has since been reused for another
    // position.
    fun getView(position: Int): View? {
        return viewHolders[position]?.itemView
    }

    private class ViewHolder(val itemView: View, val menuController: MenuController) {

        fun bind(geekFile: GeekFile) {
            // The play overlay is shown only when isVideoFile() is true and is hidden otherwise,
            // so a recycled view does not keep the overlay from its previous file.
            itemView.playOverlayView.setVisible(geekFile.isVideoFile())
            menuController.imageDownloader.downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(
                    geekFile.imageName, R.drawable.ic_violet_big_placeholder, itemView.violetProductPhotoIv)
        }
    }

}
