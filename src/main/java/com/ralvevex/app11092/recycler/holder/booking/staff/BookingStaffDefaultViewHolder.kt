/*
 * Fills a staff row with the member's image and name, and delegates the selection mark to the base
 * holder.
 */
package com.ralvevex.app11092.recycler.holder.booking.staff

import android.view.View
import android.widget.TextView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.booking.Staff
import com.ralvevex.app11092.util.extension.android.view

import de.hdodenhof.circleimageview.CircleImageView

class BookingStaffDefaultViewHolder(root: View, private val menuController: MenuController)
    : BaseBookingStaffViewHolder(root) {

    private val imageView: CircleImageView by view(R.id.image)
    private val nameView: TextView by view(R.id.name)

    fun bind(staff: Staff, isSelected: Boolean) {
        // Sets the selection mark before the rest of the row is filled.
        super.bind(isSelected)
        val image = staff.image
        // A null or empty image falls to the else branch.
        if (!image.isNullOrEmpty()) {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, image!!,
                    R.drawable.image_placeholder)
        } else {
            // The user placeholder is set explicitly so a reused holder never keeps the previous
            // staff member's picture.
            imageView.setImageResource(R.drawable.placeholder_user_image)
        }
        nameView.text = staff.name
    }
}
