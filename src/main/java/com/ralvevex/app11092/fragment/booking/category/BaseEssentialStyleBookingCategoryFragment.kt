/*
 * Adds essential-style toolbar and status bar setup on top of the base category screen, and writes
 * titles straight onto the plain toolbar.
 */
package com.ralvevex.app11092.fragment.booking.category

import android.os.Bundle
import android.view.View

import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11092.util.extension.android.view

import timber.log.Timber

abstract class BaseEssentialStyleBookingCategoryFragment : BaseBookingCategoryFragment() {

    private val statusBar: View by view(R.id.status_bar_view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Runs after super.onViewCreated so that menuController and the bound views are already
        // available.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }
}
