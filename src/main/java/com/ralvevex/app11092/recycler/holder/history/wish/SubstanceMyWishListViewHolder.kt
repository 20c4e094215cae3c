/*
 * Wish row holder whose three-dots button opens a popup built from menu_item_my_wish_substance;
 * picking the delete item posts a WishDeleteEvent with the row's current model on the default
 * EventBus.
 */
package com.ralvevex.app11092.recycler.holder.history.wish

import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.eventbus.profile.WishDeleteEvent
import com.ralvevex.app11092.model.history.WishModel
import com.ralvevex.app11092.util.showPopup
import com.ralvevex.app11092.util.extension.android.setVisible

import org.greenrobot.eventbus.EventBus

class SubstanceMyWishListViewHolder(root: View, menuController: MenuController) : BaseMyWishListViewHolder(root, menuController) {

    private val threeDotsMenuView: ImageView = root.findViewById(R.id.menu_button)

    init {
        threeDotsMenuView.setOnClickListener {
            showPopup(R.menu.menu_item_my_wish_substance, it,
                    PopupMenu.OnMenuItemClickListener { item ->
                        when (item.itemId) {
                            R.id.menu_item_delete -> EventBus.getDefault().post(WishDeleteEvent(wishModel))
                        }
                        // Returning false tells PopupMenu that the click was not consumed, even
                        // after the event is posted.
                        false
                    }, menuItemsVisibility())
        }
    }

    override fun initContent(model: WishModel) {
        super.initContent(model)
        threeDotsMenuView.setVisible(true)
    }

    private fun menuItemsVisibility(): List<Triple<Int, Boolean, (() -> Unit)?>> {
        // The list holds a single triple of the delete item id, the flag true and no callback, and
        // it is built again on each press of the button.
        return listOf(Triple(R.id.menu_item_delete, true, null))
    }
}
