/*
 * Binds one square gallery tile for a product's attachments. Each bind sets the container to the
 * given size and shrinks the inner card to 90% of it. The card's scale and opacity are then
 * animated by selection. The image loads through the menu controller's downloader. A tap converts
 * the whole attachment list and opens the full-screen gallery at this tile's position.
 */
package com.ralvevex.app11092.recycler.holder.shop

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.adapter.ToGeekFileConverter
import com.ralvevex.app11092.model.serverattachment.ServerAttachment
import com.ralvevex.app11092.model.serverattachment.isVideo
import com.ralvevex.app11092.util.extension.android.setVisible

class GalleryScrollViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val image: ImageView = itemView.findViewById(R.id.image)
    private val frameContainer = itemView.findViewById<FrameLayout>(R.id.frame_container)
    private val card: CardView = itemView.findViewById(R.id.card)
    private val playBtn = itemView.findViewById<ImageView>(R.id.play_btn)

    fun bind(
        position: Int,
        imageName: String?,
        menuController: MenuController,
        mediaFileDimension: Int,
        attachments: List<ServerAttachment>,
        isSelected: Boolean
    ) {
        // The position indexes the attachments list, so it must be within its bounds. The play
        // icon shows only for video attachments.
        playBtn.setVisible(attachments[position].isVideo())
        frameContainer.layoutParams.apply {
            height = mediaFileDimension
            width = mediaFileDimension
        }

        // For a dimension of 200 px, the card is 180 px square with its pivot at (90, 180), so
        // scaling keeps the card's bottom edge in place.
        val scaledCardSize = mediaFileDimension * CARD_SCALE_RATIO
        card.apply {
            pivotX = scaledCardSize / 2
            pivotY = scaledCardSize

            layoutParams.apply {
                width = scaledCardSize.toInt()
                height = width
            }
        }

        menuController.imageDownloader.downloadArtyGeekImage(image, imageName, R.drawable.image_placeholder)
        // The selected card is scaled back up to the full container size
        if (isSelected) {
            card.animate().scaleX(1F / CARD_SCALE_RATIO).scaleY(1F / CARD_SCALE_RATIO).alpha(1F).start()
        } else {
            // Unselected cards stay at 90% size and half opacity.
            card.animate().scaleX(1F).scaleY(1F).alpha(0.5F).start()
        }
        image.setOnClickListener {
            val serverAttachmentConverter= ToGeekFileConverter().convert(attachments)
            menuController.navigationController.goFullScreenGallery(image, serverAttachmentConverter, position)
        }
    }

    companion object {
        private const val CARD_SCALE_RATIO = 0.9F
    }
}
