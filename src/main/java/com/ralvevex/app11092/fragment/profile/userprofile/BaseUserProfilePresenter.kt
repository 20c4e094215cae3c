/*
 * Loads one user's profile from MyAccountRepository on the presenter's coroutine context and
 * passes the result or the error to the view.
 */
package com.ralvevex.app11092.fragment.profile.userprofile

import com.ralvevex.app11092.component.network.repository.MyAccountRepository

import timber.log.Timber

class BaseUserProfilePresenter(
    private val view: BaseUserProfileContract.View,
    private val myAccountRepository: MyAccountRepository
) : BaseUserProfileContract.Presenter() {

    override fun requestUserProfile(userId: Int) {
        Timber.d("requestUserProfile")
        // A null profile on success is dropped, so the view gets no callback and stays as it was;
        // a failure passes its type and message on to onProfileRequestError.
        myAccountRepository.getUserProfile(userId, coroutineContext,
            { userProfile -> userProfile?.let { view.onUserProfileReceived(it) } },
            { type, errorMessage -> view.onProfileRequestError(type, errorMessage) })
    }
}
