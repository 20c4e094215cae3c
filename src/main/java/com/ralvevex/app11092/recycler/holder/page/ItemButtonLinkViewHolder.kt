/*
 * Binds one link-style section button: the main template styles it, the item name becomes its
 * label and a click opens the item's url using the button's context. The button is returned to the
 * caller.
 */
package com.ralvevex.app11092.recycler.holder.page

import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.addon.ButtonsItem
import com.ralvevex.app11092.util.openUrl

class ItemButtonLinkViewHolder(itemView: View, private val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {
    private val button = itemView.findViewById<Button>(R.id.section_link_btn)

    fun bind(buttonsItem: ButtonsItem): Button {
        itemView.apply {
            menuController.mainTemplate.initButton(button, menuController)
            button.text = buttonsItem.name
            // Each bind replaces the listener, so a recycled button opens the newest item's url.
            button.setOnClickListener { openUrl(button.context, buttonsItem.url) }
        }

        return button
    }
}
