/*
 * Keeps the Substance drawer's adapter, optional profile header and logout view, and refreshes
 * them from the account manager's stored account.
 */
package com.ralvevex.app11092.activity.menu.drawerinitializer

import android.view.View
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.account.acountmodel.Account
import com.ralvevex.app11092.recycler.adapter.drawer.DrawerAdapter
import com.ralvevex.app11092.view.substance.SubstanceDrawerUserProfileView

class SubstanceNavigationDrawerState(adapter: DrawerAdapter, private val userProfileView: SubstanceDrawerUserProfileView?,
                                                     logOutView: View, val menuController: MenuController)
                                                     : BaseNavigationDrawerState(adapter, logOutView) {

    /**
     * The logout view is visible only when an account is restored. The header shows that account
     * or its empty state; when there is no header view, only the logout visibility changes.
     */
    override fun refreshUserProfile() {
        val account = menuController.accountManager.restoreAccount()
        setLogOutVisibility(account != null)
        setUserProfile(account)
    }

    private fun setUserProfile(account: Account?) {
        if (userProfileView != null) {
            if (account != null) {
                userProfileView.setUserAccount(account)
            } else {
                userProfileView.setNoUserAccount()
            }
        }
    }
}
