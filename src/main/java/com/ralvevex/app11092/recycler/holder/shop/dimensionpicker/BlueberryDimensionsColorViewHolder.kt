/*
 * Dimension picker row that shows an option's name and a color circle for its value. A value equal
 * to white, ignoring case, gets a separate drawable. Any other value tints a circle drawable kept
 * for the holder with the parsed color. The divider is hidden on the selected row.
 */
package com.ralvevex.app11092.recycler.holder.shop.dimensionpicker

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.shop.productdetails.option.Option
import com.ralvevex.app11092.util.parseColor
import com.ralvevex.app11092.util.extension.android.colorizeDrawable
import com.ralvevex.app11092.util.extension.android.setVisible

import de.hdodenhof.circleimageview.CircleImageView

import timber.log.Timber

class BlueberryDimensionsColorViewHolder(itemView: View) : BaseDimensionViewHolder(itemView) {

    // Constants
    companion object {
        private const val WHITE_COLOR = "#ffffff"
    }

    /**
     * Both drawables are loaded once per holder and reused on every bind.
     */
    private val circularWhiteBackgroundDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal_for_white)
    private val circularBackgroundDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal)

    override fun bind(option: Option, isSelected: Boolean) {
        itemView.findViewById<TextView>(R.id.dimensionTitleTv).text = option.name
        val tag = option.value
        // The true argument ignores case, so "#FFFFFF" also takes the white drawable.
        if (tag.equals(WHITE_COLOR, true)) {
            itemView.findViewById<CircleImageView>(R.id.dimensionValueTv).setImageDrawable(circularWhiteBackgroundDrawable)
        } else {

            Timber.d("ColorTag%s", tag)
            // The same drawable instance is tinted again on each bind, so it carries the color of
            // the latest option bound to this holder.
            circularBackgroundDrawable!!.colorizeDrawable(parseColor(tag))
            itemView.findViewById<CircleImageView>(R.id.dimensionValueTv).setImageDrawable(circularBackgroundDrawable)
        }

        // The selected row hides its divider; every other row shows it.
        itemView.findViewById<View>(R.id.itemDivider).setVisible(!isSelected)
    }

}
