/*
 * Binds a booking category row: it sets the title, then shows either the image or a placeholder.
 * The two visibilities are always opposite, and which one shows depends on whether the image
 * string is null or empty.
 */
package com.ralvevex.app11092.recycler.holder.booking.category

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.booking.BookingCategory
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view

class BookingCategoryViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val titleView: TextView by view(R.id.booking_category_title)
    private val imageView: ImageView by view(R.id.booking_category_image)
    private val placeholderView: ImageView by view(R.id.placeholder)

    fun bind(bookingCategory: BookingCategory) {
        titleView.text = bookingCategory.title
        val hasImage = !bookingCategory.image.isNullOrEmpty()
        placeholderView.setVisible(!hasImage)
        imageView.setVisible(hasImage)
        // A download is requested only when an image exists. With a null or empty image, the image
        // view is hidden and no request is made.
        if (hasImage) {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, bookingCategory.image)
        }
    }
}
