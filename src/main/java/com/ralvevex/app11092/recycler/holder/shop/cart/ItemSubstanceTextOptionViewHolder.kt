/*
 * Shows one option as two plain text fields, its name and its value, with no formatting of the
 * value.
 */
package com.ralvevex.app11092.recycler.holder.shop.cart

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.shop.productdetails.option.Option

internal class ItemSubstanceTextOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(option: Option) {
        with(itemView) {
            findViewById<TextView>(R.id.optionNameTv).text = option.name
            findViewById<TextView>(R.id.optionValueTv).text = option.value
        }
    }
}
