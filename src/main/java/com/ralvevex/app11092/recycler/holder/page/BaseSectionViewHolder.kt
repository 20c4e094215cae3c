/*
 * Base for page section rows. The constructor wires, once, a vertical nested list of section
 * buttons and the share toggle. bind then fills the title, description, share visibility, photos
 * and buttons for the current TabSectionsItem, and subclasses supply only initSectionPhotos. The
 * share click reads sectionItem, so bind must run before any click.
 */
package com.ralvevex.app11092.recycler.holder.page

import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.addon.TabSectionsItem
import com.ralvevex.app11092.model.eventbus.AddSectionToShareListEvent
import com.ralvevex.app11092.recycler.adapter.page.SectionButtonsRecyclerAdapter
import com.ralvevex.app11092.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app11092.util.extension.android.setVisible

import org.greenrobot.eventbus.EventBus

abstract class BaseSectionViewHolder(itemView: View,
                                     protected val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {
    /**
     * Set in bind and read by the share listener, and reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var sectionItem: TabSectionsItem

    protected val sectionNameTv = itemView.findViewById<TextView>(R.id.section_name_tv)
    protected val sectionDescriptionTv = itemView.findViewById<TextView>(R.id.section_description_tv)

    protected val buttonsRv = itemView.findViewById<RecyclerView>(R.id.buttons_recycler_view)
    protected val shareBtn = itemView.findViewById<CheckedTextView>(R.id.section_send_by_email_tv)

    /**
     * One adapter per holder, created with it and reused on every bind.
     */
    protected var sectionButtonsRecyclerAdapter = SectionButtonsRecyclerAdapter(menuController)

    init {
        buttonsRv.adapter = sectionButtonsRecyclerAdapter
        buttonsRv.layoutManager = LinearLayoutManager(itemView.context)
        // The dimension is truncated to whole pixels, for example 12.75 becomes 12.
        val deco = SpaceAfterItemsDecoration((buttonsRv.resources
                .getDimension(R.dimen.bottom_page_recycler_item_button_padding)).toInt())
        buttonsRv.addItemDecoration(deco);

        // The template prepares the checkbox first, and the setOnClickListener below then replaces
        // any click listener already on the view.
        menuController.mainTemplate.initAddonSendByEmailCheckBox(shareBtn, menuController)

        shareBtn.setOnClickListener {
            // The flipped state is posted before it is applied. For example, an unchecked box
            // posts true with the section id and then becomes checked.
            val newValue = !shareBtn.isChecked
            EventBus.getDefault().post(AddSectionToShareListEvent(newValue, sectionItem.id))

            shareBtn.isChecked = newValue
        }
    }

    fun bind(item: TabSectionsItem, isShowSharing: Boolean) {
        itemView.apply {
            sectionItem = item
            sectionNameTv.text = item.title
            sectionDescriptionTv.text = item.description

            shareBtn.setVisible(isShowSharing)

            initSectionPhotos(item)

            initSectionButtonsRecycler(item)
        }
    }

    private fun initSectionButtonsRecycler(sectionsItem: TabSectionsItem) {
        // The link flag is set before the buttons are added, so the adapter already has it when
        // the new items arrive.
        sectionButtonsRecyclerAdapter.isShowButtonAsLink = sectionsItem.displayButtonsAsLink
        sectionButtonsRecyclerAdapter.addAll(sectionsItem.buttons)
    }

    abstract fun initSectionPhotos(sectionItem: TabSectionsItem)
}
