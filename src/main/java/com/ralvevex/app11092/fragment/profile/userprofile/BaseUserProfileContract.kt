/*
 * Links a user profile screen to its presenter: the view receives a loaded UserProfile and takes
 * the base profile view callbacks, and the presenter, built on BasePresenter, loads a profile by
 * user id.
 */
package com.ralvevex.app11092.fragment.profile.userprofile

import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11092.fragment.profile.BaseProfileView
import com.ralvevex.app11092.model.account.userprofilemodel.UserProfile

interface BaseUserProfileContract {

    interface View : OnDrawerOptionEnabled, BaseProfileView {

        fun onUserProfileReceived(userProfile: UserProfile)
    }

    abstract class Presenter : BasePresenter() {

        internal abstract fun requestUserProfile(userId: Int)
    }
}
