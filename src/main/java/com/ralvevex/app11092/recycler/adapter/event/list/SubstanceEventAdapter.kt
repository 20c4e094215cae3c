/*
 * Shows every event in one layout with a single view holder type. It leaves getItemViewType as the
 * default, so all rows share one view type, and whole-row taps are still handled by the base
 * adapter's bind step.
 */
package com.ralvevex.app11092.recycler.adapter.event.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.recycler.holder.event.list.BaseEventViewHolder
import com.ralvevex.app11092.recycler.holder.event.list.EventSubstanceViewHolder

class SubstanceEventAdapter(
        menuController: MenuController,
        onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
        onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
        onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
        onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener)
    : BaseEventAdapter(
        menuController,
        onEventItemClickListener,
        onEventShareItemClickListener,
        onEventAttendItemClickListener,
        onEventLocationClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseEventViewHolder {
        // The viewType argument is ignored, because every row inflates the same layout.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_event_substance, parent, false)
        // Passes the menu controller and all three non-row listeners, so share, attend and
        // location actions can come from any row.
        return EventSubstanceViewHolder(
                itemView,
                menuController,
                onEventShareItemClickListener,
                onEventAttendItemClickListener,
                onEventLocationClickListener)
    }
}
