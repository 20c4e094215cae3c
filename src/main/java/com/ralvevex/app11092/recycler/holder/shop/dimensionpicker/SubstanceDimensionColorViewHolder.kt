/*
 * Dimension picker row that shows only a color circle for an option's value. White, compared
 * without case, gets its own drawable. Any other value tints a circle drawable kept for the
 * holder.
 */
package com.ralvevex.app11092.recycler.holder.shop.dimensionpicker

import android.graphics.Color
import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.shop.productdetails.option.Option
import com.ralvevex.app11092.util.extension.android.colorizeDrawable

import de.hdodenhof.circleimageview.CircleImageView

class SubstanceDimensionColorViewHolder(itemView: View) : BaseDimensionViewHolder(itemView) {

    // Constants
    companion object {
        private const val WHITE_COLOR = "#ffffff"
    }

    private val circularWhiteBackgroundDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal_for_white)
    private var circularBackgroundDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal)

    override fun bind(option: Option, isSelected: Boolean) {
        val tag = option.value
        if (tag.equals(WHITE_COLOR, true)) {
            itemView.findViewById<CircleImageView>(R.id.dimensionColorIv).setImageDrawable(circularWhiteBackgroundDrawable)
        } else {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for a value it cannot read, so the bind fails on such
            // input.
            circularBackgroundDrawable!!.colorizeDrawable(Color.parseColor(tag))
            itemView.findViewById<CircleImageView>(R.id.dimensionColorIv).setImageDrawable(circularBackgroundDrawable)
        }
    }

}
