/*
 * Shows TabSectionsItem sections in a RecyclerView and picks the row layout from the size of the
 * list. A lone section gets the main template's single-page holder, and two or more sections get
 * multi-section holders. updateItems either replaces or appends sections and then redraws every
 * row, so a change of type also reaches rows already on screen. Each bind passes the isShowSharing
 * flag that is fixed at construction.
 */
package com.ralvevex.app11092.recycler.adapter.page

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.addon.TabSectionsItem
import com.ralvevex.app11092.recycler.holder.page.BaseSectionViewHolder
import com.ralvevex.app11092.recycler.holder.page.ItemMultiSectionViewHolder
import com.ralvevex.app11092.util.extension.android.inflate

class SectionRecyclerAdapter(private val menuController: MenuController,
                             private val isShowSharing: Boolean)
    : RecyclerView.Adapter<BaseSectionViewHolder>() {

    private val sectionList = mutableListOf<TabSectionsItem>()

    /**
     * With pagination false the list is replaced, and with true the sections are appended. For
     * example, 1 section shown plus 3 new ones gives 4 rows.
     */
    fun updateItems(sections: List<TabSectionsItem>, pagination: Boolean) {
        sectionList.apply {
            if (!pagination) {
                clear()
            }
            addAll(sections)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSectionViewHolder {
        return when (viewType) {
            SINGLE_SECTION_VIEW_TYPE ->
                menuController.mainTemplate.getItemSinglePageViewHolder(menuController, parent)
            MULTI_SECTION_VIEW_TYPE ->
                ItemMultiSectionViewHolder(parent.inflate(menuController.mainTemplate.getItemMultiSelectionLayoutId()), menuController)
            else -> throw IllegalArgumentException("No item view type found")
        }
    }

    override fun getItemCount(): Int {
        return sectionList.size
    }

    override fun onBindViewHolder(holder: BaseSectionViewHolder, position: Int) {
        holder.bind(sectionList[position], isShowSharing)
    }

    /**
     * This depends on itemCount, not on the position. A count of 0 or 1 gives
     * SINGLE_SECTION_VIEW_TYPE, and a count of 2 or more gives MULTI_SECTION_VIEW_TYPE for every
     * row.
     */
    override fun getItemViewType(position: Int): Int {
        if (itemCount <= 1) return SINGLE_SECTION_VIEW_TYPE
        return MULTI_SECTION_VIEW_TYPE
    }

    companion object {
        private const val SINGLE_SECTION_VIEW_TYPE = 0
        private const val MULTI_SECTION_VIEW_TYPE = 1
    }
}
