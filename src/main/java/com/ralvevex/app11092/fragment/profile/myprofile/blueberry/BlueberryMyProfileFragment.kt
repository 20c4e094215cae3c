/*
 * Shows the signed-in user's profile in a collapsing-toolbar layout. When the base fragment
 * delivers an AppProfile, it fills the header views, background image, lists and pager, and wires
 * the logout and edit buttons. An app bar offset listener, installed from initToolbar, scales the
 * photo container to zero and shows the toolbar menu item once the bar is fully collapsed. It
 * reverses both on expanding, and isPhotoHidden records which state is current.
 */
package com.ralvevex.app11092.fragment.profile.myprofile.blueberry

import android.annotation.SuppressLint
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app11092.model.account.AppProfile
import com.ralvevex.app11092.util.initCollapsingToolbar
import com.ralvevex.app11092.util.extension.android.view
import com.google.android.material.appbar.AppBarLayout

import de.hdodenhof.circleimageview.CircleImageView

import timber.log.Timber

class BlueberryMyProfileFragment : BaseMyProfileFragment() {

    private val appBarLayout by view<AppBarLayout>(R.id.app_bar_layout)
    private val photoContainerFl by view<FrameLayout>(R.id.photo_container)
    private val photoIv by view<CircleImageView>(R.id.photo)
    private val userNameTv by view<TextView>(R.id.user_name)
    private val backgroundIv by view<ImageView>(R.id.background_image)
    private val userLocationTv by view<TextView>(R.id.user_location)
    private val userDataLl by view<LinearLayout>(R.id.user_data_layout)
    private val logOutProfileBtn by view<View>(R.id.logout_profile_button)
    private val editProfileBtn by view<View>(R.id.edit_profile_button_label)

    /**
     * True after the photo container was scaled to 0 on full collapse; it stops the listener from
     * restarting the same animation on every offset callback.
     */
    private var isPhotoHidden = false

    override fun getLayoutId(): Int = R.layout.fragment_my_profile_blueberry

    override fun getMenuId(): Int = R.menu.menu_fragment_profile_blueberry

    companion object {

        private val PROFILE_ANIMATION_OFFSET = -370

        /**
         * focusTab is packed into the arguments bundle by the base helper, and Android keeps that
         * bundle across fragment recreation.
         */
        fun newInstance(focusTab: Int): BlueberryMyProfileFragment {
            val fragment = BlueberryMyProfileFragment()
            fragment.arguments = BaseMyProfileFragment.getArgumentsBundle(focusTab)
            return fragment
        }
    }

    override fun initToolbar() {
        initCollapsingToolbar(menuController, collapsingToolbarLayout, toolbar)
        initAppBarListener()
    }

    // Shrinks the photo and shows the menu item once the toolbar is fully collapsed
    private fun initAppBarListener() {
        // The offset runs from 0 when expanded down to -totalScrollRange; e.g. with a range of
        // 400, an offset of -400 gives ratio 1 (collapsed), while -200 gives 0.5 and re-expands
        // the photo if it is hidden.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener{ _, offset ->
            val ratio = Math.abs(offset).toFloat() / appBarLayout.totalScrollRange
            if (ratio == 1f && !isPhotoHidden) {
                animatePhotoContainer(0f, true)
            } else if (ratio < 1f && isPhotoHidden) {
                animatePhotoContainer(1f, false)

            } else if (ratio == 1f && isPhotoHidden) {
                // Already hidden and still collapsed: the menu item is set visible again on each
                // callback, which covers a menuItem that was null when the photo was hidden.
                if (menuItem != null) {
                    menuItem!!.isVisible = true
                }
            }
        })
    }

    /**
     * visibility is both the menu item's visibility and the new isPhotoHidden value: scale 0 with
     * true hides the photo and shows the item, and scale 1 with false does the reverse.
     */
    private fun animatePhotoContainer(scaleValue: Float, visibility: Boolean) {
        photoContainerFl.animate().scaleX(scaleValue)
                .scaleY(scaleValue)
                .start()
        if (menuItem != null) {
            menuItem!!.isVisible = visibility
        }
        // Updated at once, before the animation ends, so the next offset callback already sees the
        // new state.
        isPhotoHidden = visibility
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val editItem = menu.findItem(R.id.menu_item_edit)

        val actionView = editItem.actionView
        // Clicks on an item's action view do not reach onOptionsItemSelected by themselves, so the
        // action view forwards them.
        actionView.setOnClickListener { onOptionsItemSelected(editItem) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onMyProfileReceived(appProfile: AppProfile) {
        Timber.d("onMyProfileReceived")
        // Switches the view flipper to its content child before filling it, then slides the user
        // data block in.
        displayViewFlipperContentChild()
        userDataLl.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_up))
        initBackgroundView(appProfile)
        initUserAvatar(photoIv, appProfile.imageName)
        userNameTv.setText(appProfile.fullName)
        userLocationTv.setText(getLocation(appProfile))
        initRecycler(appProfile)
        createViewPagerAdapter()
        initAdapters()
        initViewPager()
        logOutProfileBtn.setOnClickListener {
            with(menuController.navigationController) {
                goLogOut()
                goHomePage()
            }
        }
        editProfileBtn.setOnClickListener { menuController.navigationController.goEditProfile() }
    }

    private fun initBackgroundView(appProfile: AppProfile) {
        menuController.imageDownloader.downloadArtyGeekImage(backgroundIv,
                appProfile.backgroundImage, R.drawable.background_profile_toolbar)
    }
}
