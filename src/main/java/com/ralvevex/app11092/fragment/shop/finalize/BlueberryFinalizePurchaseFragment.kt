/*
 * Blueberry-themed version of the finalize-purchase screen. It supplies its own layout and fills
 * the styling and progress hooks of BaseFinalizePurchaseFragment with brand-colored buttons, round
 * checkboxes and a circular progress confirm button. Selected and unselected button looks are a
 * matched pair: a filled brand color with white text, or a brand-colored border with black text.
 * The confirm button is looked up through requireView on every call, so all its methods need a
 * created view. newInstance is the way to build it, because it stores the cart in the fragment
 * arguments.
 */
package com.ralvevex.app11092.fragment.shop.finalize

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.core.content.ContextCompat

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11092.util.colorizeButtons
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11092.util.showTextViewsAsMandatoryRed
import com.ralvevex.app11092.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app11092.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app11092.util.stylefactory.roundCheckbox
import com.ralvevex.app11092.view.coupon.BlueberryCouponView
import com.ralvevex.app11092.view.cpb.CircularProgressButton

class BlueberryFinalizePurchaseFragment : BaseFinalizePurchaseFragment() {

    /**
     * Lazy, so the color is only resolved on first use; context!! throws if that first use happens
     * while the fragment is detached.
     */
    private val unselectedColor by lazy { ContextCompat.getColor(context!!, R.color.blueberry_black) }

    override val layoutId: Int
        get() = R.layout.fragment_finalize_purchase_blueberry

    /**
     * Same lazy rule as unselectedColor: the first read must happen while the fragment is
     * attached.
     */
    override val termsAndPrivacyTextColor by lazy { ContextCompat.getColor(context!!, R.color.violet_green) }

    /**
     * Marks the phone, first name, last name and email labels as required.
     */
    override fun setMandatoryFields() {
        showTextViewsAsMandatoryRed(phoneTv, firstNameTv, lastNameTv, emailTv)
    }

    override fun selectButton(button: Button) {
        colorizeButtons(brandColor, button)
        button.setTextColor(Color.WHITE)
    }

    /**
     * Undoes selectButton by replacing the filled background with a bordered one and switching the
     * text from white to the black unselected color.
     */
    override fun unSelectButton(button: Button) {
        button.background = blueberryBorderedButtonBg(button.resources, brandColor)
        button.setTextColor(unselectedColor)
    }

    override fun initButtonsBackground() {
        logInBtn.colorizeBackgroundStroke(brandColor)
        (couponView as BlueberryCouponView).setApplyCouponButtonColor(brandColor)
        agreeWithTermsCb.setButtonDrawable(roundCheckbox(context!!, menuController.brandColor))
        createAccountCb.setButtonDrawable(roundCheckbox(context!!, menuController.brandColor))
        requireView().findViewById<CircularProgressButton>(R.id.confirmPurchaseButton).apply {
            // Indeterminate mode keeps the spinner running with no percent values until
            // setProgressSuccess or setProgressError is called.
            setIndeterminateProgressMode(true)
            setFilledStyle(menuController.brandColor)
        }
    }

    /**
     * Each progress method finds the button again, and requireView throws IllegalStateException
     * before the view exists or after it is destroyed.
     */
    override fun setProgressStart() {
        requireView().findViewById<CircularProgressButton>(R.id.confirmPurchaseButton).setProgressStart()
    }

    override fun setProgressError() {
        requireView().findViewById<CircularProgressButton>(R.id.confirmPurchaseButton).setProgressError()
    }

    override fun setProgressSuccess() {
        requireView().findViewById<CircularProgressButton>(R.id.confirmPurchaseButton).setProgressSuccess()
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        // The base setup runs first, so the toolbar and the status bar view it prepares are ready
        // to be styled.
        super.onViewCreated(root, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, requireView().findViewById<View>(R.id.statusBar))
    }

    companion object {

        @JvmStatic
        fun newInstance(cart: List<ProductModel>): BlueberryFinalizePurchaseFragment {
            val fragment = BlueberryFinalizePurchaseFragment()
            fragment.arguments = fragment.getArgumentsBundle(cart)
            return fragment
        }
    }
}
