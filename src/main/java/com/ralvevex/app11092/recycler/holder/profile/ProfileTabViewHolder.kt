/*
 * Binds one profile category tab. The title comes from a string array indexed by category type,
 * and the icon, brand colour and gradient come from the menu controller. The click listener is
 * registered once in init and calls whichever callback the latest bind stored, so bind must run
 * before the first click.
 */
package com.ralvevex.app11092.recycler.holder.profile

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.account.CategoryInformationModel
import com.ralvevex.app11092.view.profiletab.BaseProfileTabView

class ProfileTabViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val baseProfileTabView: BaseProfileTabView = root.findViewById(R.id.tab_item)
    /**
     * This is replaced on every bind, so a recycled holder always calls the callback for its
     * current item.
     */
    private lateinit var onCategoryClickedListener: () -> Unit

    /**
     * Loaded once per holder; every categoryType must be a valid index into this array.
     */
    private val defaultTitles = root.resources.getStringArray(R.array.profile_category_titles)

    init {
        baseProfileTabView.setOnClickListener {
            onCategoryClickedListener()
        }
    }

    fun bind(item: CategoryInformationModel, isNewCategoryChosen: Boolean, listener: () -> Unit) {
        val categoryType = item.categoryType
        onCategoryClickedListener = listener

        with(baseProfileTabView) {
            brandColor = menuController.brandColor
            setIcon(menuController.mainTemplate.getTabIcon(categoryType))
            // For example, a categoryType of 2 picks the third entry of profile_category_titles.
            setTitle(defaultTitles[categoryType])
            // The counter is shown as plain text, so a count of 5 reads "5".
            setCounter(item.counter.toString())

            setCardGradientBackground(menuController.brandGradient)

            // Either setSelected or setDefault is called on every bind, so a reused tab never
            // keeps the previous item's selection.
            if (isNewCategoryChosen) {
                setSelected()
            } else {
                setDefault()
            }
        }
    }
}
