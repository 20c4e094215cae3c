/*
 * Sets how one option in a product option picker looks for its PickerValueState, in a style that
 * shows state through backgrounds and circular drawables rather than a stroke on a root view. Text
 * options get a background drawable that is tinted unless selected, black text, clickability, and
 * a strike-through that only disabled options carry. Colour options go first to
 * setWhiteColorIfNeed, which handles the exact value "#ffffff" with its own selected, normal and
 * disabled white drawables and returns true. Otherwise setupColorValueState uses a dedicated
 * selected circular drawable or the normal one. None of the methods here reads brandColor or
 * rootView.
 */
package com.ralvevex.app11092.util.optionpicker

import android.graphics.Color
import android.graphics.Paint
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

class VioletSetupOptionsPerformer : BaseSetupOptionsPerformer() {

    override fun setupTextValueState(textView: TextView, pickerValueState: PickerValueState,
                                             brandColor: Int, rootView: View?) {
        // One drawable is obtained per call and passed to whichever helper the state picks; that
        // helper installs it as the text view's background.
        val normalDrawable = getNormalDrawable(textView.context)
        when (pickerValueState) {
            // The Color.WHITE passed here is never applied, because setupBlueberryTextOption skips
            // tinting when isSelected is true. The selected background therefore keeps the
            // drawable's own colour.
            PickerValueState.SELECTED -> setupBlueberryTextOption(textView, normalDrawable, Color.WHITE, true, true)
            PickerValueState.DISABLE -> {
                // Disabled and unselected options share the same background colour resource. They
                // differ only in clickability and in the strike-through added by
                // setupDisableTextOption.
                setupDisableTextOption(textView, normalDrawable,
                        ContextCompat.getColor(textView.context, R.color.violet_picker_text_background_color), false)
            }
            PickerValueState.UNSELECTED -> {
                setupBlueberryTextOption(textView, normalDrawable,
                        ContextCompat.getColor(textView.context, R.color.violet_picker_text_background_color), true, false)
            }
        }
    }

    private fun setupDisableTextOption(textView: TextView, drawable: Drawable, drawableColor: Int, isClickable: Boolean) {
        drawable.colorizeDrawable(drawableColor)
        textView.background = drawable
        textView.setTextColor(Color.BLACK)
        textView.isClickable = isClickable;
        // OR-ing in the flag adds the strike-through while keeping any other paint flags already
        // set on the view.
        textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    private fun setupBlueberryTextOption(textView: TextView, drawable: Drawable,
                                                  drawableColor: Int, isClickable: Boolean, isSelected: Boolean) {
        if (!isSelected) {
            drawable.colorizeDrawable(drawableColor)
        }
        textView.background = drawable
        textView.setTextColor(Color.BLACK)
        textView.isClickable = isClickable
        // AND-ing with the inverted flag clears only the strike-through, so a view that was last
        // bound as disabled loses it when rebound in another state.
        textView.paintFlags = textView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }

    override fun setupColorValueState(pickerValueState: PickerValueState, imageView: ImageView,
                                              color: String, brandColor: Int, rootView: View?) {
        val normalCircularDrawable = getColorNormalDrawable(imageView.context)

        val normalWhiteCircularDrawable = getColorNormalWhiteDrawable(imageView.context)
        val disableWhiteCircularDrawable = getColorDisableWhiteDrawable(imageView.context)
        // This selected white drawable is only reached through setWhiteColorIfNeed, for options
        // whose colour is exactly "#ffffff".
        val selectedWhiteCircularDrawable = getColorSelectedWhiteDrawable(imageView.context)

        // Selection of a non-white colour is shown by swapping to this separate drawable, since
        // nothing here draws a stroke on rootView.
        val selectedCircularDrawable = getColorSelectedColorDrawable(imageView.context)

        val isWhiteColor = setWhiteColorIfNeed(imageView, selectedWhiteCircularDrawable,
                normalWhiteCircularDrawable, disableWhiteCircularDrawable, pickerValueState, color)
        if (isWhiteColor) {
            return
        }

        when (pickerValueState) {
            PickerValueState.SELECTED -> {
                setupOptionColor(imageView, color, selectedCircularDrawable, true)
            }
            PickerValueState.DISABLE -> {
                // Drawable alpha runs from 0 to 255, so 20 leaves the disabled swatch at about 8
                // percent opacity before setupOptionColor applies the colour.
                normalCircularDrawable.alpha = 20
                setupOptionColor(imageView, color, normalCircularDrawable, false)
            }
            PickerValueState.UNSELECTED -> {
                setupOptionColor(imageView, color, normalCircularDrawable, true)
            }
        }
    }

    override fun setWhiteColorIfNeed(imageView: ImageView,
                                              selectedWhiteCircularDrawable: Drawable,
                                              normalWhiteCircularDrawable: Drawable,
                                              disableWhiteCircularDrawable: Drawable,
                                              pickerValueState: PickerValueState,
                                              color: String, brandColor: Int, rootView: View?): Boolean {
        // The match is exact and case-sensitive, so "#FFFFFF" or "#fff" are treated as ordinary
        // colours and the method returns false.
        if (color == "#ffffff") {
            when (pickerValueState) {
                PickerValueState.SELECTED -> {
                    setupWhiteColor(imageView, selectedWhiteCircularDrawable, true)
                }
                PickerValueState.UNSELECTED -> {
                    setupWhiteColor(imageView, normalWhiteCircularDrawable, true)
                }
                PickerValueState.DISABLE -> {
                    setupWhiteColor(imageView, disableWhiteCircularDrawable, false)
                }
            }
            // Returning true tells setupColorValueState that the image view is already fully set,
            // so it skips its own state branches.
            return true
        }
        return false
    }
}
