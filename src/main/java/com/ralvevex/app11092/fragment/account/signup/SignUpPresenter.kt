/*
 * Runs sign-up as a chain of asynchronous repository calls. Registering stores the returned access
 * and refresh tokens, then the account is fetched and the user is logged in. The view is then told
 * of success, and the device's push token is sent to the server. All collaborators come from the
 * MenuController at construction. Errors from the register or account steps go to
 * view.onRegisterError, while the push registration result is dropped.
 */
package com.ralvevex.app11092.fragment.account.signup

import android.content.Context
import com.ralvevex.app11092.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.account.acountmodel.Account
import com.ralvevex.app11092.model.push.RegisterGcmDeviceModel
import com.ralvevex.app11092.util.getDeviceId
import timber.log.Timber

class SignUpPresenter(val view: SignUpContract.View,
                      val context: Context,
                      menuController: MenuController) : SignUpContract.Presenter() {

    private val myAccountRepository = menuController.myAccountRepository
    private val appId = menuController.appId
    private val accountManager = menuController.accountManager
    private val appConfigRepository = menuController.appConfigRepository
    private val sharedPreferences = menuController.sharedPreferences

    override fun registerUser(email: String, password: String, deviceId: String) {
        Timber.d("registerUser")
        myAccountRepository.register(appId,
                email,
                password,
                deviceId,
                coroutineContext,
                { response ->
                    accountManager.storeToken(
                            response!!.accessToken,
                            response.refreshToken
                    )
                    // This runs only after storeToken, so both tokens are saved before the account
                    // fetch starts.
                    saveAccount()
                },
                view::onRegisterError
        )
    }

    private fun saveAccount() {
        Timber.d("saveAccount")
        myAccountRepository.getAccount(coroutineContext,
                { account -> onRegisterSuccess(account) },
                view::onRegisterError
        )
    }

    private fun onRegisterSuccess(account: Account) {
        // The session is set up before the view is told of success, and push registration comes
        // last, so its outcome cannot affect the sign-up result.
        LoggedUserSessionHelper.logInUser(accountManager, account)
        view.onRegisterSuccess()
        sendRegistrationToServer()
    }

    private fun sendRegistrationToServer() {
        val deviceId = getDeviceId(context)

        val sharedPreferences = sharedPreferences
        // A missing or null saved token becomes an empty string, so the model is still built and
        // sent.
        val regToken = sharedPreferences.getString("fire_base_token", "") ?: ""
        val model = RegisterGcmDeviceModel(regToken, deviceId)
        // Result of the token registration is ignored
        appConfigRepository.registerFcmDevice(model, coroutineContext,
                { },
                { _, _ -> })
    }
}
