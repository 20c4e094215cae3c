/*
 * Uses its own layout and tints both buttons with the menu controller's brand color through
 * colorizeButtons.
 */
package com.ralvevex.app11092.fragment.shop.shoppingdialog

import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.colorizeButtons

class BlueberryShoppingDialogFragment : BaseShoppingDialogFragment() {

    companion object {

        @JvmStatic
        fun newInstance(): BlueberryShoppingDialogFragment {
            return BlueberryShoppingDialogFragment()
        }

    }

    override fun initButton() {
        // This runs from onViewCreated, after the button views have been inflated.
        colorizeButtons(menuController.brandColor, continueShoppingBtn, goToCartBtn)
    }

    override val layoutId: Int
        get() = R.layout.content_blueberry_shopping_dialog_fragment
}
