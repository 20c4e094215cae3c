/*
 * Defines the view and presenter pair for the about-us screen: the presenter asks for app details
 * by id and records that the app was shared, and the view gets the outcome through one success or
 * error callback.
 */
package com.ralvevex.app11092.fragment.about.aboutus

import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11092.model.about.appdetailsmodel.AppDetailsModel
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.appbar.AppBarLayout

interface BaseAboutUsContract {

    interface View : OnMapReadyCallback, AppBarLayout.OnOffsetChangedListener, OnDrawerOptionEnabled {

        fun onRequestAppDetailsSuccess(appDetails: AppDetailsModel?)

        fun onRequestAppDetailsError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestAppDetails(appId: Int)

        abstract fun setAppSharedTrue()
    }
}
