/*
 * Binds one gallery pager page to an album file. It shows exactly one of a zoomable image, a video
 * player or a web-hosted video view, chosen by the file type. Zoom changes and "content ready"
 * signals go back to the caller through the two lambdas. The video style is applied once, when the
 * holder is created. Each bind also schedules a fallback "loaded" signal, so the caller is told
 * the page is ready even if loading never reports back.
 */
package com.ralvevex.app11092.recycler.holder.gallery

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.file.ServerAttachmentType
import com.ralvevex.app11092.model.gallery.AlbumFileType
import com.ralvevex.app11092.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11092.model.gallery.albumfile.previewImage
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.view.TouchImageView
import com.ralvevex.app11092.view.VideoHostingView
import com.ralvevex.app11092.view.videoplayer.PlayerOwnerPlayerView
import com.google.android.exoplayer2.Player

import timber.log.Timber

class GalleryPagerViewHolder(root: View,
                             private val menuController: MenuController,
                             private val onImageZoomListener: (isZoomed: Boolean) -> Unit,
                             private val onImageLoadedListener: (isLoaded: Boolean) -> Unit) :
        RecyclerView.ViewHolder(root) {
    private val image: TouchImageView = root.findViewById(R.id.touchImage)
    private val videoView: PlayerOwnerPlayerView = root.findViewById(R.id.video_view)
    private val videoHostingView: VideoHostingView = root.findViewById(R.id.videoHostingView)

    init {
        // Fires after each touch on the image and reports whether the image is now zoomed.
        image.setOnTouchImageViewListener { onImageZoomListener(image.isZoomed) }
        val galleryTemplate = menuController.galleryTemplate
        // The player style comes from the gallery template and is set only at creation, not on
        // each bind.
        videoView.setStyle(galleryTemplate.createVideoViewStyle(menuController,
                menuController.activity as Context))
    }

    fun bind(item: AlbumFile) {
        // Uses the same preview name as the grid thumbnail's transition name, so shared-element
        // transitions can pair the two views.
        image.transitionName = item.previewImage()
        image.setVisible(item.type == AlbumFileType.IMAGE)
        videoView.setVisible(item.type == AlbumFileType.VIDEO)
        videoHostingView.setVisible(item.type == AlbumFileType.URL)
        // Any other type hides all three views and is only logged; in that case only the delayed
        // fallback reports "loaded".
        when (item.type) {
            AlbumFileType.IMAGE -> {
                // A recycled page may still be zoomed from an earlier item, so the zoom is cleared
                // before the new image loads.
                image.resetZoom()
                menuController.imageDownloader
                        .downloadArtyGeekImage(image, item.previewImage(),
                                R.drawable.image_placeholder,
                                onLoadFinishedListener = { if (it) onImageLoadedListener(true) })
            }
            AlbumFileType.VIDEO -> {
                videoView.play(item.fileName)
                videoView.player.addListener(object : Player.DefaultEventListener() {
                    // Any playback state change counts as "loaded", not just the ready state.
                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        onImageLoadedListener(true)
                    }
                })
            }
            AlbumFileType.URL -> {
                videoHostingView.setupWebView(item.youTubeUrl, ServerAttachmentType.YOUTUBE)
                onImageLoadedListener(true)
            }
            else -> Timber.e("Unexpected item.type=${item.type}")
        }
        // This runs for every type, so the listener can be called twice per bind: once by the
        // loader and once when the 5000 ms delay ends.
        image.postDelayed({ onImageLoadedListener(true) }, SHOW_FRAGMENT_TIMEOUT)
    }

    companion object {
        const val SHOW_FRAGMENT_TIMEOUT = 5000L
    }
}
