/*
 * Shows the signed-in user's own profile in the substance style, with a title area holding name,
 * location and avatar, followed by a list and a tab pager. It fills in the hooks of
 * BaseMyProfileFragment: initToolbar and setToolbarTitle go to the custom toolbar, getMenuId and
 * getLayoutId pick resources, and onMyProfileReceived fills every view once the profile arrives.
 * newInstance stores the tab to focus in the arguments bundle. The logout menu item is handled
 * here, and all other items go to the base class.
 */
package com.ralvevex.app11092.fragment.profile.myprofile.substance

import android.view.MenuItem

import com.ralvevex.app11092.R
import com.ralvevex.app11092.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app11092.model.account.AppProfile
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.initSubstanceToolbar
import com.ralvevex.app11092.view.substance.SubstanceTitleLayout
import com.ralvevex.app11092.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceMyProfileFragment : BaseMyProfileFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val substanceTitleLayout: SubstanceTitleLayout by view(R.id.substance_title_layout)

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onMyProfileReceived(appProfile: AppProfile) {
        Timber.d("onMyProfileReceived")

        // The flipper switches to its content child before the views are filled.
        displayViewFlipperContentChild()

        val titleLayout = substanceTitleLayout
        titleLayout.setTitle(appProfile.getFullName())
        titleLayout.setLocation(getLocation(appProfile))
        // The avatar goes into the title layout's own image view, not into a separate photo view.
        initUserAvatar(titleLayout.getImageView(), appProfile.imageName)

        titleLayout.setCollapsible(true)

        initRecycler(appProfile)

        // Adapter creation, adapter setup and pager setup run in this order, after the recycler
        // has been built from the profile.
        createViewPagerAdapter()
        initAdapters()
        initViewPager()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Logout runs before the jump to the home page, and returning true marks the item as
        // consumed so the base class never sees it.
        if (item.itemId == R.id.menu_item_logout) {
            val navigator = menuController.navigationController
            navigator.goLogOut()
            navigator.goHomePage()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getMenuId(): Int {
        return R.menu.menu_fragment_profile_substance
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_profile_substance
    }

    companion object {
        /**
         * For example, newInstance(1) gives a fragment whose arguments bundle holds focus tab 1,
         * built by the base class helper.
         */
        fun newInstance(focusTab: Int): SubstanceMyProfileFragment {
            val fragment = SubstanceMyProfileFragment()
            fragment.arguments = BaseMyProfileFragment.getArgumentsBundle(focusTab)
            return fragment
        }
    }
}
