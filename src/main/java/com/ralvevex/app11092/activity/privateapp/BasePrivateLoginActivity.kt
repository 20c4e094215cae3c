/*
 * Base login screen: subclasses supply the layout, button colors and validator, and a click
 * validates the input, sends the email and password to a LoginPresenter and shows progress on the
 * button. The presenter answers through the LoginContract.View callbacks, whose follow-up work
 * runs through afterMorphingExecutor.
 */
package com.ralvevex.app11092.activity.privateapp

import android.os.Bundle
import android.widget.EditText

import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.base.BaseActivity
import com.ralvevex.app11092.activity.menu.MenuActivity
import com.ralvevex.app11092.fragment.account.login.LoginContract
import com.ralvevex.app11092.fragment.account.login.LoginPresenter
import com.ralvevex.app11092.model.network.LoginTypeModel
import com.ralvevex.app11092.util.PendingUIExecutor
import com.ralvevex.app11092.util.extension.android.hideKeyboard
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.toast.showErrorToast
import com.ralvevex.app11092.util.validation.BaseValidator
import com.ralvevex.app11092.view.cpb.CircularProgressButton

import timber.log.Timber

abstract class BasePrivateLoginActivity : BaseActivity(), LoginContract.View {
    /**
     * Assigned in onCreate; any access before that throws, because the property is lateinit.
     */
    protected lateinit var presenter: LoginContract.Presenter

    @get:LayoutRes
    abstract val layoutRes: Int
    @get:ColorInt
    abstract val loginButtonFilledColor: Int
    @get:ColorInt
    abstract val loginButtonTextColor: Int
    abstract val validationHelper: BaseValidator

    protected val emailEt: EditText by view(R.id.email_edit)
    protected val passwordEt: EditText by view(R.id.password_edit)
    protected val loginBtn: CircularProgressButton by view(R.id.login_btn)

    protected val afterMorphingExecutor = PendingUIExecutor(1100)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // Must come before any view-delegated property is used, since loginBtn below is looked up
        // in this layout.
        setContentView(layoutRes)

        presenter = LoginPresenter(this, this, this)

        loginBtn.setIndeterminateProgressMode(true)
        loginBtn.setFilledStyle(loginButtonFilledColor)
        loginBtn.setTextColor(loginButtonTextColor)
        loginBtn.setOnClickListener { onMainButtonClicked() }
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        hideKeyboard()
    }

    private fun login() {
        Timber.d("login")
        hideKeyboard()

        val email = emailEt.text.toString()
        val password = passwordEt.text.toString()
        // Progress starts before the request is sent; the callbacks below then set the success or
        // error state.
        loginBtn.setProgressStart()
        presenter.requestLogin(email, password)
    }

    private fun onMainButtonClicked() {
        Timber.d("onMainButtonClicked")
        // When validation fails, no request is sent and the button stays in its idle state.
        if (validationHelper.isValid()) {
            login()
        }
    }

    /**
     * These screens do not use login types, so both login-type callbacks are empty.
     */
    override fun onGetLoginTypesError(errorId: Int?, errorMsg: String?) {
        //ignore
    }

    override fun onGetLoginTypesSuccess(loginTypes: List<LoginTypeModel>) {
        //ignore
    }

    override fun onLoginSuccess() {
        Timber.d("onLoginSuccess")
        loginBtn.setProgressSuccess()
        // The success state shows at once, while opening MenuActivity and finishing this screen,
        // which drops it from the back stack, wait on the executor.
        afterMorphingExecutor.runPending {
            MenuActivity.start(this)
            finish()
        }
    }

    override fun onLoginError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onLoginError")
        // Here the error state itself is also deferred, together with the toast.
        afterMorphingExecutor.runPending {
            loginBtn.setProgressError()
            showErrorToast(errorId, errorMsg)
        }
    }
}
