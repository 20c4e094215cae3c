package com.ralvevex.app11092.model.shop.productdetails

import com.ralvevex.app11092.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app11092.model.shop.productdetails.dimension.isOutOfStock
import com.ralvevex.app11092.model.shop.productdetails.option.Option

/**
 * The dimensions of a product seen as a table: each dimension is a row, each option name a column.
 * At most one value is selected per name; the selected values pick a row.
 */
class OptionsTable(private val rows: List<Dimension>) {

    enum class OptionState {
        SELECTED,
        AVAILABLE,
        DISABLED
    }

    /**
     * Option name -> its distinct values, in the order they first appear.
     */
    val nameToCardinal: Map<String, List<Option>> = LinkedHashMap<String, MutableList<Option>>().apply {
        rows.flatMap { it.options }.forEach { option ->
            val values = getOrPut(option.name) { ArrayList() }
            if (!values.contains(option)) values.add(option)
        }
    }

    private val selected = LinkedHashMap<String, Option>()

    val hasUnselectedOption: Boolean
        get() = nameToCardinal.keys.any { !selected.containsKey(it) }

    /**
     * Selects the option in place of the other value of its name, or clears it when it was
     * already selected. A disabled option is not selected.
     */
    fun toggleOption(option: Option) {
        when {
            selected[option.name] == option -> selected.remove(option.name)
            getOptionState(option) != OptionState.DISABLED -> selected[option.name] = option
        }
    }

    /**
     * The row holding every selected value, once each name has one.
     */
    fun getSelectedRow(): Dimension? {
        if (hasUnselectedOption) return null
        return rows.firstOrNull { row -> row.options.containsAll(selected.values) }
    }

    /**
     * A value is available when some in-stock row holds it together with the values selected for
     * the other names.
     */
    fun getOptionState(option: Option): OptionState {
        if (selected[option.name] == option) return OptionState.SELECTED
        val others = selected.filterKeys { it != option.name }.values
        val available = rows.any { row ->
            !row.isOutOfStock() && row.options.contains(option) && row.options.containsAll(others)
        }
        return if (available) OptionState.AVAILABLE else OptionState.DISABLED
    }
}
