/*
 * Drawer row variant with a white background, brand-coloured text and an icon; the base bind first
 * uses these colours for the badge, then the item's icon is set.
 */
package com.ralvevex.app11092.recycler.holder.drawer

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.DrawerItem

class SubstanceDrawerViewHolder(itemView: View,
                                brandColor: Int): BaseDrawerViewHolder(itemView, brandColor) {

    private val iconView: ImageView = itemView.findViewById(R.id.icon)

    override fun getBackgroundColor(): Int = Color.WHITE

    override fun getTextColor(): Int = brandColor

    override fun bind(drawerItem: DrawerItem) {
        super.bind(drawerItem)
        // Items bound here need a non-null iconId; a null one throws from the !! after the title
        // and click handler have already been applied.
        iconView.setImageResource(drawerItem.iconId!!)
    }

}
