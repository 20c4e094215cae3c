/*
 * Binds one grid thumbnail for an album file. It loads the preview, shows a play badge for video
 * and link items, and reports clicks by adapter position. When an item size is given, the row
 * height is forced and a resized image is requested.
 */
package com.ralvevex.app11092.recycler.holder.gallery

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.component.network.ImageDownloader
import com.ralvevex.app11092.model.gallery.AlbumFileType
import com.ralvevex.app11092.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11092.model.gallery.albumfile.previewImage
import com.ralvevex.app11092.util.extension.android.setVisible

class GalleryPhotoHolder(val root: View,
                         private val imageDownloader: ImageDownloader,
                         private val onItemClickListener: (Int) -> Unit) :
        RecyclerView.ViewHolder(root) {
    private val imageView = root.findViewById<ImageView>(R.id.imageView)
    private val play: ImageView = root.findViewById(R.id.play)

    fun bind(album: AlbumFile, itemSize: ViewGroup.LayoutParams? = null) {
        // With a size, the row height and the requested image are both set to the given size;
        // without one, the image is downloaded at its own size.
        itemSize?.let {
            root.layoutParams.height = it.height
            imageDownloader.downloadResizedArtyGeekImage(album.previewImage(),
                    R.drawable.image_placeholder,
                    it.width, it.height, imageView)
        } ?: imageDownloader.downloadArtyGeekImage(imageView, album.previewImage(),
                R.drawable.image_placeholder)
        // Link items get the play badge too, because they also open as playable video.
        play.setVisible(album.type == AlbumFileType.VIDEO || album.type == AlbumFileType.URL)
        // The position is read when the click happens, so it is still correct after items move
        // without a rebind.
        imageView.setOnClickListener { onItemClickListener(adapterPosition) }
        imageView.transitionName = album.previewImage()
    }
}
