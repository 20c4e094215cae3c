/*
 * Row for the any-staff choice, with no per-item data bound.
 */
package com.ralvevex.app11092.recycler.holder.booking.staff

import android.view.View
import android.widget.ImageView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app11092.util.extension.android.view

class BookingStaffAnyViewHolder(root: View, menuController: MenuController) : BaseBookingStaffViewHolder(root) {

    private val imageView: ImageView by view(R.id.image)

    /**
     * The brand color is applied once when the holder is built and then kept for every row it
     * shows.
     */
    init {
        imageView.colorizeBackgroundShape(menuController.brandColor)
    }
}
