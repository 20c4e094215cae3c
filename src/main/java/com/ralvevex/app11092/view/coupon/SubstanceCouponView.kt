/*
 * Coupon view variant that inflates the substance coupon layout and fills the apply button with a
 * stroke background built from a brand gradient. After the base class handles a verification
 * result, it recolors the promo code field's background stroke.
 */
package com.ralvevex.app11092.view.coupon

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.settings.brandgradient.BrandGradient
import com.ralvevex.app11092.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app11092.util.stylefactory.substanceButtonStrokeBg

class SubstanceCouponView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseCouponView(context, attrs, defStyleAttr) {

    override fun getCouponLayout(): Int = R.layout.coupon_view_substance

    fun setApplyCouponButtonColor(brandGradient: BrandGradient) {
        // Does nothing if the button reference is null.
        mApplyCouponButton?.background = substanceButtonStrokeBg(resources, brandGradient)
    }

    override fun onCouponVerifySuccess() {
        // The base handling runs first, so the stroke color set below comes after anything the
        // base does.
        super.onCouponVerifySuccess()
        mPromoCodeView?.colorizeBackgroundStroke(ContextCompat.getColor(context, R.color.blueberry_green))
    }

    override fun onCouponVerifyError() {
        super.onCouponVerifyError()
        mPromoCodeView?.colorizeBackgroundStroke(ContextCompat.getColor(context, R.color.blueberry_red))
    }
}
