/*
 * Base screen for requesting a new password by email. Subclasses supply the layout and the
 * back-to-sign-in suffix styling. In onAttach it takes MenuController from the activity, and in
 * onCreate it takes LoginNavigationController from the parent fragment. onViewCreated then builds
 * the presenter, the email validator and the back-to-login button, so it depends on both earlier
 * steps. makeRequest sends the typed email to the presenter. The presenter answers through
 * onForgotRequestSuccess or onForgotRequestError, and both run their UI work through
 * afterMorphingExecutor.
 */
package com.ralvevex.app11092.fragment.account.forgotpassword

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.account.BaseLoginFragment
import com.ralvevex.app11092.fragment.account.LoginNavigationController
import com.ralvevex.app11092.util.PendingUIExecutor
import com.ralvevex.app11092.util.Utils
import com.ralvevex.app11092.util.showInputsLayoutAsMandatory
import com.ralvevex.app11092.util.extension.android.castActivity
import com.ralvevex.app11092.util.extension.android.hideKeyboard
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.toast.ToastType
import com.ralvevex.app11092.util.toast.showErrorToast
import com.ralvevex.app11092.util.toast.showToast
import com.ralvevex.app11092.util.validation.BaseValidator
import com.ralvevex.app11092.util.validation.EmailValidator
import com.ralvevex.app11092.util.validation.ValidationHelper
import com.google.android.material.textfield.TextInputLayout
import timber.log.Timber

abstract class BaseForgotPasswordFragment : BaseLoginFragment(), ForgotPasswordContract.View {

    companion object {

        @JvmStatic
        val TAG: String = BaseForgotPasswordFragment::class.java.simpleName

    }

    /**
     * The layout returned by layoutRes must contain rootView, emailLayout, emailEdit,
     * goToSignInBtn and goToSignInBtnSuffix, or the lookups here and in onViewCreated fail.
     */
    protected val rootView: View by view(R.id.rootView)
    private val emailLayout: TextInputLayout by view(R.id.emailLayout)
    private val emailEdit: EditText by view(R.id.emailEdit)

    /**
     * This one executor is shared by the success and error callbacks.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    /**
     * Assigned only in onViewCreated, so getPresenter or makeRequest throws
     * UninitializedPropertyAccessException before the view exists. A new presenter is built each
     * time the view is recreated.
     */
    private lateinit var presenter: ForgotPasswordContract.Presenter
    protected lateinit var loginNavigationController: LoginNavigationController
    protected lateinit var validationHelper: BaseValidator
    protected lateinit var menuController: MenuController

    protected override fun getPresenter(): BasePresenter = presenter

    @LayoutRes
    abstract fun layoutRes(): Int

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // The host activity must implement MenuController.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // The cast throws if the fragment has no parent fragment or if the parent does not
        // implement LoginNavigationController.
        loginNavigationController = parentFragment as LoginNavigationController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        presenter = ForgotPasswordPresenter(this, menuController)
        // brandColor is taken from menuController, which onAttach has already set.
        brandColor = menuController.brandColor
        // Only the email validator is registered here. The field is protected so subclasses can
        // use or extend it.
        validationHelper = ValidationHelper()
                .add(EmailValidator(emailEdit, emailLayout))
        initBackToSignInLabel()
        this.view!!.findViewById<LinearLayout>(R.id.goToSignInBtn).setOnClickListener {
            loginNavigationController.goLogin()
        }
        emailLayout.showInputsLayoutAsMandatory()
        Utils.setInputTextLayoutGrey(emailLayout)
    }

    abstract fun initBackToSignInSuffix()

    private fun initBackToSignInLabel() {
        // The subclass hook runs first, so the suffixPaintFlag and suffixColor values it sets are
        // the ones applied below.
        initBackToSignInSuffix()
        val goToSignInBtnSuffix = view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix)
        goToSignInBtnSuffix.paintFlags = suffixPaintFlag
        goToSignInBtnSuffix.setTextColor(suffixColor)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // The safe call skips hiding the keyboard when the fragment has no activity.
        activity?.hideKeyboard()
    }

    /**
     * No validation runs here. The raw text of emailEdit, which may be empty, goes straight to the
     * presenter.
     */
    protected fun makeRequest() {
        Timber.d("onForgotPasswordClicked")
        val inputEmail = emailEdit.text.toString()
        presenter.requestForgotPassword(inputEmail);
    }

    @CallSuper
    override fun onForgotRequestSuccess() {
        Timber.d("onForgotRequestSuccess")
        afterMorphingExecutor.runPending {
            context!!.showToast(R.string.WE_SEND_YOU_NEW_PASSWORD, ToastType.SUCCESS)
            // Navigation to the login screen happens only after the success toast has been shown.
            loginNavigationController.goLogin()
        }
    }

    @CallSuper
    override fun onForgotRequestError(errorId: Int?, errorMsg: String) {
        Timber.e("onForgotRequestError")
        afterMorphingExecutor.runPending {
            // errorId may be null, and both values are handed to showErrorToast. The safe call
            // skips the toast if the fragment has lost its context by the time the block runs.
            context?.showErrorToast(errorId, errorMsg)
        }
    }

}
