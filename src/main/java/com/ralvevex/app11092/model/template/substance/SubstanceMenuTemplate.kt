/*
 * Supplies the Substance drawer, a view holder for drawer rows and one fixed icon resource per
 * drawer entry: back-to-admin, feed, shop, gallery, chat, about, booking, add-ons and events.
 * Changing an entry's icon means changing only its resource id here.
 */
package com.ralvevex.app11092.model.template.substance

import android.view.ViewGroup

import androidx.annotation.DrawableRes

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app11092.recycler.holder.drawer.SubstanceDrawerViewHolder
import com.ralvevex.app11092.util.extension.android.inflate

class SubstanceMenuTemplate : AbstractMenuTemplate() {

    /**
     * The row is inflated from item_substance_drawer, and the holder receives only the brand
     * colour from menuController, not the controller itself as the booking holders do.
     */
    override fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceDrawerViewHolder =
            SubstanceDrawerViewHolder(parent.inflate(R.layout.item_substance_drawer), menuController.brandColor)

    @DrawableRes
    override fun getDrawerBackToAdminIcon(): Int = R.drawable.ic_substance_drawer_back_to_admin

    @DrawableRes
    override fun getDrawerFeedIcon(): Int = R.drawable.ic_substance_drawer_feed

    @DrawableRes
    override fun getDrawerShopIcon(): Int = R.drawable.ic_substance_drawer_shop

    @DrawableRes
    override fun getDrawerGalleryIcon(): Int = R.drawable.ic_substance_drawer_gallery

    @DrawableRes
    override fun getDrawerChatIcon(): Int = R.drawable.ic_substance_drawer_chat

    @DrawableRes
    override fun getDrawerAboutIcon(): Int = R.drawable.ic_substance_drawer_about

    @DrawableRes
    override fun getDrawerBookingIcon(): Int = R.drawable.ic_substance_drawer_booking

    @DrawableRes
    override fun getDrawerAddonIcon(): Int = R.drawable.ic_substance_drawer_addons

    /**
     * The events icon resource follows a different name order from the other drawer icons, so look
     * for it under that name when changing it.
     */
    @DrawableRes
    override fun getDrawerEventIcon(): Int = R.drawable.ic_drawer_events_substance
}
