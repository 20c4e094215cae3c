/*
 * Binds one profile edit row: it shows the given text and shows the selection mark only on the
 * selected row.
 */
package com.ralvevex.app11092.recycler.holder.profileedit

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view

class SubstanceProfileEditBirthViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    private val dataView: TextView by view(R.id.data)
    private val selectedView: ImageView by view(R.id.selected_view)

    fun bind(value: CharSequence, isSelected: Boolean) {
        dataView.text = value
        // The mark follows the flag on every bind, so a recycled row never keeps an old mark.
        selectedView.setVisible(isSelected)
    }
}
