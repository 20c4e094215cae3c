/*
 * Binds an additional service as a tile with an image or a placeholder, a title, an optional
 * price, a duration, and a check mark shown only when selected. The check mark's background is
 * tinted with the brand colour once, when the holder is created, not on every bind.
 */
package com.ralvevex.app11092.recycler.holder.booking.service.additionalservice

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.booking.AdditionalService
import com.ralvevex.app11092.util.extension.android.colorizeDrawable
import com.ralvevex.app11092.util.extension.android.isVisible
import com.ralvevex.app11092.util.extension.android.setVisible

class SubstanceAdditionalServiceViewHolder(root: View, menuController: MenuController) : BaseAdditionalServiceViewHolder(root, menuController) {

    private val imageView: ImageView = root.findViewById(R.id.additional_service_image)
    private val placeholderView: ImageView = root.findViewById(R.id.placeholder)
    private val checkBox: ImageView = root.findViewById(R.id.checked_img)
    private val titleView: TextView = root.findViewById(androidx.media.R.id.title)
    private val priceView: TextView = root.findViewById(R.id.price)
    private val durationView: TextView = root.findViewById(R.id.duration)

    init {
        checkBox.background.colorizeDrawable(menuController.brandColor)
    }

    override fun bind(additionalService: AdditionalService, isSelected: Boolean) {
        // A null or empty image reference shows the placeholder and skips the download; otherwise
        // the image view is shown and loaded.
        val hasImage = !additionalService.image.isNullOrEmpty()
        placeholderView.setVisible(!hasImage)
        imageView.setVisible(hasImage)
        if (hasImage) {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, additionalService.image)
        }

        titleView.text = additionalService.name
        priceView.setVisible(additionalService.prices.isNotEmpty())
        // The price is formatted only after the view has been made visible from a non-empty price
        // list; with no prices the hidden view keeps whatever text it had before.
        if (priceView.isVisible) {
            priceView.text = getFormattedPrice(additionalService.prices)
        }
        durationView.text = getFormattedDuration(additionalService.duration)
        checkBox.setVisible(isSelected)
    }
}
