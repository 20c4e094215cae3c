/*
 * Shows up to four attachments in a fixed set of image views and hides any slot with no
 * attachment. The init block collects the four views in slot order. setMenuController must be
 * called before setAttachments whenever the list is non-empty, because the lateinit controller is
 * read there for image downloads and click navigation. Tapping an image opens the full-screen
 * gallery with every attachment, positioned at the tapped slot.
 */
package com.ralvevex.app11092.view.collage

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.adapter.ToGeekFileConverter
import com.ralvevex.app11092.model.file.ServerAttachmentType
import com.ralvevex.app11092.model.serverattachment.ServerAttachment
import com.ralvevex.app11092.util.extension.android.inflateAndAttach
import com.ralvevex.app11092.util.extension.android.setVisible

class VioletCollageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttrs: Int = 0) : FrameLayout(context, attrs, defStyleAttrs), BaseCollageView {

    private val imageViews: Array<ImageView>

    private lateinit var menuController: MenuController

    init {
        inflateAndAttach(R.layout.violet_collage_view)
        imageViews = arrayOf(
                findViewById(R.id.imageView0),
                findViewById(R.id.imageView1),
                findViewById(R.id.imageView2),
                findViewById(R.id.imageView3))
    }

    override fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }

    override fun setAttachments(attachments: List<ServerAttachment>) {
        // A size outside 0..8 throws IllegalArgumentException. Iteration runs over the four views,
        // so any attachments past the fourth are never shown.
        require(attachments.size in 0..8) {
            "Unexpected items count: ${attachments.size}. Ony 2, 3 and 4 are supported."
        }
        imageViews.forEachIndexed { i, image ->
            val attachment = attachments.getOrNull(i)
            if (attachment != null) {
                image.setVisible(true)
                menuController.imageDownloader.downloadArtyGeekImage(image,
                        getRelevantImage(attachment), R.drawable.image_placeholder)
                image.setOnClickListener {
                    // The whole list is converted on each tap, and the slot index i selects the
                    // tapped file.
                    menuController.navigationController.goFullScreenGallery(sharedImage = image,
                            files = ToGeekFileConverter().convert(attachments),
                            position = i)
                }
            } else {
                image.setVisible(false)
            }
        }
    }

    // Videos are shown by their thumbnail
    private fun getRelevantImage(attachment: ServerAttachment): String? {
        // YouTube items are also shown by their thumbnail; every other type uses fileName.
        return if (attachment.type == ServerAttachmentType.VIDEO || attachment.type == ServerAttachmentType.YOUTUBE) {
            attachment.thumbnail
        } else attachment.fileName
    }
}
