/*
 * Supplies a template's drawer menu styling: one optional drawable id per drawer entry, plus the
 * factory for the drawer's row view holder. Only drawerViewHolder must be implemented. The icon
 * getters default to null, which means no icon is set unless a subclass overrides it.
 */
package com.ralvevex.app11092.model.template.abstracttemplate

import android.content.Context
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.recycler.holder.drawer.BaseDrawerViewHolder

abstract class AbstractMenuTemplate {

    /**
     * Not open, so this returns null for every subclass, unlike the other icon getters.
     */
    @DrawableRes
    fun getDrawerTourIcon(): Int? = null

    @DrawableRes
    open fun getDrawerShopIcon(): Int? = null

    @DrawableRes
    open fun getDrawerBookingIcon(): Int? = null

    @DrawableRes
    open fun getDrawerMyProfileIcon(): Int? = null

    @DrawableRes
    open fun getDrawerFeedIcon(): Int? = null

    @DrawableRes
    open fun getDrawerChatIcon(): Int? = null

    @DrawableRes
    open fun getDrawerEventIcon(): Int? = null

    @DrawableRes
    open fun getDrawerMySettingsIcon(): Int? = null

    @DrawableRes
    open fun getDrawerGalleryIcon(): Int? = null

    @DrawableRes
    open fun getDrawerAddonIcon(): Int? = null

    @DrawableRes
    open fun getDrawerAboutIcon(): Int? = null

    @DrawableRes
    open fun getDrawerBackToAdminIcon(): Int? = null

    /**
     * Not open, so it always yields an empty list.
     */
    fun getItemDecorations(context: Context): List<RecyclerView.ItemDecoration> = emptyList()

    /**
     * The one abstract member. It builds each drawer row holder for the given parent and passes
     * the controller on.
     */
    abstract fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): BaseDrawerViewHolder

    /**
     * Not open, so it returns 0 for every template.
     */
    fun drawerIconId(): Int {
        return 0
    }
}
