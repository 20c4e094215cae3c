/*
 * Blueberry variant of the purchased-product row; it adds nothing beyond the base holder's
 * binding.
 */
package com.ralvevex.app11092.recycler.holder.history.purchase.purchaseinfoproduct

import android.view.View

import com.ralvevex.app11092.activity.menu.MenuController

class BlueberryMyPurchaseInfoProductViewHolder(root: View, menuController: MenuController)
    : BaseMyPurchaseInfoProductViewHolder(root, menuController)
