/*
 * Backs a wish list RecyclerView, building holders through the controller's mainTemplate and
 * binding each WishModel. updateWishList replaces or appends the list, and
 * deleteProductFromWishList removes single entries. Each change is paired with a matching notify
 * call.
 */
package com.ralvevex.app11092.recycler.adapter.history

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.history.WishModel
import com.ralvevex.app11092.recycler.holder.history.wish.BaseMyWishListViewHolder

class MyWishListAdapter(private val menuController: MenuController) :
        RecyclerView.Adapter<BaseMyWishListViewHolder>() {

    private val wishes: MutableList<WishModel> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyWishListViewHolder {
        return menuController.mainTemplate.createMyWishListAdapterViewHolder(parent, menuController)
    }

    override fun onBindViewHolder(holder: BaseMyWishListViewHolder, position: Int) {
        holder.bind(wishes[position])
    }

    override fun getItemCount() = wishes.size

    fun deleteProductFromWishList(wishModel: WishModel) {
        // indexOf matches with equals, so the result depends on how WishModel defines equality;
        // only the first equal entry is removed.
        val toDelIndex = wishes.indexOf(wishModel)
        // A model that is not in the list leaves both the list and the view untouched.
        if (toDelIndex == -1) return

        wishes.removeAt(toDelIndex)
        notifyItemRemoved(toDelIndex)
    }

    fun updateWishList(modelList: List<WishModel>, isPagination: Boolean) {
        if (!isPagination) {
            wishes.clear()
            wishes.addAll(modelList)
            // A full replace redraws every row, while the pagination branch below announces only
            // the appended range, starting at the old size.
            notifyDataSetChanged()
        } else {
            wishes.addAll(modelList)
            notifyItemRangeInserted(wishes.size - modelList.size, modelList.size)
        }
    }
}
