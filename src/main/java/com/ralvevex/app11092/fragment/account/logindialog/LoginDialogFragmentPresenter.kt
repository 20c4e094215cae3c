/*
 * Sends the login dialog's requests to the account repository and turns each answer into a view
 * callback, all in the presenter's coroutineContext. Sign-in and sign-up share one chain.
 * onTokenReceived stores the tokens and fetches the account, then onAccountSaved logs the account
 * in, registers the push token and reports success. Password reset and login types answer the view
 * directly, while the result of push registration goes nowhere.
 */
package com.ralvevex.app11092.fragment.account.logindialog

import android.content.Context
import com.ralvevex.app11092.activity.base.BaseContract
import com.ralvevex.app11092.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app11092.model.account.acountmodel.Account
import com.ralvevex.app11092.model.network.AccessTokenResponseModel
import com.ralvevex.app11092.model.push.RegisterGcmDeviceModel
import com.ralvevex.app11092.util.getDeviceId
import timber.log.Timber

/**
 * Sign-in, sign-up and password reset for the login dialog, with the flow of LoginPresenter and
 * SignUpPresenter: store the tokens, fetch and log in the account, tell the view, register the
 * push token.
 */
class LoginDialogFragmentPresenter(private val view: LoginDialogContact.View,
                                   private val baseContract: BaseContract) : LoginDialogContact.Presenter() {

    /**
     * All collaborators are read once from the host's BaseContract, at construction.
     */
    private val myAccountRepository = baseContract.myAccountRepository
    private val appId = baseContract.appId
    private val accountManager = baseContract.accountManager
    private val appConfigRepository = baseContract.appConfigRepository
    private val sharedPreferences = baseContract.sharedPreferences

    override fun requestForgotPassword(email: String) {
        Timber.d("requestForgotPassword")
        myAccountRepository.forgotPassword(appId, email, coroutineContext, view::onForgotRequestSuccess, view::onForgotRequestError)
    }

    override fun requestLogin(login: String, pass: String) {
        Timber.d("requestLogin")
        // Success continues in onTokenReceived rather than at the view; a failure here or later in
        // the chain reaches view.onLoginError.
        myAccountRepository.login(appId, login, pass, coroutineContext, ::onTokenReceived, view::onLoginError)
    }

    override fun requestLoginTypes() {
        // A null list of login types reaches the view as an empty list.
        myAccountRepository.getLoginTypes(coroutineContext, { view.onGetLoginTypesSuccess(it.orEmpty()) }, view::onGetLoginTypesError)
    }

    /**
     * The dialog passes the email, the password and the device id.
     */
    override fun registerUser(email: String, password: String, deviceId: String) {
        Timber.d("registerUser")
        // Registration answers with tokens just as sign-in does, so it joins the same chain from
        // onTokenReceived.
        myAccountRepository.register(appId, email, password, deviceId, coroutineContext, ::onTokenReceived, view::onLoginError)
    }

    private fun onTokenReceived(response: AccessTokenResponseModel?) {
        // The account is requested only after storeToken has run, so getAccount is called with
        // this response's tokens already in the account manager.
        accountManager.storeToken(response!!.accessToken, response.refreshToken)
        Timber.d("saveAccount")
        myAccountRepository.getAccount(coroutineContext, ::onAccountSaved, view::onLoginError)
    }

    private fun onAccountSaved(account: Account) {
        // The session comes first, then push registration, then the view, so by the time
        // onLoginSuccess runs the account is already logged in.
        LoggedUserSessionHelper.logInUser(accountManager, account)
        sendRegistrationToServer()
        view.onLoginSuccess()
    }

    /**
     * The dialog's BaseContract is its host activity. Results are ignored.
     */
    private fun sendRegistrationToServer() {
        val deviceId = getDeviceId(baseContract as Context)
        // A push token never saved under this key is sent as an empty string, not as null.
        val model = RegisterGcmDeviceModel(sharedPreferences.getString("fire_base_token", "") ?: "", deviceId)
        appConfigRepository.registerFcmDevice(model, coroutineContext, {}, { _, _ -> })
    }
}
