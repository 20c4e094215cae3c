/*
 * Binds proposed-product rows exactly as the base holder does, adding no behaviour of its own.
 */
package com.ralvevex.app11092.recycler.holder.shop.productpropose

import android.view.View
import com.ralvevex.app11092.activity.menu.MenuController

class BlueberryProposeProductViewHolder(itemView: View, menuController: MenuController) : BaseProposeProductViewHolder(itemView, menuController)
