/*
 * Uses its own layout and builds both button backgrounds from the menu controller's brand
 * gradient, a filled one for the continue button and a stroked one for the cart button.
 */
package com.ralvevex.app11092.fragment.shop.shoppingdialog

import androidx.core.content.ContextCompat
import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.stylefactory.substanceButtonBg
import com.ralvevex.app11092.util.stylefactory.substanceButtonStrokeBg

class SubstanceShoppingDialogFragment : BaseShoppingDialogFragment() {

    companion object {

        @JvmStatic
        fun newInstance(): SubstanceShoppingDialogFragment {
            return SubstanceShoppingDialogFragment()
        }

    }

    override fun initButton() {
        continueShoppingBtn.background = continueShoppingBtn.resources.substanceButtonBg(gradientColor = menuController.brandGradient)
        goToCartBtn.background = goToCartBtn.resources.substanceButtonStrokeBg(gradientColor = menuController.brandGradient)
        // Only the stroked cart button gets the primary substance text color, and the continue
        // button keeps the text color set in its layout.
        val textColorPrimary = ContextCompat.getColor(goToCartBtn.context, R.color.text_color_primary_substance)
        goToCartBtn.setTextColor(textColorPrimary)
    }

    override val layoutId: Int
        get() = R.layout.content_substance_shopping_dialog_fragment
}
