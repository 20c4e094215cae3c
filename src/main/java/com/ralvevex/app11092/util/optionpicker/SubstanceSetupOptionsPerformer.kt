/*
 * Sets how one option in a product option picker looks for its PickerValueState, in a style that
 * marks state by tinting a stroke on the option's root view. Text options get a stroke colour, a
 * text colour resource and clickability. Colour options go first to setWhiteColorIfNeed, which
 * handles the exact value "#ffffff" with white circular drawables and returns true. Only when it
 * returns false does setupColorValueState fall back to the normal circular drawable. Selected
 * options use the brand colour for the stroke, unselected and disabled ones use white, and
 * disabled ones are also made non-clickable.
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
import com.ralvevex.app11092.util.extension.android.colorizeBackgroundStroke

class SubstanceSetupOptionsPerformer : BaseSetupOptionsPerformer() {

    override fun setupTextValueState(textView: TextView, pickerValueState: PickerValueState,
                                     brandColor: Int, rootView: View?) {
        // For example, SELECTED with a blue brandColor draws a blue stroke and keeps the primary
        // text colour. DISABLE draws a white stroke, switches to the disabled text colour and
        // turns clickability off. UNSELECTED differs from SELECTED only in its white stroke.
        when (pickerValueState) {
            PickerValueState.SELECTED -> setupSubstanceTextOption(rootView, textView, brandColor, R.color.text_color_primary_substance, true)
            PickerValueState.DISABLE -> setupSubstanceTextOption(rootView, textView, Color.WHITE, R.color.text_dimension_item_disable, false)
            PickerValueState.UNSELECTED -> setupSubstanceTextOption(rootView, textView, Color.WHITE, R.color.text_color_primary_substance, true)
        }
    }

    private fun setupSubstanceTextOption(rootView: View?, textView: TextView,
                                         strokeColor: Int, textColorRes: Int, isClickable: Boolean) {
        // With a null rootView no stroke is drawn and only text colour and clickability change.
        rootView?.colorizeBackgroundStroke(strokeColor)
        // textColorRes is a colour resource id, so it is resolved against the text view's context
        // to get the colour int that setTextColor needs.
        textView.setTextColor(ContextCompat.getColor(textView.context, textColorRes))
        // Clickability is written on every call, so a view that was bound as disabled becomes
        // clickable again when it is rebound as selected or unselected.
        textView.isClickable = isClickable
    }

    override fun setupColorValueState(pickerValueState: PickerValueState, imageView: ImageView,
                                      color: String, brandColor: Int, rootView: View?) {
        // All three drawables are obtained before the branch is known; the two white ones are used
        // only when the colour is exactly "#ffffff".
        val normalCircularDrawable = getColorNormalDrawable(imageView.context)

        val normalWhiteCircularDrawable = getColorNormalWhiteDrawable(imageView.context)
        val disableWhiteCircularDrawable = getColorDisableWhiteDrawable(imageView.context)

        // The normal white drawable also serves as the selected one
        val isWhiteColor = setWhiteColorIfNeed(imageView, normalWhiteCircularDrawable, normalWhiteCircularDrawable,
                disableWhiteCircularDrawable, pickerValueState, color, brandColor, rootView)
        // When the white handler ran, it has already set the stroke and drawable, so returning
        // here keeps the branches below from overwriting them.
        if (isWhiteColor) {
            return
        }

        when (pickerValueState) {
            PickerValueState.SELECTED -> {
                // The selected state tints the stroke with the brand colour; the others reset it to
                // white.
                rootView?.colorizeBackgroundStroke(brandColor)
                setupOptionColor(imageView, color, normalCircularDrawable, true)
            }
            PickerValueState.DISABLE -> {
                // Drawable alpha runs from 0 to 255, so 20 leaves the swatch at about 8 percent
                // opacity. It is set before the drawable is handed to setupOptionColor.
                normalCircularDrawable.alpha = 20
                rootView?.colorizeBackgroundStroke(Color.WHITE)
                setupOptionColor(imageView, color, normalCircularDrawable, false)
            }
            PickerValueState.UNSELECTED -> {
                rootView?.colorizeBackgroundStroke(Color.WHITE)
                setupOptionColor(imageView, color, normalCircularDrawable, true)
            }
        }
    }

    override fun setWhiteColorIfNeed(imageView: ImageView, selectedWhiteCircularDrawable: Drawable,
                                              normalWhiteCircularDrawable: Drawable,
                                              disableWhiteCircularDrawable: Drawable,
                                              pickerValueState: PickerValueState,
                                              color: String, brandColor: Int, rootView: View?): Boolean {
        // The comparison is exact and case-sensitive, so "#FFFFFF" or "#fff" fall through to the
        // generic colour path and this method returns false.
        if (color == "#ffffff") {
            when (pickerValueState) {
                PickerValueState.SELECTED -> {
                    rootView?.colorizeBackgroundStroke(brandColor)
                    setupWhiteColor(imageView, normalWhiteCircularDrawable, true)
                }
                PickerValueState.UNSELECTED -> {
                    rootView?.colorizeBackgroundStroke(Color.WHITE)
                    setupWhiteColor(imageView, normalWhiteCircularDrawable, true)
                }
                PickerValueState.DISABLE -> {
                    rootView?.colorizeBackgroundStroke(Color.WHITE)
                    setupWhiteColor(imageView, disableWhiteCircularDrawable, false)
                }
            }
            return true
        }
        return false
    }
}
