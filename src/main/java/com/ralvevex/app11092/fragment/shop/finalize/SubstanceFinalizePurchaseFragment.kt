/*
 * Styles the shared checkout screen of BaseFinalizePurchaseFragment with the brand gradient from
 * menuController. Selected and unselected buttons swap between a filled gradient with white text
 * and a gradient outline with black text. Checkboxes and terms text use the solid brand color.
 * Purchase progress is shown by stepping a ViewFlipper forward on start and back on error or
 * success. A second start before either outcome would move the flipper one more child ahead.
 */
package com.ralvevex.app11092.fragment.shop.finalize

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ViewFlipper
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.settings.brandgradient.BrandGradient
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11092.util.initSubstanceToolbar
import com.ralvevex.app11092.util.showTextViewsAsMandatoryBlack
import com.ralvevex.app11092.util.stylefactory.rectangleCheckbox
import com.ralvevex.app11092.util.stylefactory.substanceButtonBg
import com.ralvevex.app11092.util.stylefactory.substanceButtonStrokeBg
import com.ralvevex.app11092.view.coupon.SubstanceCouponView
import com.ralvevex.app11092.view.substance.SubstanceToolbarLayout

class SubstanceFinalizePurchaseFragment : BaseFinalizePurchaseFragment() {

    /**
     * Read from menuController only on first access, then reused. The select, unselect and initial
     * button styling therefore all draw the same gradient.
     */
    private val brandGradientColor: BrandGradient by lazy {
        menuController.brandGradient
    }

    /**
     * Uses the solid brand color, not the gradient, so the links match the checkboxes.
     */
    override val termsAndPrivacyTextColor: Int by lazy {
        brandColor
    }

    override fun setMandatoryFields() {
        showTextViewsAsMandatoryBlack(phoneTv, firstNameTv, lastNameTv, emailTv)
    }

    /**
     * The filled gradient with white text marks the selected choice. unSelectButton sets both the
     * background and the text color back, so toggling stays consistent.
     */
    override fun selectButton(button: Button) {
        button.background = substanceButtonBg(button.resources, brandGradientColor)
        button.setTextColor(Color.WHITE)
    }

    override fun unSelectButton(button: Button) {
        button.background = substanceButtonStrokeBg(button.resources, brandGradientColor)
        button.setTextColor(Color.BLACK)
    }

    override fun initButtonsBackground() {
        logInBtn.background = substanceButtonStrokeBg(resources, brandGradientColor)
        (couponView as SubstanceCouponView).setApplyCouponButtonColor(brandGradientColor)
        // context!! throws if this runs while the fragment is detached from its host.
        agreeWithTermsCb.setButtonDrawable(rectangleCheckbox(context!!, brandColor))
        createAccountCb.setButtonDrawable(rectangleCheckbox(context!!, brandColor))
        confirmPurchaseBtn.background = substanceButtonBg(resources, brandGradientColor)
    }

    override fun setProgressStart() {
        // Moves from the confirm button child to the progress child. Both the error and success
        // handlers step back to it.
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
        // requireView is valid here because onViewCreated runs after the view exists. The toolbar
        // is initialised after the base setup.
        val layout = requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)
        initSubstanceToolbar(menuController, layout, toolbar)
    }

    override val layoutId: Int = R.layout.fragment_finalize_purchase_substance

    companion object {

        @JvmStatic
        fun newInstance(cart: List<ProductModel>): SubstanceFinalizePurchaseFragment {
            // Passes the cart list to getArgumentsBundle as given, without copying it first.
            val instance = SubstanceFinalizePurchaseFragment()
            instance.arguments = instance.getArgumentsBundle(cart)
            return instance
        }
    }
}
