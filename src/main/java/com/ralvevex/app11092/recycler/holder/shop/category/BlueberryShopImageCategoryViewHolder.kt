/*
 * Image category row whose only change from its base is the placeholder it returns, here the
 * blueberry placeholder drawable.
 */
package com.ralvevex.app11092.recycler.holder.shop.category

import android.view.View

import androidx.annotation.DrawableRes

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController

class BlueberryShopImageCategoryViewHolder(itemView: View, menuController: MenuController) : BaseShopImageCategoryViewHolder(itemView, menuController) {

    @DrawableRes
    override fun getPlaceholderDrawable(): Int = R.drawable.ic_blueberry_placeholder

}
