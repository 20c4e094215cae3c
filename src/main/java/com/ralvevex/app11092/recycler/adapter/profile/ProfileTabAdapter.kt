/*
 * Draws the profile's category tabs, each with a counter taken from AppProfile, and tracks which
 * tab is chosen. addCategory appends tabs and decreaseCounter lowers one tab's count. A click on a
 * different tab moves the highlight and reports the clicked position to onCategoryChangedListener.
 */
package com.ralvevex.app11092.recycler.adapter.profile

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.account.AppProfile
import com.ralvevex.app11092.model.account.CategoryInformationModel
import com.ralvevex.app11092.recycler.holder.profile.ProfileTabViewHolder
import com.ralvevex.app11092.util.extension.android.inflate

class ProfileTabAdapter(
        private val menuController: MenuController,
        private val appProfile: AppProfile,
        private val onCategoryChangedListener: (categoryType: Int) -> Unit)
    : RecyclerView.Adapter<ProfileTabViewHolder>() {

    companion object {
        private const val NO_PICKED = 0
    }

    /**
     * Starts at 0, so the tab at position 0 is drawn as chosen before any click.
     */
    var lastChosenPosition: Int = NO_PICKED
        set(value) {
            // Assigning -1, which positionOf returns for an absent type, is ignored and the
            // current choice stays.
            if (value != -1) {
                field = value
            }
        }

    private val modelList = mutableListOf<CategoryInformationModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileTabViewHolder {
        return ProfileTabViewHolder(parent.inflate(menuController.mainTemplate.getTabLayoutId()), menuController)
    }

    override fun onBindViewHolder(holder: ProfileTabViewHolder, position: Int) {
        holder.bind(modelList[position], lastChosenPosition == position, onCategoryClickRegister(position))
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    fun addCategory(tabCategory: Int) {
        modelList.add(CategoryInformationModel(tabCategory))
        val model = modelList.first { it.categoryType == tabCategory }

        // Type codes map to profile totals: 0 feeds, 1 purchases, 2 bookings and 3 wishes, and any
        // other code throws.
        model.counter = when (tabCategory) {
            0 -> appProfile.amountOfFeeds
            1 -> appProfile.amountOfPurchases
            2 -> appProfile.amountOfBookings
            3 -> appProfile.amountOfWishes
            else -> throw IllegalArgumentException("$tabCategory is not supported")
        }
        notifyDataSetChanged()
    }

    /** The position of the tab of this type, or -1. */
    fun positionOf(categoryType: Int) = modelList.indexOfFirst { it.categoryType == categoryType }

    fun decreaseCounter(categoryType: Int) {
        val index = modelList.indexOfFirst { it.categoryType == categoryType }
        // An absent type leaves all tabs unchanged. Otherwise only the matching row is rebound.
        if (index == -1) return
        val model = modelList[index]
        model.counter--
        notifyItemChanged(index)
    }

    private fun onCategoryClickRegister(position: Int): () -> Unit {
        return {
            // Clicking the tab that is already chosen does nothing. The listener receives the
            // position, not the category type.
            if (lastChosenPosition != position) {
                updateLastChosenPosition(position)
                onCategoryChangedListener(position)
            }
        }
    }

    private fun updateLastChosenPosition(position: Int) {
        // Both rows are notified before the field changes, but the rebind runs later and reads the
        // new value. Going from 0 to 2, row 2 becomes highlighted and row 0 loses it.
        notifyItemChanged(position)
        notifyItemChanged(lastChosenPosition)
        lastChosenPosition = position
    }
}
