/*
 * Shows a product's options as one flat RecyclerView list in which each group title is followed by
 * that group's text or color option rows. The list is built once from the OptionsTable: group
 * names are sorted, and a null marker is inserted before each group's options. View types and
 * bindings are then chosen from that list. A click on any option toggles it in the shared table
 * and rebinds every row, so each holder reads its current state back from the table. Callers read
 * the resulting selection through selectedDimension and hasUnselectedOption.
 */
package com.ralvevex.app11092.fragment.shop.productdetails.optionslist

import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.shop.productdetails.OptionsTable
import com.ralvevex.app11092.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app11092.model.shop.productdetails.option.Option
import com.ralvevex.app11092.model.shop.productdetails.option.OptionType
import com.ralvevex.app11092.util.dp2px
import com.ralvevex.app11092.util.extension.android.inflate

class ProductOptionsAdapter(private val optionsTable: OptionsTable,
                            menuController: MenuController) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var recyclerView: RecyclerView

    /**
     * Lazy because it needs recyclerView's context, which is only set in onAttachedToRecyclerView.
     * The first option holder that is created triggers it.
     */
    private val backgroundColors by lazy {
        menuController.shopTemplate.createProductOptionBackgroundColors(recyclerView.context, menuController)
    }

    private val textColors by lazy {
        menuController.shopTemplate.createProductOptionTextColors(recyclerView.context, menuController)
    }

    private val optionFont = menuController.shopTemplate.getTextOptionFont()
    private val titleFont = menuController.shopTemplate.getOptionTitleFont()
    private val titleMarginTopDp = menuController.shopTemplate.getOptionTitleMarginTopDp()

    var maxSpanCount = 0
    /**
     * Shared by every option holder. It toggles the option in the table, then rebinds the whole
     * list, because each row's state is read from the table.
     */
    private val onItemClickListener = { optionModel: Option ->
        optionsTable.toggleOption(optionModel)
        notifyDataSetChanged()
    }

    /**
     * Group names in the keys' natural order. This fixes the order in which groups appear in the
     * list.
     */
    private val titles = optionsTable.nameToCardinal.keys.toMutableList().apply { sort() }

    val selectedDimension: Dimension?
        get() = optionsTable.getSelectedRow()

    val hasUnselectedOption: Boolean
        get() = optionsTable.hasUnselectedOption

    // A null entry marks a group title, followed by the options of that group
    private val indexToOption = ArrayList<Option?>().apply {
        // For group A with options a1 and a2 and group B with b1, this gives [null, a1, a2, null,
        // b1], so getItemCount returns 5.
        for (title in titles) {
            add(null)
            optionsTable.nameToCardinal.getValue(title).forEach { add(it) }
        }
    }

    /**
     * Must run before the lazy colors are read. RecyclerView calls it when the adapter is set.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun getItemViewType(position: Int): Int {
        val option = indexToOption[position]
        return when {
            option == null -> TITLE
            option.type == OptionType.COLOR -> OPTION_COLOR
            option.type == OptionType.COLOR -> throw IllegalStateException()
            else -> OPTION_TEXT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TITLE -> TitleViewHolder(parent.inflate(R.layout.item_product_option_group_title).apply {
                val titleView = this as TextView
                titleView.typeface = ResourcesCompat.getFont(parent.context, titleFont)
                (titleView.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                        dp2px(parent.resources, titleMarginTopDp)
            })
            OPTION_TEXT -> TextViewHolder(createTextOptionView(parent), backgroundColors, textColors, onItemClickListener)
            OPTION_COLOR -> ColorViewHolder(parent.inflate(R.layout.item_product_option_color), backgroundColors, onItemClickListener)
            else -> throw IllegalArgumentException("Illegal viewType=$viewType")
        }
    }

    fun createTextOptionView(parent: ViewGroup): TextView {
        val textOptionView = parent.inflate(R.layout.item_product_option_text) as TextView
        textOptionView.typeface = ResourcesCompat.getFont(parent.context, optionFont)
        return textOptionView
    }

    override fun getItemCount(): Int = indexToOption.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val option = indexToOption[position]
        if (holder is TitleViewHolder) {
            // The title row shows the name of the next entry, which is the first option of its
            // group. Each group therefore needs at least one option for this to bind.
            holder.bind(indexToOption[position + 1]!!.name)
        } else if (holder is ItemViewHolder) {
            // Only title positions hold null, so option is non-null here. Its state is fetched
            // from the table on every bind.
            holder.bind(option!!, optionsTable.getOptionState(option))
        }
    }

    /**
     * Returns null at title positions.
     */
    fun getItem(position: Int): Option? = indexToOption[position]

    companion object {
        const val TITLE = 0
        const val OPTION_TEXT = 1
        const val OPTION_COLOR = 2

        /**
         * An adapter over the option table built from the product's dimensions.
         */
        fun create(dimensions: List<Dimension>, menuController: MenuController) =
                ProductOptionsAdapter(OptionsTable(dimensions), menuController)
    }
}
