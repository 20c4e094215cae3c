/*
 * Shows one staff member of a booking. The photo is requested through the menu controller's image
 * downloader, and the name and comment are plain texts. The holder keeps the controller so it can
 * reach that downloader on every bind.
 */
package com.ralvevex.app11092.recycler.holder.profile

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.history.appointment.AppointmentStaff

import de.hdodenhof.circleimageview.CircleImageView

class MyBookingStaffViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val staffImage: CircleImageView = root.findViewById(R.id.staff_image)
    private val staffUserName: TextView = root.findViewById(R.id.staff_user_name)
    private val staffComment: TextView = root.findViewById(R.id.staff_comment)

    fun bindModel(model: AppointmentStaff) {
        // The image_placeholder drawable is passed to the downloader as the fallback argument for
        // this image.
        menuController.imageDownloader.downloadArtyGeekImage(staffImage, model.imageName, R.drawable.image_placeholder)
        staffUserName.text = model.name
        staffComment.text = model.comment
    }
}
