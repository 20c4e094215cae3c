/*
 * Fills one album row: it shows the album name and, when the layout has the view, a pluralised
 * photo count, loads the preview image with a placeholder, and makes the whole row open that
 * album.
 */
package com.ralvevex.app11092.recycler.holder.gallery

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.gallery.Album
import com.ralvevex.app11092.util.extension.android.optionalView
import com.ralvevex.app11092.util.extension.android.view

class GalleryAlbumViewHolder(root: View,
                             private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    val title: TextView by view(R.id.album_title)
    val photosCount: TextView? by optionalView(R.id.photos_count)
    val albumImage: ImageView by view(R.id.album_preview)
    val root: View by view(R.id.album_root)

    fun bind(album: Album) {
        title.text = album.name
        // The count is passed twice: once to pick the plural form and once as the format argument,
        // so an album with 1 item gets the singular string.
        photosCount?.text = root.resources.getQuantityString(R.plurals.PHOTO, album.itemsCount, album.itemsCount)

        menuController.imageDownloader.downloadArtyGeekImage(
                albumImage,                              // target
                album.getImageName(),                    // imagePath
                R.drawable.image_placeholder             // defaultImage
        )

        // The listener is replaced on every bind, so a recycled row always opens the album it
        // currently shows.
        root.setOnClickListener { menuController.navigationController.goGalleryAlbum(album) }
    }

}
