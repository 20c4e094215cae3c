/*
 * Blueberry-style screen for another user's profile: a collapsing toolbar, a fixed background
 * image, a round avatar and the full name. It supplies the toolbar and layout hooks of
 * BaseUserProfileFragment, and newInstance puts the user id into the arguments through the base
 * helper.
 */
package com.ralvevex.app11092.fragment.profile.userprofile

import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.account.userprofilemodel.UserProfile
import com.ralvevex.app11092.model.account.userprofilemodel.fullName
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.initCollapsingToolbar

import de.hdodenhof.circleimageview.CircleImageView

import timber.log.Timber

class BlueberryUserProfileFragment : BaseUserProfileFragment() {

    private val backgroundView: ImageView by view(R.id.background_image)
    private val photoView: CircleImageView by view(R.id.photo)
    private val userNameView: TextView by view(R.id.user_name)

    override fun initToolbar() {
        initCollapsingToolbar(menuController, collapsingToolbarLayout, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        // The title goes on the plain toolbar that the collapsing layout wraps.
        toolbar.setTitle(title)
    }

    override fun onUserProfileReceived(userProfile: UserProfile) {
        Timber.d("onUserProfileReceived")
        displayViewFlipperContentChild()
        // The background is a fixed drawable and does not depend on the profile.
        backgroundView.setBackgroundResource(R.drawable.background_profile_toolbar)
        // The profile is stored first so the send-message button has a profile to read before the
        // views are filled.
        getUserModel(userProfile)
        initUserAvatar(photoView, userProfile.imageName)
        userNameView.text = userProfile.fullName()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_profile_blueberry
    }

    companion object {
        /**
         * For example, newInstance(7) makes the base class request the profile for user 7.
         */
        fun newInstance(userId: Int): BlueberryUserProfileFragment {
            val fragment = BlueberryUserProfileFragment()
            fragment.arguments = BaseUserProfileFragment.getArgumentsBundle(userId)
            return fragment
        }
    }
}
