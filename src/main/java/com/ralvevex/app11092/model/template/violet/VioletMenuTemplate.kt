/*
 * Supplies the violet navigation drawer by overriding AbstractMenuTemplate. One factory builds the
 * drawer row holder, and every other method returns the drawable id for one drawer entry. The row
 * holder is SubstanceDrawerViewHolder, so in this class only the violet layout and the icons are
 * specific to the violet style.
 */
package com.ralvevex.app11092.model.template.violet

import android.view.ViewGroup

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app11092.recycler.holder.drawer.SubstanceDrawerViewHolder
import com.ralvevex.app11092.util.extension.android.inflate

class VioletMenuTemplate : AbstractMenuTemplate() {
	
	/**
	 * Only the brand color is taken from MenuController, whereas the booking holders receive the
	 * whole controller.
	 */
	override fun drawerViewHolder(menuController: MenuController,
								  parent: ViewGroup): SubstanceDrawerViewHolder {
		return SubstanceDrawerViewHolder(parent.inflate(R.layout.item_violet_drawer), menuController.brandColor)
	}

	override fun getDrawerBackToAdminIcon(): Int = R.drawable.ic_drawer_back_to_admin_violet

    override fun getDrawerFeedIcon(): Int = R.drawable.ic_drawer_feed_violet

    override fun getDrawerShopIcon(): Int = R.drawable.ic_drawer_shop_violet

    override fun getDrawerGalleryIcon(): Int = R.drawable.ic_drawer_gallery_violet

    override fun getDrawerChatIcon(): Int = R.drawable.ic_drawer_chat_violet

    override fun getDrawerMyProfileIcon(): Int = R.drawable.ic_drawer_profile_violet

    override fun getDrawerAboutIcon(): Int = R.drawable.ic_drawer_about_violet

    override fun getDrawerMySettingsIcon(): Int = R.drawable.ic_drawer_settings_violet

    override fun getDrawerBookingIcon(): Int = R.drawable.ic_drawer_booking_violet

    /**
     * The addon entry uses the pages icon.
     */
    override fun getDrawerAddonIcon(): Int = R.drawable.ic_drawer_pages_violet

    override fun getDrawerEventIcon(): Int = R.drawable.ic_drawer_event_violet
}
