/*
 * Blueberry-themed coupon view that supplies its layout. After the base status-icon and state
 * updates, it tints the promo field's stroke green on verify success and red on verify error.
 */
package com.ralvevex.app11092.view.coupon

import android.content.Context
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app11092.util.stylefactory.blueberryBorderedButtonBg

class BlueberryCouponView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseCouponView(context, attrs, defStyleAttr) {

    fun setApplyCouponButtonColor(color: Int) {
        // Replaces the whole button background with a bordered drawable built from the given
        // color.
        mApplyCouponButton?.background = resources.blueberryBorderedButtonBg(color)
    }

    override fun getCouponLayout(): Int = R.layout.coupon_view_blueberry

    override fun onCouponVerifySuccess() {
        super.onCouponVerifySuccess()
        mPromoCodeView?.colorizeBackgroundStroke(ContextCompat.getColor(context, R.color.blueberry_green))
    }

    override fun onCouponVerifyError() {
        super.onCouponVerifyError()
        mPromoCodeView?.colorizeBackgroundStroke(ContextCompat.getColor(context, R.color.blueberry_red))
    }

}
