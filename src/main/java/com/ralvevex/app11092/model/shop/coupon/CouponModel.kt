package com.ralvevex.app11092.model.shop.coupon

/**
 * Answer of the coupon endpoints. applicantIds are the product or service ids the coupon applies
 * to; a non-null percentDiscountAmount wins over the per-currency discounts.
 */
class CouponModel(
        val type: CouponType = CouponType.DISCOUNT,
        val applicantIds: List<Int> = emptyList(),
        val percentDiscountAmount: Int? = null,
        val discounts: List<Discount> = emptyList())
