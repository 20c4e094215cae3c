/*
 * Concrete booking category screen that uses the substance layout. After the base setup it
 * initialises a SubstanceToolbarLayout together with the plain toolbar, and sends titles to the
 * SubstanceToolbarLayout.
 */
package com.ralvevex.app11092.fragment.booking.category

import android.os.Bundle
import android.view.View

import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.initSubstanceToolbar
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceBookingCategoryFragment : BaseBookingCategoryFragment() {

    companion object {
        /**
         * Builds the fragment with no arguments, because nothing in it reads a bundle.
         */
        fun newInstance(): SubstanceBookingCategoryFragment {
            return SubstanceBookingCategoryFragment()
        }
    }

    override val layoutRes: Int
        get() = R.layout.fragment_booking_category_substance

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }
}
