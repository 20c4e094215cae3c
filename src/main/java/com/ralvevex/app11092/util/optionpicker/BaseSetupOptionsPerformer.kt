/*
 * Provides the shared base for styling product option values. Subclasses decide, for each
 * PickerValueState, how a color swatch ImageView or a text TextView looks and whether it takes
 * clicks. The white-color check is meant to run before ordinary color handling. The two protected
 * helpers do the drawing work: they put a drawable on the view and set its clickability.
 */
package com.ralvevex.app11092.util.optionpicker

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app11092.util.parseColor

abstract class BaseSetupOptionsPerformer {
    abstract fun setupColorValueState(pickerValueState: PickerValueState, imageView: ImageView, color: String, brandColor: Int = 0, rootView: View? = null)
    abstract fun setupTextValueState(textView: TextView, pickerValueState: PickerValueState, brandColor: Int, rootView: View? = null)
    abstract fun setWhiteColorIfNeed(imageView: ImageView,
                                     selectedWhiteCircularDrawable: Drawable, normalWhiteCircularDrawable: Drawable,
                                     disableWhiteCircularDrawable: Drawable, pickerValueState: PickerValueState,
                                     color: String, brandColor: Int = 0, rootView: View? = null) : Boolean

    protected fun setupOptionColor(imageView: ImageView, color: String,
                                   drawable: Drawable, isClickable: Boolean) {
        // The drawable must be a LayerDrawable whose R.id.selected_background layer is a
        // GradientDrawable; otherwise one of the casts throws.
        val backgroundRect = (drawable as LayerDrawable).findDrawableByLayerId(R.id.selected_background) as GradientDrawable
        // Changes that layer in place, filling it with the option's color string as parsed by
        // parseColor.
        backgroundRect.setColor(parseColor(color))
        // 0xFF000000 is a Long literal, so toInt is needed to get the opaque black ARGB int used
        // for the 2-pixel outline.
        backgroundRect.setStroke(STROKE_WIDTH, 0xFF000000.toInt())
        imageView.setImageDrawable(drawable)
        imageView.isClickable = isClickable
    }

    protected fun setupWhiteColor(imageView: ImageView, drawable: Drawable, isClickable: Boolean) {
        imageView.setImageDrawable(drawable)
        imageView.isClickable = isClickable
    }

    companion object {
        /**
         * Subclasses compare against this with exact string equality, so "#FFFFFF" does not count
         * as white.
         */
        const val WHITE_COLOR = "#ffffff"
        protected const val STROKE_WIDTH = 2
        /**
         * Used as a drawable alpha after toInt, which gives 20 on the 0 to 255 scale, i.e. mostly
         * transparent.
         */
        const val ALPHA = 20f
    }
}
