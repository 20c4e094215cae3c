/*
 * Violet product list that keeps the essential-style two-column grid and adds item spacing, a
 * no-results message naming the category and an item count label. After the base view setup, it
 * adds the decoration, fills the message and starts in the loading state. Each later UI state sync
 * shows the count label only for a filtered list.
 */
package com.ralvevex.app11092.fragment.shop.productlist

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.shop.ShopCategoryModel
import com.ralvevex.app11092.recycler.decoration.VioletProductListSpacesItemDecoration
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view

class VioletProductListFragment : BaseEssentialStyleProductListFragment() {

    private val noResultsMessageView by view<TextView>(R.id.no_results_found_message_view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The three padding dimensions are truncated to whole pixels. The last argument is 2, the
        // same as the inherited grid's column count.
        recyclerView.addItemDecoration(VioletProductListSpacesItemDecoration(
            resources.getDimension(R.dimen.violet_product_padding).toInt(),
            resources.getDimension(R.dimen.violet_product_padding_top_bottom).toInt(),
            resources.getDimension(R.dimen.violet_product_padding_rigth_left).toInt(),
            2))
        val name = shopCategory.name
        // The category name is formatted into the search-failed pattern once per created view.
        noResultsMessageView.text = getString(R.string.SHOP_SEARCH_FAILED_PATTERN, name)
        showLoading()
    }

    override fun syncUiWithCurrentState(uiState: BaseProductListFragment.UiState) {
        super.syncUiWithCurrentState(uiState)
        // view!! requires the fragment view to exist when a state sync happens, otherwise it
        // throws.
        view!!.findViewById<TextView>(R.id.itemsFoundLabel).let { itemsFoundLabel ->
            itemsFoundLabel.setVisible(uiState == BaseProductListFragment.UiState.SHOW_FILTERED_LIST)
            // itemCount picks the plural form and also fills the number. For example, 1 and 3 can
            // select different forms, depending on the locale's rules.
            itemsFoundLabel.text = itemsFoundLabel.resources.getQuantityString(R.plurals.ITEM_FOUND, itemCount, itemCount)
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_product_list_violet

    companion object {

        @JvmStatic
        fun newInstance(category: ShopCategoryModel) = VioletProductListFragment().apply {
            arguments = getCategoryArgumentsBundle(category)
        }
    }
}
