/*
 * Holds a group title row and sets its text to the name the adapter passes, which is taken from
 * the group's first option.
 */
package com.ralvevex.app11092.fragment.shop.productdetails.optionslist

import android.view.View
import android.widget.TextView

import androidx.media.R
import androidx.recyclerview.widget.RecyclerView

class TitleViewHolder(root: View) : RecyclerView.ViewHolder(root) {
    val title: TextView = root.findViewById(R.id.title)

    fun bind(name: String) {
        title.text = name
    }
}
