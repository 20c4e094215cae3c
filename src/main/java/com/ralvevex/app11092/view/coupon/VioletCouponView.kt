/*
 * Coupon view variant whose only change from the base view is supplying the violet coupon layout
 * resource.
 */
package com.ralvevex.app11092.view.coupon

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app11092.R

class VioletCouponView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseCouponView(context, attrs, defStyleAttr) {

    override fun getCouponLayout(): Int = R.layout.coupon_view_violet
}
