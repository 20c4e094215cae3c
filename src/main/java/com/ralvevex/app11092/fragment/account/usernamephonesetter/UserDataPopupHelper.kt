package com.ralvevex.app11092.fragment.account.usernamephonesetter

import androidx.fragment.app.FragmentManager
import com.ralvevex.app11092.activity.menu.MenuController

/**
 * Before a post, a logged-in user missing a name or phone is asked for them; the request is made
 * once they are saved, or at once when nothing is missing.
 */
object UserDataPopupHelper {

    fun showEnterUserDataPopupIfNecessary(text: String, menuController: MenuController,
                                          fragmentManager: FragmentManager, callback: MakeRequestCallback) {
        val account = menuController.accountManager.restoreAccount()
        if (account == null || (!account.firstName.isNullOrBlank() && !account.lastName.isNullOrBlank()
                        && !account.phoneNumber.isNullOrBlank())) {
            callback.makeRequest(text)
            return
        }
        menuController.mainTemplate.createUserNamePhonePopup()
                .setRequest(text, callback)
                .show(fragmentManager, BaseUserDataInputDialog.TAG)
    }
}
