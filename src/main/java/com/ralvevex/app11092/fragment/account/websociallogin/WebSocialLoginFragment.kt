/*
 * loadSocialLogin records the provider and loads the login page, either at once or, if the view
 * isn't built yet, from onViewCreated. The web view client checks every navigation for an
 * access_token and hands it to login. login chains externalLogin, token storage, getAccount,
 * session login and device registration on the fragment's own Job. The Job lives until onDestroy,
 * while the web view reference is dropped in onDestroyView.
 */
package com.ralvevex.app11092.fragment.account.websociallogin

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ralvevex.app11092.Configuration
import com.ralvevex.app11092.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BaseFragment
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.account.OnLoginCompletedListener
import com.ralvevex.app11092.util.extension.android.castActivity
import com.ralvevex.app11092.util.toast.showErrorToast
import kotlinx.coroutines.Job

/**
 * Logs in with a social account: the provider's login page opens in a web view on the API's
 * Account/ExternalLogin; when it redirects with an access token, the token is exchanged for the
 * app's (GET Account/ExternalLoginV2), the account is fetched and stored, and the listener told.
 */
class WebSocialLoginFragment : BaseFragment() {

    private lateinit var menuController: MenuController
    private var webView: WebView? = null
    private var provider: String? = null
    private var onLoginCompletedListener: OnLoginCompletedListener? = null
    private val job = Job()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // MenuController is the host activity; it supplies the app id, the repository, the account
        // manager and device registration.
        menuController = context.castActivity(MenuController::class.java)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            WebView(inflater.context).apply {
                settings.javaScriptEnabled = true
                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        // Turning '#' into '?' lets a token sent in the URL fragment be read as a
                        // query parameter, so cb#access_token=abc becomes cb?access_token=abc;
                        // URLs without a token load normally.
                        val token = Uri.parse(url.replace('#', '?')).getQueryParameter("access_token")
                                ?: return false
                        login(token)
                        // Returning true keeps the web view from loading the redirect that carried
                        // the token.
                        return true
                    }
                }
                webView = this
            }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Covers a provider that was set before the view existed.
        provider?.let { load(it) }
    }

    /**
     * May come before the view exists; the page then loads once it does.
     */
    fun loadSocialLogin(provider: String) {
        this.provider = provider
        if (webView != null) load(provider)
    }

    private fun load(provider: String) {
        // Query values go through appendQueryParameter, so the provider name is encoded.
        webView?.loadUrl(Uri.parse(Configuration.apiBaseUrl() + "Account/ExternalLogin").buildUpon()
                .appendQueryParameter("provider", provider)
                .appendQueryParameter("appId", menuController.appId.toString())
                .build().toString())
    }

    private fun login(providerToken: String) {
        // A token that arrives with no provider recorded is ignored.
        val provider = provider ?: return
        val repository = menuController.myAccountRepository
        // A null token response ends the flow quietly, with no toast.
        repository.externalLogin(providerToken, provider, job, { tokens ->
            tokens ?: return@externalLogin
            menuController.accountManager.storeToken(tokens.accessToken, tokens.refreshToken)
            repository.getAccount(job, { account ->
                LoggedUserSessionHelper.logInUser(menuController.accountManager, account)
                menuController.onRegisterDeviceToken()
                // Without a listener, as when the fragment is not created through newInstance, the
                // login still completes, silently.
                onLoginCompletedListener?.onLoginCompleted()
            }, ::showError)
        }, ::showError)
    }

    private fun showError(errorId: Int?, errorMsg: String?) {
        context?.let { showErrorToast(it, errorId, errorMsg) }
    }

    override fun onDestroyView() {
        // After this, loadSocialLogin only records the provider, and the page loads again in the
        // next onViewCreated.
        webView = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    override fun getPresenter(): BasePresenter? = null

    companion object {
        fun newInstance(onLoginCompletedListener: OnLoginCompletedListener) = WebSocialLoginFragment().apply {
            this.onLoginCompletedListener = onLoginCompletedListener
        }
    }
}
