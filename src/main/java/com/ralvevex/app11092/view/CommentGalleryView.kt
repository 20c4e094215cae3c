/*
 * Lays out a photo 250dp high with an 80dp like image centred over it, all built in code.
 * bindModel loads the item's preview into the photo and sets a tap action chosen by the item's
 * type. It relies on the MenuController for the image downloader and for navigation, so the
 * controller must be set first.
 */
package com.ralvevex.app11092.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.FullscreenWebViewActivity
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.file.ServerAttachmentType
import com.ralvevex.app11092.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11092.model.gallery.AlbumFileType
import com.ralvevex.app11092.model.gallery.albumfile.previewImage
import com.ralvevex.app11092.model.serverattachment.ServerAttachment
import com.ralvevex.app11092.util.dp2px

/**
 * Header card of the comments screen for a gallery item: its picture (a video's preview) with the
 * like animation over it. A tap opens the image, video or hosted video full screen. Call
 * setMenuController before bindModel.
 */
class CommentGalleryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Reading this before setMenuController throws, so bindModel must come after it.
     */
    private lateinit var menuController: MenuController
    private val photo = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    /**
     * Exposed so another view can play the like animation over the photo; it starts GONE.
     */
    val animatedLikeView = ImageView(context).apply {
        setImageResource(R.drawable.ic_feed_liked)
        visibility = GONE
    }

    init {
        // The photo fills the width at a fixed height of 250dp.
        addView(photo, LayoutParams(LayoutParams.MATCH_PARENT, dp2px(resources, 250f)))
        val likeSize = dp2px(resources, 80f)
        addView(animatedLikeView, LayoutParams(likeSize, likeSize, Gravity.CENTER))
    }

    fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }

    fun bindModel(item: AlbumFile) {
        // The placeholder shows until the preview image loads.
        menuController.imageDownloader.downloadArtyGeekImage(photo, item.previewImage(), R.drawable.image_placeholder)
        // Each bind replaces the previous tap action.
        photo.setOnClickListener {
            val navigation = menuController.navigationController
            when (item.type) {
                // Images and videos need a file name; with a null name, a tap does nothing.
                AlbumFileType.IMAGE -> item.fileName?.let { navigation.goImageFullScreen(photo, it) }
                AlbumFileType.VIDEO -> item.fileName?.let { navigation.goVideoFullScreen(photo, item.thumbnail, it) }
                // Hosted videos open in the full-screen web view, built from the item's YouTube
                // url with the YOUTUBE type.
                AlbumFileType.URL -> FullscreenWebViewActivity.startMe(context,
                        ServerAttachment(url = item.youTubeUrl, type = ServerAttachmentType.YOUTUBE))
            }
        }
    }
}
