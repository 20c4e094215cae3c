/*
 * Base for screens that show another user's profile; the themed subclasses build on it. The user
 * id arrives in the arguments bundle and getBundleData reads it, initPresenter builds
 * BaseUserProfilePresenter on the account repository, and requestProfileData asks it for that id.
 * Subclasses get the result in onUserProfileReceived and must pass it to getUserModel. The
 * send-message button reads that stored profile.
 */
package com.ralvevex.app11092.fragment.profile.userprofile

import android.os.Bundle
import android.widget.Button

import com.ralvevex.app11092.R
import com.ralvevex.app11092.fragment.profile.BaseProfileFragment
import com.ralvevex.app11092.model.account.usermodel.fromUserProfile
import com.ralvevex.app11092.model.account.userprofilemodel.UserProfile
import com.ralvevex.app11092.util.extension.android.view

import timber.log.Timber

abstract class BaseUserProfileFragment : BaseProfileFragment(), BaseUserProfileContract.View {

    private var userId: Int = 0
    /**
     * A lateinit property, so reading it before getUserModel has run throws
     * UninitializedPropertyAccessException, for example on a button click before the profile has
     * loaded.
     */
    private lateinit var userProfile: UserProfile
    private lateinit var presenter: BaseUserProfileContract.Presenter

    private val sendMessageBtn: Button by view(R.id.send_message_button)

    override fun getPresenter(): BaseUserProfileContract.Presenter {
        return presenter
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        val sendMessageBtn = sendMessageBtn
        // The main template styles the button before its click handler is attached.
        menuController.mainTemplate.initButton(sendMessageBtn, menuController)
        sendMessageBtn.setOnClickListener {
            val navigator = menuController.navigationController
            val conversation = userProfile.conversation
            // An existing conversation opens its chat room directly; otherwise a new chat starts
            // with a user model built from the profile.
            if (conversation != null) {
                navigator.goExistedChatRoom(conversation)
            } else {
                navigator.goInitialChatRoom(fromUserProfile(userProfile))
            }
        }
    }

    override fun getBundleData() {
        // arguments!! throws if the fragment was created without a bundle, and a missing key makes
        // getInt return 0.
        userId = arguments!!.getInt(USER_ID_EXTRA)
    }

    override fun initPresenter() {
        presenter = BaseUserProfilePresenter(this, menuController.myAccountRepository)
    }

    override fun requestProfileData() {
        presenter.requestUserProfile(userId)
    }

    override fun getTitle() {
        val string = getString(R.string.USER_ACCOUNT)
        title = string
    }

    /**
     * Only stores the profile for the send-message click handler and returns nothing.
     */
    protected fun getUserModel(userProfile: UserProfile) {
        this.userProfile = userProfile
    }

    override fun isDrawerEnabled(): Boolean {
        return true
    }

    companion object {

        private const val USER_ID_EXTRA = "USER_ID_EXTRA"

        /**
         * For example, userId 42 gives a bundle with USER_ID_EXTRA = 42, which getBundleData reads
         * back later.
         */
        fun getArgumentsBundle(userId: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt(USER_ID_EXTRA, userId)
            return bundle
        }

        val TAG = BaseUserProfileFragment::class.java.simpleName
    }
}
