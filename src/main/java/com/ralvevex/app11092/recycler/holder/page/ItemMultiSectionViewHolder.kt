/*
 * A section row with one optional preview image. When imagePreview is non-empty, the attachments
 * are converted to geek files. The first file's type then decides the video icon, the image card
 * is shown, a tap opens the full-screen gallery at index 0 and the preview is downloaded into the
 * image view. Otherwise the card is hidden.
 */
package com.ralvevex.app11092.recycler.holder.page

import android.view.View
import android.widget.ImageView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.adapter.ToGeekFileConverter
import com.ralvevex.app11092.model.addon.TabSectionsItem
import com.ralvevex.app11092.model.file.ServerAttachmentType
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.view.PlaceholderCardView

class ItemMultiSectionViewHolder(itemView: View,
                                 menuController: MenuController) : BaseSectionViewHolder(itemView, menuController) {

    val multiSectionIv = itemView.findViewById<ImageView>(R.id.multi_section_iv)

    private val multiSectionImageCv = itemView.findViewById<PlaceholderCardView>(R.id.multi_section_image_cv)
    private val videoIcon = itemView.findViewById<View>(R.id.video_icon)

    override fun initSectionPhotos(sectionItem: TabSectionsItem) {
        itemView.apply {
            // Null and empty previews both reach the elvis branch that hides the card.
            sectionItem.imagePreview?.takeIf { it.isNotEmpty() }?.let {
                val geekFiles = ToGeekFileConverter().convert(sectionItem.attachments)
                // Only the first attachment's type counts: VIDEO or YOUTUBE shows the icon, and
                // any other type hides it, so no stale icon stays on a recycled row.
                when (geekFiles[0].type) {
                    ServerAttachmentType.VIDEO, ServerAttachmentType.YOUTUBE ->
                        videoIcon.setVisible(true)

                    else -> videoIcon.setVisible(false)
                }

                multiSectionImageCv.setVisible(true)
                multiSectionIv.setVisible(true)
                // The listener captures this bind's geekFiles and opens at position 0, the file
                // whose type set the icon.
                multiSectionIv.setOnClickListener {
                    menuController.navigationController
                            .goFullScreenGallery(multiSectionIv, geekFiles, 0)
                }
                // The thumbnail comes from the preview name, while the gallery uses the converted
                // attachments.
                menuController.imageDownloader.downloadArtyGeekImage(multiSectionIv, it)
            } ?: multiSectionImageCv.setVisible(false)
        }
    }
}
