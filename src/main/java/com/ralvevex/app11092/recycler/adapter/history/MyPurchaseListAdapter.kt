/*
 * Shows a list of purchases in a RecyclerView, with holders built by the controller's
 * mainTemplate. Tapping a row opens purchase details for that purchase's id. updatePurchases
 * replaces the list or extends it page by page, and deletePurchase removes one entry by id. Each
 * change is paired with the notify call that matches it.
 */
package com.ralvevex.app11092.recycler.adapter.history

import androidx.recyclerview.widget.RecyclerView

import android.view.ViewGroup

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app11092.recycler.holder.history.purchase.purchaselist.BaseMyPurchaseListViewHolder

class MyPurchaseListAdapter(private val menuController: MenuController) :
        RecyclerView.Adapter<BaseMyPurchaseListViewHolder>() {

    private val purchases: MutableList<PurchaseModel> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyPurchaseListViewHolder {
        return menuController.mainTemplate.createPurchaseListAdapterViewHolder(parent)
    }

    override fun onBindViewHolder(holder: BaseMyPurchaseListViewHolder, position: Int) {
        val purchaseModel = purchases[position]
        holder.bind(purchaseModel)
        // The listener is set again on every bind because holders are recycled; the captured model
        // makes each tap use the id of the row now shown.
        holder.itemView.setOnClickListener { menuController.navigationController.goPurchaseInfo(purchaseModel.id) }
    }

    override fun getItemCount() = purchases.size

    fun updatePurchases(modelList: List<PurchaseModel>, isPagination: Boolean) {
        if (!isPagination) {
            purchases.clear()
            purchases.addAll(modelList)
            notifyDataSetChanged()
        } else {
            purchases.addAll(modelList)
            // The start index is the size before appending: 20 existing plus 10 new gives start 20
            // and count 10.
            notifyItemRangeInserted(purchases.size - modelList.size, modelList.size)
        }
    }

    fun deletePurchase(purchaseId: Int) {
        // The lookup is by id, not by position; -1 means no match, and only the first entry with
        // that id is removed.
        val position = purchases.indexOfFirst { it.id == purchaseId }
        if (position != -1) {
            purchases.removeAt(position)
            notifyItemRemoved(position)
        }
    }
}
