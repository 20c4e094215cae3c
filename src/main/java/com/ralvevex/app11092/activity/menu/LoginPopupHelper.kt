/*
 * Decides whether to show the login popup and shows it after a delay. The entry point checks the
 * conditions at once and schedules a second check 20 seconds later on a Handler. Only if both
 * checks pass does it show the dialog on the activity in front at that moment and record in the
 * popup config that the dialog was shown. Both checks use isShowPopup, which needs no stored
 * account, a popup not yet shown, a MenuActivity in front without a forbidden fragment, and the
 * auth popup enabled in app config.
 */
package com.ralvevex.app11092.activity.menu

import android.content.Context
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.ralvevex.app11092.MainApplication
import com.ralvevex.app11092.component.AccountManager
import com.ralvevex.app11092.component.stat.LoginPopupConfig
import com.ralvevex.app11092.fragment.account.MyAccountFragment
import com.ralvevex.app11092.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app11092.fragment.chat.history.BaseChatHistoryFragment

object LoginPopupHelper {

    /**
     * 20 * 1000 = 20000 milliseconds, that is 20 seconds.
     */
    private const val DELAY_MILLIS: Int = 20 * 1000

    fun showLoginDialogIfNecessary(accountManager: AccountManager, loginPopupConfig: LoginPopupConfig,
                                   context: Context, menuController: MenuController) {
        val applicationContext = context.applicationContext as MainApplication
        if (isShowPopup(accountManager, loginPopupConfig,
                        applicationContext.getCurrentActivity(), menuController)) {
            Handler().postDelayed({
                // The conditions may have changed during the delay, so they are checked again
                val currentActivity = (context.applicationContext as MainApplication).getCurrentActivity()
                if (isShowPopup(accountManager, loginPopupConfig, currentActivity, menuController)) {
                    menuController.mainTemplate.createLoginPopupFragment()
                            .show(currentActivity?.supportFragmentManager, BaseLoginDialogFragment.TAG)
                    loginPopupConfig.setDialogShown(true)
                }
            }, DELAY_MILLIS.toLong())
        }
    }

    private fun isMenuActivity(currentActivity: AppCompatActivity?): Boolean = currentActivity is MenuActivity

    /**
     * Looks up only the fragment tagged with MyAccountFragment.TAG and returns true when it is a
     * MyAccountFragment or a BaseChatHistoryFragment; when no fragment has that tag, it returns
     * false.
     */
    private fun isForbiddenFragment(activity: AppCompatActivity): Boolean {
        val fragmentByTag = activity.supportFragmentManager.findFragmentByTag(MyAccountFragment.TAG)
        return if (fragmentByTag != null) fragmentByTag is MyAccountFragment
                || fragmentByTag is BaseChatHistoryFragment else false
    }

    internal fun isShowPopup(accountManager: AccountManager, loginPopupConfig: LoginPopupConfig,
                             currentActivity: AppCompatActivity?, menuController: MenuController): Boolean {
        // The && chain stops at the first false, so isMenuActivity rejects a null activity before
        // the !! on it can throw.
        return !accountManager.isAccountExist() && !loginPopupConfig.isPopupAlreadyShown()
                && isMenuActivity(currentActivity) && !isForbiddenFragment(currentActivity!!)
                && menuController.appConfigStorage.isAuthPopupEnable
    }
}
