package com.ralvevex.app11092.model.feed

/**
 * The coupon of a coupon post.
 */
class CouponFeed(val description: String? = null)
