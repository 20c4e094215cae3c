/*
 * Shows a fixed list of drawer items, with row holders made by the menu controller's menu
 * template. Counters change in place on the shared items, and only the changed row is rebound.
 */
package com.ralvevex.app11092.recycler.adapter.drawer

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.DrawerItem
import com.ralvevex.app11092.model.settings.NavigationItem
import com.ralvevex.app11092.recycler.holder.drawer.BaseDrawerViewHolder

class DrawerAdapter(
        private val drawerItems: List<DrawerItem>,
        private val menuController: MenuController
) : RecyclerView.Adapter<BaseDrawerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDrawerViewHolder =
            menuController.menuTemplate.drawerViewHolder(menuController, parent)

    override fun onBindViewHolder(holder: BaseDrawerViewHolder, position: Int) =
            holder.bind(drawerItems[position])

    override fun getItemCount(): Int = drawerItems.size

    /**
     * Throws if no item has that type; only the first match is updated, and its index picks the
     * single row to refresh.
     */
    fun updateItemCounter(itemType: NavigationItem.MenuType, counter: Int) = with(drawerItems.first { it.type == itemType }) {
        val position = drawerItems.indexOf(this)
        this.counter = counter
        notifyItemChanged(position)
    }

}
