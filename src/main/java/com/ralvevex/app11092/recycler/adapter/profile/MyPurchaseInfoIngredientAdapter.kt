/*
 * Lists the products of a purchase using the main template's ingredient row layout. setModelList
 * copies the given PurchaseAppProduct items into the adapter's own list and redraws every row.
 * Each row's view holder, which also receives menuController, binds one product.
 */
package com.ralvevex.app11092.recycler.adapter.profile

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.history.PurchaseAppProduct
import com.ralvevex.app11092.recycler.holder.profile.MyPurchaseInfoIngredientViewHolder
import com.ralvevex.app11092.util.extension.android.inflate

class MyPurchaseInfoIngredientAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<MyPurchaseInfoIngredientViewHolder>() {
    /**
     * The adapter owns this list, so later edits to the list passed to setModelList are not shown
     * until it is called again.
     */
    private val modelList = mutableListOf<PurchaseAppProduct>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyPurchaseInfoIngredientViewHolder {
        return MyPurchaseInfoIngredientViewHolder(parent.inflate(menuController.mainTemplate.getPurchaseInfoProductIngredientLayoutId()), menuController)
    }

    override fun onBindViewHolder(holder: MyPurchaseInfoIngredientViewHolder, position: Int) {
        holder.bindModel(modelList[position])
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    fun setModelList(modelList: MutableList<PurchaseAppProduct>) {
        this.modelList.clear()
        this.modelList.addAll(modelList)
        notifyDataSetChanged()
    }
}
