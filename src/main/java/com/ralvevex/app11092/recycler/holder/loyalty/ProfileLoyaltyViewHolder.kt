/*
 * Keeps the two text views of a loyalty row, looked up once when the holder is created, and fills
 * them from a MyLoyaltyModel on each bind.
 */
package com.ralvevex.app11092.recycler.holder.loyalty

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.account.MyLoyaltyModel

class ProfileLoyaltyViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {
    private val loyaltyDescriptionView: TextView = root.findViewById(R.id.loyalty_description)
    private val loyaltyValueView: TextView = root.findViewById(R.id.loyalty_value)

    /**
     * Both views are rewritten on every call, so a recycled row never keeps the previous model's
     * texts.
     */
    fun bind(model: MyLoyaltyModel) {
        loyaltyDescriptionView.setText(model.discountDescription)
        loyaltyValueView.setText(model.discountValue)
    }
}
