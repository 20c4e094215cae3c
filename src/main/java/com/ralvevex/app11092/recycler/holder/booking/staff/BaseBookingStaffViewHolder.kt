/*
 * Base for staff rows that shows or hides a selection mark.
 */
package com.ralvevex.app11092.recycler.holder.booking.staff

import android.view.View
import android.widget.ImageView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view

abstract class BaseBookingStaffViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val selectedView: ImageView by view(R.id.selected_view)

    /**
     * Marked CallSuper, so subclasses that add their own bind must call this to keep the selection
     * mark in step.
     */
    @CallSuper
    fun bind(isSelected: Boolean) {
        selectedView.setVisible(isSelected)
    }
}
