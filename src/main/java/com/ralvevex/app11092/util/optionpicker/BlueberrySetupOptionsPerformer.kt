/*
 * Styles option values with a fixed palette. Text options get a background tinted with the brand
 * color when selected and white otherwise, plus grey text shades for the unselected and disabled
 * states. Color swatches first go through setWhiteColorIfNeed, which handles the exact "#ffffff"
 * value with dedicated circular drawables. Only when it returns false does the code fall through
 * to the layered color drawable. Drawables are obtained from util getters on every call, and the
 * rootView argument is never read here.
 */
package com.ralvevex.app11092.util.optionpicker

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app11092.util.getColorDisableWhiteDrawable
import com.ralvevex.app11092.util.getColorNormalDrawable
import com.ralvevex.app11092.util.getColorNormalWhiteDrawable
import com.ralvevex.app11092.util.getColorSelectedColorDrawable
import com.ralvevex.app11092.util.getColorSelectedWhiteDrawable
import com.ralvevex.app11092.util.getNormalDrawable
import com.ralvevex.app11092.util.extension.android.colorizeDrawable

class BlueberrySetupOptionsPerformer : BaseSetupOptionsPerformer() {

    override fun setupTextValueState(textView: TextView, pickerValueState: PickerValueState, brandColor: Int, rootView: View?) {
        val context = textView.context
        val normalDrawable = getNormalDrawable(context)

        // Only DISABLE turns clicks off; any other state reaches the empty else branch and leaves
        // the view unchanged.
        when (pickerValueState) {
            // A selected option inverts the scheme: brand-colored background with white text,
            // where the other states use a white background with grey text.
            PickerValueState.SELECTED -> setupBlueberryTextOption(textView, normalDrawable, brandColor, Color.WHITE, true)
            PickerValueState.UNSELECTED -> setupBlueberryTextOption(textView, normalDrawable, Color.WHITE,
                    ContextCompat.getColor(textView.context, R.color.text_blue_grey_2), true)
            PickerValueState.DISABLE -> setupBlueberryTextOption(textView, normalDrawable, Color.WHITE,
                    ContextCompat.getColor(textView.context, R.color.text_dimension_item_disable), false)
            else -> {
            }
        }
    }

    /**
     * drawableColor tints the background drawable before it is attached, and textColor only
     * affects the label.
     */
    private fun setupBlueberryTextOption(textView: TextView, drawable: Drawable,
                                         drawableColor: Int, textColor: Int, isClickable: Boolean) {
        drawable.colorizeDrawable(drawableColor)
        textView.background = drawable
        textView.setTextColor(textColor)
        textView.isClickable = isClickable
    }

    override fun setupColorValueState(pickerValueState: PickerValueState, imageView: ImageView, color: String, brandColor: Int, rootView: View?) {
        val context = imageView.context
        val normalColorDrawable = getColorNormalDrawable(context)

        val normalWhiteCircularDrawable = getColorNormalWhiteDrawable(imageView.context)
        val disableWhiteCircularDrawable = getColorDisableWhiteDrawable(imageView.context)
        val selectedWhiteCircularDrawable = getColorSelectedWhiteDrawable(imageView.context)
        val selectedColorDrawable = getColorSelectedColorDrawable(imageView.context)

        // Only color is passed on, so brandColor and rootView keep their defaults; a true result
        // means the view has already been styled.
        val isWhiteColorSetuped = setWhiteColorIfNeed(imageView, selectedWhiteCircularDrawable, normalWhiteCircularDrawable, disableWhiteCircularDrawable, pickerValueState, color)

        // Returning early stops a white swatch from being overwritten with the ordinary color
        // drawable.
        if (isWhiteColorSetuped) {
            return
        }

        when (pickerValueState) {
            PickerValueState.SELECTED -> setupOptionColor(imageView, color, selectedColorDrawable, true)
            PickerValueState.UNSELECTED -> setupOptionColor(imageView, color, normalColorDrawable, true)
            PickerValueState.DISABLE -> {
                // A disabled swatch reuses the normal drawable at alpha 20 of 255 rather than a
                // separate disabled drawable, and it is made non-clickable below.
                normalColorDrawable.alpha = ALPHA.toInt()
                setupOptionColor(imageView, color, normalColorDrawable, false)
            }
            else -> {
            }
        }
    }

    override fun setWhiteColorIfNeed(imageView: ImageView,
                                     selectedWhiteCircularDrawable: Drawable, normalWhiteCircularDrawable: Drawable,
                                     disableWhiteCircularDrawable: Drawable, pickerValueState: PickerValueState,
                                     color: String, brandColor: Int, rootView: View?): Boolean {
        // This check is case-sensitive; it returns true even for states that hit the empty else
        // branch, where nothing is drawn.
        if (color == WHITE_COLOR) {
            when (pickerValueState) {
                PickerValueState.SELECTED -> setupWhiteColor(imageView, selectedWhiteCircularDrawable, true)
                PickerValueState.UNSELECTED -> setupWhiteColor(imageView, normalWhiteCircularDrawable, true)
                PickerValueState.DISABLE -> setupWhiteColor(imageView, disableWhiteCircularDrawable, false)
                else -> {
                }
            }
            return true
        }

        return false
    }
}
