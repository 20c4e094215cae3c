package com.ralvevex.app11092.fragment.booking.category

import com.ralvevex.app11092.R

/**
 * Violet booking categories: the essential toolbar over the category list.
 */
class VioletBookingCategoryFragment : BaseEssentialStyleBookingCategoryFragment() {

    companion object {
        fun newInstance() = VioletBookingCategoryFragment()
    }

    override val layoutRes: Int
        get() = R.layout.fragment_booking_category_blueberry
}
