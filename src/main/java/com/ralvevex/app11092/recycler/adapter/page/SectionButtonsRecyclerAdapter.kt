/*
 * Lists ButtonsItem entries either as button-link rows or as text-link rows. The flag
 * isShowButtonAsLink decides the view type for every position, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder casts back to it, so both methods rely on getItemViewType.
 * Items arrive through addAll, which replaces the whole list and redraws every row.
 */
package com.ralvevex.app11092.recycler.adapter.page

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.addon.ButtonsItem
import com.ralvevex.app11092.recycler.holder.page.ItemButtonLinkViewHolder
import com.ralvevex.app11092.recycler.holder.page.ItemTextLinkViewHolder
import com.ralvevex.app11092.util.extension.android.inflate

/**
 * Every row has the same view type, picked by isShowButtonAsLink, so one list never mixes the two
 * holder kinds.
 */
class SectionButtonsRecyclerAdapter(private val menuController: MenuController) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Setting this does not notify the adapter, so rows that already exist keep their holder kind
     * until a refresh such as addAll rebinds them.
     */
    internal var isShowButtonAsLink: Boolean = false
    private val buttonsList = mutableListOf<ButtonsItem>()

    fun addAll(buttons: List<ButtonsItem>) {
        buttonsList.clear()
        buttonsList.addAll(buttons)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            BUTTON_LINK_VIEW_TYPE -> ItemButtonLinkViewHolder(parent.inflate(R.layout.item_section_button_link), menuController)
            // The text-link layout id comes from the MenuController's main template rather than a
            // fixed resource.
            TEXT_LINK_VIEW_TYPE -> ItemTextLinkViewHolder(parent.inflate(menuController.mainTemplate.getItemTextLinkLayoutId()), menuController)
            else -> throw IllegalArgumentException()
        }
    }

    override fun getItemCount(): Int {
        return buttonsList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            BUTTON_LINK_VIEW_TYPE -> (holder as ItemButtonLinkViewHolder).bind(buttonsList[position])
            TEXT_LINK_VIEW_TYPE -> (holder as ItemTextLinkViewHolder).bind(buttonsList[position])
        }
    }

    /**
     * The position is ignored. True gives TEXT_LINK_VIEW_TYPE and false gives
     * BUTTON_LINK_VIEW_TYPE for every row, so this method never yields a value that reaches the
     * else branch in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (isShowButtonAsLink) {
            true -> TEXT_LINK_VIEW_TYPE
            false -> BUTTON_LINK_VIEW_TYPE
        }
    }

    companion object {
        private const val BUTTON_LINK_VIEW_TYPE = 0
        private const val TEXT_LINK_VIEW_TYPE = 1
    }
}
