/*
 * Drives a sign-in screen for which subclasses supply the layout, the login button and the style
 * of the sign-up suffix, while this class wires email and password validation, the click handlers
 * and a horizontal list of login types. On view creation it builds a LoginPresenter, sets up the
 * form and asks the presenter for login types, and the presenter answers through the
 * LoginContract.View callbacks. A valid form hides the keyboard, starts the button's progress and
 * hands the entered email and password to the presenter. Login success, login errors and
 * login-type errors all schedule their follow-up work on one shared PendingUIExecutor. Choosing an
 * active login type opens an agreement dialog whose positive button starts social login.
 */
package com.ralvevex.app11092.fragment.account.login

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.fragment.account.BaseLoginFragment
import com.ralvevex.app11092.fragment.account.LoginNavigationController
import com.ralvevex.app11092.fragment.account.OnLoginCompletedListener
import com.ralvevex.app11092.model.network.LoginTypeModel
import com.ralvevex.app11092.recycler.adapter.login.LoginTypesAdapter
import com.ralvevex.app11092.util.PendingUIExecutor
import com.ralvevex.app11092.util.checkConfiguration
import com.ralvevex.app11092.util.dp2px
import com.ralvevex.app11092.util.setPrivacySpannable
import com.ralvevex.app11092.util.showInputsLayoutAsMandatory
import com.ralvevex.app11092.util.extension.android.hideKeyboard
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.toast.ToastType
import com.ralvevex.app11092.util.toast.showErrorToast
import com.ralvevex.app11092.util.toast.showToast
import com.ralvevex.app11092.util.validation.BaseValidator
import com.ralvevex.app11092.util.validation.EmailValidator
import com.ralvevex.app11092.util.validation.PasswordValidator
import com.ralvevex.app11092.util.validation.ValidationHelper
import com.ralvevex.app11092.view.cpb.CircularProgressButton
import com.google.android.material.textfield.TextInputLayout
import timber.log.Timber

abstract class BaseSignInFragment : BaseLoginFragment(), LoginContract.View {

    companion object {

        @JvmStatic
        val TAG: String = BaseSignInFragment::class.java.simpleName
    }

    /**
     * Both controllers are cast in onCreate from the host context and the parent fragment, so this
     * fragment must sit in a MenuController host and under a LoginNavigationController parent, or
     * the cast throws.
     */
    protected lateinit var menuController: MenuController
    protected lateinit var loginNavigationController: LoginNavigationController
    /**
     * validationHelper is set in initValidator and presenter in onViewCreated, so reading either
     * earlier, including through getPresenter, throws UninitializedPropertyAccessException.
     */
    private lateinit var validationHelper: BaseValidator
    private lateinit var presenter: LoginContract.Presenter
    private lateinit var loginTypesAdapter: LoginTypesAdapter
    /**
     * Holds the most recently built agreement dialog so that onPause can dismiss it; each tap on
     * an active login type replaces it.
     */
    private var privacyDialog: AlertDialog? = null

    @LayoutRes
    abstract fun getLayoutRes(): Int
    /**
     * May return null, and every use is null-safe, so a layout without this button skips its
     * styling, click wiring and progress states.
     */
    abstract fun getLoginBtn(): CircularProgressButton?
    abstract fun initSuffixStyle()

    /**
     * Null by default, in which case a successful login morphs the button but notifies no one.
     */
    protected var onLoginCompletedListener: OnLoginCompletedListener? = null

    private val emailTi by view<TextInputLayout>(R.id.email_layout)
    private val emailEt by view<EditText>(R.id.email_edit)

    private val passwordEt by view<EditText>(R.id.password_edit)
    private val passwordTi by view<TextInputLayout>(R.id.password_layout)

    private val forgotPasswordTv by view<TextView>(R.id.forgot_password_tv)

    private val orLoginViaTv by view<TextView>(R.id.login_or_text)

    private val goToSignUpBtn by view<LinearLayout>(R.id.goToSignUpBtn)

    private val socialLoginRv by view<RecyclerView>(R.id.rv_login_types)

    /**
     * This single executor instance is shared by the login success, login error and login-type
     * error paths.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100L)

    protected val rootViewLl by view<LinearLayout>(R.id.sign_in_root_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        menuController = context as MenuController
        loginNavigationController = parentFragment as LoginNavigationController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutView = getLayoutRes()
        return inflater.inflate(layoutView, container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        Timber.d("onViewCreated")
        // The presenter is created per view rather than in onCreate, and context!! throws if the
        // fragment is already detached.
        presenter = LoginPresenter(this, context!!, menuController)
        // brandColor must be read before initLoginBtn, which uses it as the button's text color.
        brandColor = menuController.brandColor
        showInputsLayoutAsMandatory(emailTi, passwordTi)
        // The order matters: the validator and adapter must exist before the click listeners and
        // requestLoginTypes can lead to code that reads them.
        initValidator()
        initGoToSignInUpBtn()
        initLoginBtn()
        initConfigurationData()
        initClickListeners()
        initRecycler()
        presenter.requestLoginTypes()
    }

    private fun initValidator() {
        validationHelper = ValidationHelper()
                .add(EmailValidator(emailEt, emailTi))
                .add(PasswordValidator(passwordEt, passwordTi))
    }

    private fun initGoToSignInUpBtn() {
        requireView().findViewById<TextView>(R.id.goToSignUpBtnPrefix).text = getString(R.string.DONT_HAVE_ACCOUNT_PREFIX)
        requireView().findViewById<TextView>(R.id.goToSignUpBtnSuffix).text = getString(R.string.DONT_HAVE_ACCOUNT_SUFFIX)
        // Runs before suffixPaintFlag and suffixColor are read, so the values set by the subclass
        // are the ones applied to the suffix text.
        initSuffixStyle()
        requireView().findViewById<TextView>(R.id.goToSignUpBtnSuffix).paintFlags = suffixPaintFlag
        requireView().findViewById<TextView>(R.id.goToSignUpBtnSuffix).setTextColor(suffixColor)
    }

    private fun initLoginBtn() {
        getLoginBtn()?.let { loginBtn ->
            loginBtn.setIndeterminateProgressMode(true)
            loginBtn.setFilledStyle(Color.WHITE)
            loginBtn.setTextColor(brandColor)
            loginBtn.setIdleText(getString(R.string.SIGN_IN))
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initConfigurationData() {
        // Prefills the login form with test credentials when mocked data is in use
        checkConfiguration(false) {
            emailEt.setText("demo.account@example.com")
            passwordEt.setText("PASSWORD_PLACEHOLDER")
        }
    }

    private fun initClickListeners() {
        getLoginBtn()?.setOnClickListener { onMainButtonClicked() }

        goToSignUpBtn.setOnClickListener { onAdditionalButtonClicked() }

        forgotPasswordTv.setOnClickListener { onForgetPasswordClicked() }
    }

    protected fun onMainButtonClicked() {
        Timber.d("onMainButtonClicked")
        // When any validator fails, nothing is sent and the button stays idle.
        if (validationHelper.isValid()) {
            login()
        }
    }

    private fun login() {
        Timber.d("login")
        activity?.hideKeyboard()
        val email = emailEt.text.toString()
        val password = passwordEt.text.toString()
        // Progress starts before the request, and onLoginSuccess or onLoginError later moves the
        // button out of that state.
        getLoginBtn()?.setProgressStart()
        presenter.requestLogin(email, password)
    }

    private fun onForgetPasswordClicked() {
        Timber.d("onForgetPasswordClicked")
        loginNavigationController.goForgetPassword()
    }

    private fun onAdditionalButtonClicked() {
        Timber.d("onAdditionalButtonClicked")
        loginNavigationController.goSignIn()
    }

    private fun initRecycler() {
        loginTypesAdapter = LoginTypesAdapter(menuController, socialClickHandler())
        socialLoginRv.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(socialLoginRv.context, RecyclerView.HORIZONTAL, false)
        socialLoginRv.layoutManager = layoutManager
        socialLoginRv.adapter = loginTypesAdapter
        socialLoginRv.isNestedScrollingEnabled = false
    }

    /**
     * The returned lambda is handed to the adapter: an active item opens the agreement dialog for
     * its provider, while an inactive one only shows a COMING_SOON info toast.
     */
    private fun socialClickHandler(): (LoginTypeModel) -> Unit = { listItem ->
        if (listItem.isActive()) {
            initRedirectDialog(listItem.provider)
        } else {
            context!!.showToast(R.string.COMING_SOON, ToastType.INFO)
        }
    }

    private fun initRedirectDialog(provider: String) {
        val builder = AlertDialog.Builder(activity!!)
        val messageView = TextView(context)
        // A padding of 20 dp is converted to pixels once and used on all four sides of the
        // message.
        val padding = dp2px(resources, 20f)
        messageView.setPadding(padding, padding, padding, padding)
        builder.setView(messageView)
        // Social login starts only from this positive button; no negative button is set, so
        // closing the dialog any other way starts nothing.
        builder.setPositiveButton(getString(R.string.AGREE)) { _,_ ->
            loginNavigationController.goSocialLogin(provider)
        }
        privacyDialog = builder.create()

        val termsOfUse = menuController.appConfigStorage.termsOfUse
        setPrivacySpannable(messageView,
                fragmentManager = (activity as FragmentActivity).supportFragmentManager,
                colorBusinessTerms = ContextCompat.getColor(context!!, R.color.text_business_terms),
                termsOfUseFileName = termsOfUse.getFileName(),
                termsOfUseText = termsOfUse.getText() ?: "",
                navigationController = menuController.navigationController
        )
        // The dialog is shown only after the spannable terms text has been put into its message
        // view.
        privacyDialog!!.show()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        activity?.hideKeyboard()
        // This keeps an agreement dialog opened from this screen from staying up once the fragment
        // pauses.
        if (privacyDialog != null && privacyDialog!!.isShowing) {
            privacyDialog!!.dismiss()
        }
    }

    override fun getPresenter(): LoginContract.Presenter {
        return presenter
    }

    override fun onLoginSuccess() {
        Timber.d("onLoginSuccess")
        // The button switches to success at once, while the completion callback waits on the
        // executor.
        getLoginBtn()?.setProgressSuccess()

        afterMorphingExecutor.runPending { onLoginCompletedListener?.onLoginCompleted() }
    }

    override fun onLoginError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onLoginError")
        // Unlike success, the error state of the button is also set inside the pending action,
        // together with the toast. A form left in the meantime shows neither.
        afterMorphingExecutor.runPending {
            if (view == null) return@runPending
            getLoginBtn()?.setProgressError()
            context!!.showErrorToast(errorId, errorMsg)
        }
    }

    override fun onGetLoginTypesSuccess(loginTypes: List<LoginTypeModel>) {
        Timber.d(": LoginTypes = %s", loginTypes)
        orLoginViaTv.setVisible(true)
        // The "or login via" label is shown only once the login types have arrived, and the items
        // are added to the adapter built in initRecycler.
        loginTypesAdapter.addAll(loginTypes)
    }

    override fun onGetLoginTypesError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onGetLoginTypesError %s", errorMsg)
        // On failure the label stays hidden, and the toast is deferred; context?. skips the toast
        // if the fragment has detached by then.
        orLoginViaTv.setVisible(false)
        afterMorphingExecutor.runPending {
            context?.showErrorToast(errorId, errorMsg)
        }
    }
}
