/*
 * Binds a ButtonsItem to a single link TextView. The text and its start drawable take the color
 * parsed from the menu config, the label is the item's name, and a tap opens the item's url.
 */
package com.ralvevex.app11092.recycler.holder.page

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.addon.ButtonsItem
import com.ralvevex.app11092.util.openUrl
import com.ralvevex.app11092.util.extension.android.colorizeDrawable

class ItemTextLinkViewHolder(itemView: View, private val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {
	
	private val textLink: TextView = itemView.findViewById(R.id.section_link_tv)
	
	/**
	 * The view is colored on every bind, so recycled rows pick up the current menu color. The
	 * configured TextView is returned so callers can adjust it further.
	 */
	fun bind(buttonsItem: ButtonsItem): TextView {
		val color = menuController.menuConfigStorage.menuConfig.parsedColor()
		return textLink.apply {
			// Index 0 of the relative compound drawables is the start-side drawable, the icon
			// shown before the text.
			colorizeDrawable(compoundDrawablesRelative[0], color)
			setTextColor(color)
			text = buttonsItem.name
			setOnClickListener { openUrl(context, buttonsItem.url) }
		}
	}
}
