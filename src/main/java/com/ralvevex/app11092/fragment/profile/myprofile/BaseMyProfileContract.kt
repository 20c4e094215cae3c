/*
 * Contract for the user's own profile screen. The view reports its drawer state and profile errors
 * and receives the loaded AppProfile. The presenter supplies the screen title and starts the
 * profile request.
 */
package com.ralvevex.app11092.fragment.profile.myprofile

import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11092.fragment.profile.BaseProfileView
import com.ralvevex.app11092.model.account.AppProfile

interface BaseMyProfileContract {

    interface View: OnDrawerOptionEnabled, BaseProfileView {

        fun onMyProfileReceived(appProfile: AppProfile)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun getTitle(): String
        abstract fun requestMyProfile()
    }
}
