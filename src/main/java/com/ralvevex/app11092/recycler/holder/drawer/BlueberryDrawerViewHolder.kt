/*
 * Drawer row colouring with the brand colour as background and white text; the base bind uses
 * these colours for the badge.
 */
package com.ralvevex.app11092.recycler.holder.drawer

import android.graphics.Color
import android.view.View

class BlueberryDrawerViewHolder(itemView: View,
                                brandColor: Int): BaseDrawerViewHolder(itemView, brandColor) {

    override fun getBackgroundColor(): Int = brandColor

    override fun getTextColor(): Int = Color.WHITE

}
