package com.ralvevex.app11092.model.shop.coupon

/**
 * FREE_SHIPPING zeroes the shipping price; DISCOUNT lowers the prices of the applicants.
 */
enum class CouponType {
    DISCOUNT,
    FREE_SHIPPING
}
