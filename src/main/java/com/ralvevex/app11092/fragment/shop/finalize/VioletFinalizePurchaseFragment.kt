/*
 * Gives the checkout screen a violet theme using fixed resource colors instead of a gradient.
 * Selected buttons are filled green with white text, and unselected ones use white with grey. It
 * overrides the base fragment's styling and progress hooks in the same way as the other finalize
 * fragments. It also adds a divider to the payment types list and sets up the toolbar and status
 * bar after the base view setup. The colors resolve lazily from resources, so first use needs an
 * attached context.
 */
package com.ralvevex.app11092.fragment.shop.finalize

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ViewFlipper
import androidx.core.content.ContextCompat
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11092.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app11092.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app11092.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11092.util.showTextViewsAsMandatoryBlack
import com.ralvevex.app11092.util.stylefactory.colorizeButtonComponentsBg
import com.ralvevex.app11092.util.stylefactory.rectangleCheckbox

class VioletFinalizePurchaseFragment : BaseFinalizePurchaseFragment() {

    /**
     * Also tints both checkboxes, so selected buttons and checked boxes share one green.
     */
    private val selectedColor: Int by lazy {
        ContextCompat.getColor(context!!, R.color.violet_green)
    }

    /**
     * Grey used for both the second and third color arguments of an unselected button.
     */
    private val unselectedColor: Int by lazy {
        ContextCompat.getColor(context!!, R.color.battleship_grey_text)
    }

    /**
     * Reads the same resource as selectedColor but is cached in its own lazy value.
     */
    override val termsAndPrivacyTextColor: Int by lazy {
        ContextCompat.getColor(context!!, R.color.violet_green)
    }

    override fun setMandatoryFields() {
        showTextViewsAsMandatoryBlack(phoneTv, firstNameTv, lastNameTv, emailTv)
    }

    override fun selectButton(button: Button) {
        // Both states call the same helper with different color triples. Toggling therefore
        // restyles the button in place.
        colorizeButtonComponentsBg(button, selectedColor, selectedColor, Color.WHITE)
    }

    override fun unSelectButton(button: Button) {
        colorizeButtonComponentsBg(button, Color.WHITE, unselectedColor, unselectedColor)
    }

    override fun initButtonsBackground() {
        // Log in and confirm follow brandColor rather than the fixed violet green used for
        // selection and checkboxes.
        logInBtn.colorizeBackgroundStroke(brandColor)
        confirmPurchaseBtn.colorizeBackgroundShape(brandColor)
        agreeWithTermsCb.setButtonDrawable(rectangleCheckbox(context!!, selectedColor))
        createAccountCb.setButtonDrawable(rectangleCheckbox(context!!, selectedColor))
    }

    override fun setProgressStart() {
        // Advances to the progress child of the flipper. The error and success handlers each step
        // back by one child.
        requireView().findViewById<ViewFlipper>(R.id.confirmPurchaseViewFlipper).showNext()
    }

    override fun setProgressError() {
        requireView().findViewById<ViewFlipper>(R.id.confirmPurchaseViewFlipper).showPrevious()
    }

    override fun setProgressSuccess() {
        requireView().findViewById<ViewFlipper>(R.id.confirmPurchaseViewFlipper).showPrevious()
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // The status bar view comes from this layout and is styled together with the toolbar.
        val statusBar = requireView().findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun initPaymentProviderRecycler() {
        // The base setup runs first so rvPaymentTypes is ready before the divider is added. Each
        // call adds one more decoration.
        super.initPaymentProviderRecycler()
        rvPaymentTypes.addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(context!!,
                R.drawable.recycler_payment_methods_divider_violet)))
    }

    override val layoutId: Int = R.layout.fragment_finalize_purchase_violet

    companion object {

        @JvmStatic
        fun newInstance(cart: List<ProductModel>): VioletFinalizePurchaseFragment {
            val instance = VioletFinalizePurchaseFragment()
            // ArrayList(cart) makes a new list, so later changes to the caller's list do not reach
            // the arguments.
            instance.arguments = instance.getArgumentsBundle(ArrayList(cart))
            return instance
        }
    }
}
