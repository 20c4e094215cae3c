/*
 * Shows one option as its name plus a circle filled with the option's value parsed as a color. The
 * circle gets a thin black border only when the value is white.
 */
package com.ralvevex.app11092.recycler.holder.shop.cart

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.shop.productdetails.option.Option
import com.ralvevex.app11092.util.extension.android.colorizeBackgroundShape
import de.hdodenhof.circleimageview.CircleImageView

internal class ItemSubstanceColorOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(option: Option) {
        with(itemView) {
            findViewById<TextView>(R.id.optionNameTv).text = option.name
            // The match is exact and case-sensitive, so "#FFFFFF" gets no border.
            if (option.value == WHITE_COLOR) {
                setupColorBorder(BORDER_WIDTH, Color.BLACK, this)
            } else {
                // The border is reset explicitly because a reused holder may still carry a white
                // option's border.
                setupColorBorder(0, Color.WHITE, this)
            }
            // option.value must be a color string that Color.parseColor accepts, such as #ff0000;
            // otherwise it throws IllegalArgumentException.
            findViewById<CircleImageView>(R.id.dimensionColor).colorizeBackgroundShape(Color.parseColor(option.value))
        }
    }

    private fun setupColorBorder(width: Int, color: Int, itemView: View) {
        itemView.findViewById<CircleImageView>(R.id.dimensionColor).borderWidth = width
        itemView.findViewById<CircleImageView>(R.id.dimensionColor).borderColor = color
    }

    companion object {
        private const val BORDER_WIDTH = 1
        private const val WHITE_COLOR = "#ffffff"
    }
}
