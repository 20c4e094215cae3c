/*
 * Shows a product's dimension options in a grid RecyclerView and keeps the product's picked
 * dimension in step with the adapter's selection. An off-screen text item is measured to decide
 * how many columns fit the list's width and how many columns each text option spans. The grid
 * layout manager and adapter are attached only on the first pre-draw, once the list has a width,
 * so the span helpers that cast the layout manager work only after that. Callers read the current
 * selection and whether any option is still unpicked through the two properties.
 */
package com.ralvevex.app11092.fragment.shop.productdetails.base

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.shop.productdetails.optionslist.ProductOptionsAdapter
import com.ralvevex.app11092.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app11092.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app11092.util.extension.android.doOnPreDraw

import kotlin.math.floor
import kotlin.math.min

class OptionsController(private val productModel: BaseProductModel,
                        private val productOptionsRv: RecyclerView,
                        menuController: MenuController) {

    /**
     * Copies the adapter's selection into the product model on every full data change
     * notification; the adapter is read only when this fires, so its later declaration is fine.
     */
    private val pickedDimensionObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            productModel.pickedDimension = productOptionsAdapter.selectedDimension
        }
    }
    private val productOptionsAdapter = ProductOptionsAdapter.create(productModel.dimensions!!, menuController)
    /**
     * Initializers run in declaration order, so this block must stay after the adapter property;
     * the product's dimensions must be non-null or construction throws.
     */
    init {
        productOptionsAdapter.registerAdapterDataObserver(pickedDimensionObserver)
    }
    private val dummyTextItem = productOptionsAdapter.createTextOptionView(productOptionsRv.parent as ViewGroup)

    init {
        // Span count depends on the measured width, so set up the grid once the list is laid out
        productOptionsRv.doOnPreDraw {
            it.layoutManager = createOptionsLayoutManager(productOptionsRv)
            it.adapter = productOptionsAdapter
        }
    }

    private fun getMaxSpanCount() = (productOptionsRv.layoutManager as GridLayoutManager).spanCount
    private fun getSpanWidth() : Float {
        val containerWidth = productOptionsRv.width
        val spanCount = getMaxSpanCount()
        return 1f * containerWidth / spanCount
    }

    val selectedDimension: Dimension?
        get() = productOptionsAdapter.selectedDimension
    val hasUnselectedOption: Boolean
        get() = productOptionsAdapter.hasUnselectedOption

    private fun createOptionsLayoutManager(view: ViewGroup): GridLayoutManager {
        val containerWidth = view.width
        val itemWidth = getItemWidth()
        // Integer division rounds down: a 1000 px wide list with 120 px measured items gives 8
        // columns, and the adapter is told the same count.
        val spanCount = containerWidth / itemWidth
        productOptionsAdapter.maxSpanCount = spanCount
        val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                var spanSize = 1
                val itemViewType = productOptionsAdapter.getItemViewType(position)
                when (itemViewType) {
                    0 -> {
                        spanSize = getMaxSpanCount()
                    }
                    1 -> {
                        spanSize = calculateSpanSizeForText(position)
                    }
                    2 -> {
                        spanSize = 1
                    }
                    else -> {
                        throw IllegalStateException("Unexpected item type=$itemViewType")
                    }
                }
                return spanSize
            }
        }
         return GridLayoutManager(view.context, spanCount).apply { this.spanSizeLookup = spanSizeLookup }
    }

    private fun calculateSpanSizeForText(position: Int): Int {
        val option = productOptionsAdapter.getItem(position)
        dummyTextItem.text = option?.value
        val textWidth = getItemWidth()
        // With 8 columns on a 1000 px list each span is 125 px, so a 300 px text gets floor(2.4) +
        // 1 = 3 spans, capped at the whole row.
        return min(floor(textWidth.toDouble() / getSpanWidth()).toInt() + 1, getMaxSpanCount())
    }

    private fun getItemWidth(): Int {
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        dummyTextItem.measure(widthMeasureSpec, heightMeasureSpec)
        // The item's layout params must be margin params, and the margins are added so the spacing
        // counts toward the width.
        val params = dummyTextItem.layoutParams as ViewGroup.MarginLayoutParams
        val horizontalMargin = params.leftMargin + params.rightMargin
        return dummyTextItem.measuredWidth + horizontalMargin
    }
}
