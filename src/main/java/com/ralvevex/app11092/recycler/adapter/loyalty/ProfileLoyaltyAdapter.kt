/*
 * Shows MyLoyaltyModel rows in a RecyclerView, each inflated from item_my_loyalty and bound by
 * ProfileLoyaltyViewHolder, which also receives the shared MenuController. The adapter keeps its
 * own list, and callers fill it only through setLoyalties.
 */
package com.ralvevex.app11092.recycler.adapter.loyalty

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.account.MyLoyaltyModel
import com.ralvevex.app11092.recycler.holder.loyalty.ProfileLoyaltyViewHolder
import com.ralvevex.app11092.util.extension.android.inflate

class ProfileLoyaltyAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<ProfileLoyaltyViewHolder>() {

    private val loyalties = mutableListOf<MyLoyaltyModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileLoyaltyViewHolder {
        return ProfileLoyaltyViewHolder(parent.inflate(R.layout.item_my_loyalty), menuController)
    }

    override fun onBindViewHolder(holder: ProfileLoyaltyViewHolder, position: Int) {
        holder.bind(loyalties[position])
    }

    override fun getItemCount(): Int = loyalties.size

    /**
     * Replaces every row. Entries are copied into the adapter's own list, so later edits to
     * modelList are not seen, and an empty list leaves zero rows.
     */
    fun setLoyalties(modelList: List<MyLoyaltyModel>) {
        loyalties.clear()
        loyalties.addAll(modelList)
        notifyDataSetChanged()
    }
}
