package com.ralvevex.app11092.fragment.booking.category

import com.ralvevex.app11092.R

/**
 * Blueberry booking categories: the essential toolbar over the category list.
 */
class BlueberryBookingCategoryFragment : BaseEssentialStyleBookingCategoryFragment() {

    companion object {
        fun newInstance() = BlueberryBookingCategoryFragment()
    }

    override val layoutRes: Int
        get() = R.layout.fragment_booking_category_blueberry
}
