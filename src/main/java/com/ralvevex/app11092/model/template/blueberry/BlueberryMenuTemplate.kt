/*
 * Gives the side menu its Blueberry drawer rows. The single override inflates the drawer item
 * layout under the given parent and passes it, with the menu's brand color, to a new
 * BlueberryDrawerViewHolder.
 */
package com.ralvevex.app11092.model.template.blueberry

import android.view.ViewGroup

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app11092.recycler.holder.drawer.BlueberryDrawerViewHolder
import com.ralvevex.app11092.util.extension.android.inflate

class BlueberryMenuTemplate : AbstractMenuTemplate() {

    override fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): BlueberryDrawerViewHolder {
        return BlueberryDrawerViewHolder(parent.inflate(R.layout.item_blueberry_drawer),
                menuController.brandColor
        )
    }
}
