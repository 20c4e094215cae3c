/*
 * Fills one additional-service row: the service image or a placeholder, its name, its price when
 * any exist, its duration and a background that marks selection. Price and duration text come from
 * the getFormattedPrice and getFormattedDuration helpers, and the image is loaded through the menu
 * controller's image downloader.
 */
package com.ralvevex.app11092.recycler.holder.booking.service.additionalservice

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.booking.AdditionalService
import com.ralvevex.app11092.util.extension.android.isVisible
import com.ralvevex.app11092.util.extension.android.setVisible

class VioletAdditionalServiceViewHolder(root: View, menuController: MenuController)
    : BaseAdditionalServiceViewHolder(root, menuController) {

    private val imageView: ImageView = root.findViewById(R.id.additional_service_image)
    private val placeholderView: ImageView = root.findViewById(R.id.placeholder)
    private val titleView: TextView = root.findViewById(R.id.additional_service_title)
    private val priceView: TextView = root.findViewById(R.id.additional_service_price)
    private val durationView: TextView = root.findViewById(R.id.additional_service_duration)

    override fun bind(additionalService: AdditionalService, isSelected: Boolean) {
        // Null and empty both count as no image, so the placeholder is shown and nothing is
        // downloaded.
        val hasImageUrl = !additionalService.image.isNullOrEmpty()
        placeholderView.setVisible(!hasImageUrl)
        imageView.setVisible(hasImageUrl)
        if (hasImageUrl) {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, additionalService.image)
        }
        titleView.text = additionalService.name
        priceView.setVisible(additionalService.prices.isNotEmpty())
        // The visibility just set is read back, so the price text is only written when the prices
        // list is non-empty.
        if (priceView.isVisible()) {
            priceView.text = getFormattedPrice(additionalService.prices)
        }
        durationView.text = getFormattedDuration(additionalService.duration)
        // The unselected case sets white explicitly, so a reused holder does not keep an earlier
        // row's selected color.
        val backgroundColor = if (isSelected) {
            ContextCompat.getColor(root.context, R.color.violet_additional_service_selected)
        } else {
            android.graphics.Color.WHITE
        }
        root.setBackgroundColor(backgroundColor)
    }
}
