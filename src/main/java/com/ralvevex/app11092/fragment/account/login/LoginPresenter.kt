/*
 * Drives the login screen: requestLogin sends the credentials through the account repository,
 * stores the returned access and refresh tokens, then fetches the account. Once the account
 * arrives, the user session is opened, the device's push token is registered and the view is told
 * of success. A failure at either the login or the account step reaches view.onLoginError. Login
 * types are fetched on their own path and go to the view.
 */
package com.ralvevex.app11092.fragment.account.login

import android.content.Context
import com.ralvevex.app11092.activity.base.BaseContract
import com.ralvevex.app11092.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app11092.model.account.acountmodel.Account
import com.ralvevex.app11092.model.network.AccessTokenResponseModel
import com.ralvevex.app11092.model.push.RegisterGcmDeviceModel
import com.ralvevex.app11092.util.getDeviceId
import timber.log.Timber

class LoginPresenter(private val view: LoginContract.View, private val context: Context, baseContract: BaseContract) : LoginContract.Presenter() {

    private val myAccountRepository = baseContract.myAccountRepository
    private val appId = baseContract.appId
    private val accountManager = baseContract.accountManager
    private val appConfigRepository = baseContract.appConfigRepository
    private val sharedPreferences = baseContract.sharedPreferences

    /**
     * Reached only after both the login and the account requests succeed; the push registration is
     * started but not waited on, so onLoginSuccess is called whatever its outcome.
     */
    private fun onAccountSaved(account: Account) {
        LoggedUserSessionHelper.logInUser(accountManager, account)
        sendRegistrationToServer()
        view.onLoginSuccess()
    }

    override fun requestLogin(email: String, password: String) {
        myAccountRepository.login(appId, email, password, coroutineContext, { it: AccessTokenResponseModel? ->
            accountManager.storeToken(it!!.accessToken, it.refreshToken)
            saveAccount()
        }, view::onLoginError)
    }

    private fun sendRegistrationToServer() {
        val deviceId = getDeviceId(context)
        // A missing or null stored push token becomes an empty string, so the model is always
        // built.
        val model = RegisterGcmDeviceModel(sharedPreferences.getString("fire_base_token", "") ?: "", deviceId)
        // Both callbacks are empty, so the result of the registration is ignored.
        appConfigRepository.registerFcmDevice(model, coroutineContext, {}, { _, _ -> })
    }

    private fun saveAccount() {
        Timber.d("saveAccount")
        myAccountRepository.getAccount(coroutineContext, this::onAccountSaved, view::onLoginError)
    }

    override fun requestLoginTypes() {
        // A null list from the repository reaches the view as an empty list.
        myAccountRepository.getLoginTypes(coroutineContext, { view.onGetLoginTypesSuccess(it.orEmpty()) }, view::onGetLoginTypesError)
    }
}
