/*
 * Lists the products of a purchase. The main template itself creates each row's view holder, so
 * the concrete holder type and layout are chosen there. setModelList replaces the adapter's copy
 * of the items and redraws all rows.
 */
package com.ralvevex.app11092.recycler.adapter.profile

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.history.PurchaseAppProduct
import com.ralvevex.app11092.recycler.holder.history.purchase.purchaseinfoproduct.BaseMyPurchaseInfoProductViewHolder

class MyPurchaseInfoProductAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<BaseMyPurchaseInfoProductViewHolder>() {

    private val modelList = mutableListOf<PurchaseAppProduct>()

    fun setModelList(modelList: MutableList<PurchaseAppProduct>){
        this.modelList.clear()
        this.modelList.addAll(modelList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyPurchaseInfoProductViewHolder {
        // Every row goes through the same factory call, because viewType is not used.
        return menuController.mainTemplate
                .createMyPurchaseInfoProductAdapterViewHolder(parent, menuController)
    }

    override fun onBindViewHolder(holder: BaseMyPurchaseInfoProductViewHolder, position: Int) {
        holder.bindModel(modelList[position])
    }

    override fun getItemCount(): Int {
        return modelList.size
    }
}
