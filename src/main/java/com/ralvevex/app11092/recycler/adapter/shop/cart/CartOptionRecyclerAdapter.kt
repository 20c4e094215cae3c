/*
 * Shows a product's options in a RecyclerView, choosing one of two caller-supplied layouts for
 * each option. Color options use the color layout and holder, and every other option type uses the
 * text layout and holder. addAll replaces the whole list and refreshes the view. The view type
 * chosen in getItemViewType decides which holder onCreateViewHolder builds, and the same view type
 * decides the cast in onBindViewHolder.
 */
package com.ralvevex.app11092.recycler.adapter.shop.cart

import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.model.shop.productdetails.option.Option
import com.ralvevex.app11092.model.shop.productdetails.option.OptionType
import com.ralvevex.app11092.recycler.holder.shop.cart.ItemSubstanceColorOptionViewHolder
import com.ralvevex.app11092.recycler.holder.shop.cart.ItemSubstanceTextOptionViewHolder
import com.ralvevex.app11092.util.extension.android.inflate

class CartOptionRecyclerAdapter(@LayoutRes private val textTypeLayoutId: Int, @LayoutRes private val colorTypeLayoutId: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var TEXT_VIEW_TYPE = 0
    private val COLOR_VIEW_TYPE = 1

    private val optionList = ArrayList<Option>()

    /**
     * Replaces the current contents instead of appending, and then redraws every row.
     */
    fun addAll(optionList: List<Option>) {
        this.optionList.clear()
        this.optionList.addAll(optionList)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Because this when is returned as an expression and has no else branch, adding a new
        // OptionType will not compile until it is mapped here. For example, [SIZE, COLOR] gives
        // the view types [0, 1].
        return when (optionList[position].type) {
            OptionType.SIZE,
            OptionType.WEIGHT,
            OptionType.VOLUME,
            OptionType.DIAGONAL,
            OptionType.LENGTH,
            OptionType.WIDTH,
            OptionType.HEIGHT,
            OptionType.CUSTOM -> TEXT_VIEW_TYPE
            OptionType.COLOR -> COLOR_VIEW_TYPE
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TEXT_VIEW_TYPE -> ItemSubstanceTextOptionViewHolder(viewGroup.inflate(textTypeLayoutId))
            COLOR_VIEW_TYPE -> ItemSubstanceColorOptionViewHolder(viewGroup.inflate(colorTypeLayoutId))
            else -> throw IllegalStateException("There's no type that matches $viewType")
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The view type is recomputed from the option, so the cast below matches the holder that
        // onCreateViewHolder built for it.
        val viewType = getItemViewType(position)
        val option = optionList[position]
        if (viewType == TEXT_VIEW_TYPE) {
            (viewHolder as ItemSubstanceTextOptionViewHolder).bind(option)
        } else if (viewType == COLOR_VIEW_TYPE) {
            (viewHolder as ItemSubstanceColorOptionViewHolder).bind(option)
        }
    }

    override fun getItemCount(): Int = optionList.size
}
