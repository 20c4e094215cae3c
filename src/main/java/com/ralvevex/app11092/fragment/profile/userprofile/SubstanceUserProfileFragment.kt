/*
 * Substance-style screen for another user's profile: a custom toolbar and a title layout holding
 * the full name and avatar. Unlike the own-profile substance screen, it sets no location, no
 * collapsing, no list and no pager. It supplies the toolbar and layout hooks of
 * BaseUserProfileFragment.
 */
package com.ralvevex.app11092.fragment.profile.userprofile

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.account.userprofilemodel.UserProfile
import com.ralvevex.app11092.model.account.userprofilemodel.fullName
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.initSubstanceToolbar
import com.ralvevex.app11092.view.substance.SubstanceTitleLayout
import com.ralvevex.app11092.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceUserProfileFragment : BaseUserProfileFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val substanceTitleLayout: SubstanceTitleLayout by view(R.id.substance_title_layout)

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onUserProfileReceived(userProfile: UserProfile) {
        Timber.d("onUserProfileReceived")

        // Storing the profile before any view work lets the send-message button read it as soon as
        // content is shown.
        getUserModel(userProfile)

        displayViewFlipperContentChild()

        val titleLayout = substanceTitleLayout
        titleLayout.setTitle(userProfile.fullName())
        // The avatar loads into the image view inside the title layout.
        initUserAvatar(titleLayout.getImageView(), userProfile.imageName)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_profile_substance
    }

    companion object {
        /**
         * The user id travels in the arguments bundle so the base class can read it in
         * getBundleData.
         */
        fun newInstance(userId: Int): SubstanceUserProfileFragment {
            val fragment = SubstanceUserProfileFragment()
            fragment.arguments = BaseUserProfileFragment.getArgumentsBundle(userId)
            return fragment
        }
    }
}
