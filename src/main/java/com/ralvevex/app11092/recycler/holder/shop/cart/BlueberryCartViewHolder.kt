/*
 * Cart row whose remove button, wired once at construction, takes the product out of the cart.
 */
package com.ralvevex.app11092.recycler.holder.shop.cart

import android.view.View
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryCartViewHolder(root: View,
                              menuController: MenuController,
                              onUpdateListener: () -> Unit
) : BaseCartViewHolder(root, menuController, onUpdateListener) {

    init {
        root.findViewById<View>(R.id.removeFromCartButton).setOnClickListener {
            onRemoveFromCartClicked()
        }
    }

    /**
     * Resets the swipe layout on each bind, since a reused row may still show the previous
     * product's swipe state.
     */
    override fun onViewBind() {
        itemView.findViewById<SwipeLayout>(R.id.cartProductSwipeLayout).reset()
    }

}
