/*
 * Base adapter that keeps a full product list and a filtered view of it. Item count and getItem
 * both use the filtered view. Every change to the full list through setData, appendData or
 * updateProduct reapplies the last filter string, so the shown rows stay filtered. Subclasses only
 * create and bind holders.
 */
package com.ralvevex.app11092.recycler.adapter.shop

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel

abstract class FilterableProductsListAdapter<T: RecyclerView.ViewHolder>
    : RecyclerView.Adapter<T>() {
    private val productsList: MutableList<ProductModel> = arrayListOf()

    /**
     * Starts as the same list object as productsList, so all products show before any filter.
     * After filterList it becomes a separate copy.
     */
    private var filteredProducts: List<ProductModel> = productsList
    var filterQueue: String = ""
        private set

    val isEmpty: Boolean
        get() = filteredProducts.isEmpty()

    /**
     * Reads the last item of the full, unfiltered list, and throws if that list is empty.
     */
    val lastItemId: Int
        get() = productsList[productsList.size - 1].id

    fun setData(productModels: List<ProductModel>) {
        productsList.clear()
        productsList.addAll(productModels)
        filterList(filterQueue)
        notifyDataSetChanged()
    }

    /**
     * Replaces the product with the same id in the full list and refilters. An unknown id is
     * ignored.
     */
    fun updateProduct(productModel: ProductModel) {
        val position = productsList.indexOfFirst { it.id == productModel.id }
        if (position != -1) {
            productsList[position] = productModel
            filterList(filterQueue)
        }
    }

    fun appendData(productModels: List<ProductModel>) {
        productsList.addAll(productModels)
        filterList(filterQueue)
        notifyDataSetChanged()
    }

    fun filterList(queue: String) {
        filterQueue = queue
        // Product names and queue are compared lowercased. An empty queue matches every product.
        filteredProducts = productsList.filter { it.name.toLowerCase().trim().contains(queue.toLowerCase()) }
        notifyDataSetChanged()
    }

    fun getItem(position: Int): ProductModel {
        return filteredProducts[position]
    }

    override fun getItemCount(): Int {
        return filteredProducts.size
    }
}
