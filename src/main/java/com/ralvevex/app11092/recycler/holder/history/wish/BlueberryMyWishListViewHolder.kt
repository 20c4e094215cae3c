/*
 * Wish row holder with a swipe layout whose delete view posts a WishDeleteEvent, carrying the
 * row's current model, on the default EventBus.
 */
package com.ralvevex.app11092.recycler.holder.history.wish

import android.view.View

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.eventbus.profile.WishDeleteEvent
import com.ralvevex.app11092.model.history.WishModel

import org.greenrobot.eventbus.EventBus

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMyWishListViewHolder(root: View, menuController: MenuController) : BaseMyWishListViewHolder(root, menuController) {

    private val deleteView: View = root.findViewById(R.id.delete_text)
    private val ramblerSwipeLayout: SwipeLayout = root.findViewById(R.id.rambler_swipe_layout)

    init {
        deleteView.setOnClickListener { EventBus.getDefault().post(WishDeleteEvent(wishModel)) }
    }

    override fun initContent(model: WishModel) {
        super.initContent(model)
        // Reset on each bind so that a reused holder doesn't carry over the swipe position left by
        // the previous row.
        ramblerSwipeLayout.reset()
    }
}
