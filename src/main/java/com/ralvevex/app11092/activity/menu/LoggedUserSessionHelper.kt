/*
 * Changes the signed-in state and announces it: logging in stores the account, logging out removes
 * it, and each then posts its event on the default EventBus.
 */
package com.ralvevex.app11092.activity.menu

import com.ralvevex.app11092.component.AccountManager
import com.ralvevex.app11092.model.account.acountmodel.Account
import com.ralvevex.app11092.model.eventbus.profile.UserLoggedInEvent
import com.ralvevex.app11092.model.eventbus.profile.UserLoggedOutEvent
import org.greenrobot.eventbus.EventBus

object LoggedUserSessionHelper {

    fun logInUser(accountManager: AccountManager, account: Account) {
        // The account is stored before the event is posted, so a subscriber that checks the
        // account manager on receipt sees the new state.
        accountManager.storeAccount(account)
        EventBus.getDefault().post(UserLoggedInEvent())
    }

    fun logOutUser(accountManager: AccountManager) {
        accountManager.removeAccount()
        EventBus.getDefault().post(UserLoggedOutEvent())
    }
}
