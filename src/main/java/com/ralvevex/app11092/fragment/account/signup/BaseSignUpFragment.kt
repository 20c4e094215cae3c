/*
 * Provides the shared sign-up screen logic for concrete subclasses, which supply the layout, the
 * sign-up button and the styling of the sign-in suffix. Host wiring happens first: onAttach and
 * onCreate resolve the activity, the menu controller and the parent fragment's navigation
 * controller, and onViewCreated then builds the presenter, the validators, the terms text and the
 * click handlers on top of them. A tap on the sign-up button runs validation, starts the button's
 * progress animation and hands email, password and device id to the presenter. The presenter
 * answers through onRegisterSuccess or onRegisterError, and both paths run their follow-up through
 * one pending executor.
 */
package com.ralvevex.app11092.fragment.account.signup

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.account.BaseLoginFragment
import com.ralvevex.app11092.fragment.account.LoginNavigationController
import com.ralvevex.app11092.fragment.account.OnLoginCompletedListener
import com.ralvevex.app11092.util.PendingUIExecutor
import com.ralvevex.app11092.util.getDeviceId
import com.ralvevex.app11092.util.setPrivacySpannable
import com.ralvevex.app11092.util.showInputsLayoutAsMandatory
import com.ralvevex.app11092.util.extension.android.castActivity
import com.ralvevex.app11092.util.extension.android.castFragment
import com.ralvevex.app11092.util.extension.android.hideKeyboard
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.toast.showErrorToast
import com.ralvevex.app11092.util.validation.BaseValidator
import com.ralvevex.app11092.util.validation.ConfirmPasswordValidator
import com.ralvevex.app11092.util.validation.EmailValidator
import com.ralvevex.app11092.util.validation.PasswordValidator
import com.ralvevex.app11092.util.validation.ValidationHelper
import com.ralvevex.app11092.view.cpb.CircularProgressButton
import com.google.android.material.textfield.TextInputLayout
import timber.log.Timber

abstract class BaseSignUpFragment : BaseLoginFragment(), SignUpContract.View {

    /**
     * One executor shared by the success and error callbacks, so follow-up UI work runs only after
     * it has waited out the button's morph animation.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    protected lateinit var menuController: MenuController

    private lateinit var loginNavigationController: LoginNavigationController

    private lateinit var activity: AppCompatActivity

    /**
     * Must be set through setOnLoginCompletedListener before a registration succeeds, or the
     * deferred call in onRegisterSuccess throws UninitializedPropertyAccessException.
     */
    internal lateinit var onLoginCompletedListener: OnLoginCompletedListener

    private lateinit var presenter: SignUpContract.Presenter

    private lateinit var validationHelper: BaseValidator

    private val signUpEmailLayout: TextInputLayout by view(R.id.sign_up_email_layout)

    private val signUpEmailEdit: EditText by view(R.id.sign_up_email_edit)

    private val signUpPasswordLayout: TextInputLayout by view(R.id.sign_up_password_layout)

    private val signUpPasswordEdit: EditText by view(R.id.sign_up_password_edit)

    private val confirmPasswordLayout: TextInputLayout by view(R.id.confirm_password_layout)

    private val confirmPasswordEt: EditText by view(R.id.confirm_password_edit)

    private val termsTv: TextView by view(R.id.terms_tv)

    protected val rootLayout: LinearLayout by view(R.id.sign_up_root_layout)

    @LayoutRes
    internal abstract fun layoutRes(): Int

    abstract fun initSuffixStyle()

    abstract fun getSignUpButton(): CircularProgressButton?

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        Timber.d("onAttach")
        // The host must be an AppCompatActivity, otherwise this cast throws ClassCastException;
        // the stored reference is later used for the fragment manager and for hiding the keyboard.
        this.activity = activity as AppCompatActivity
        menuController = activity.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // Requires this fragment to be nested inside a parent fragment; a top-level placement
        // makes the !! throw.
        loginNavigationController = parentFragment!!.castFragment(LoginNavigationController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Built on every view creation and depends on menuController from onAttach, which is why
        // that assignment has to run first.
        presenter = SignUpPresenter(this, context!!, menuController)
        // ConfirmPasswordValidator gets the password field as well as the confirm field so it can
        // compare the two; isValid is checked on the combined helper.
        validationHelper = ValidationHelper()
            .add(EmailValidator(signUpEmailEdit, signUpEmailLayout))
            .add(PasswordValidator(signUpPasswordEdit, signUpPasswordLayout))
            .add(ConfirmPasswordValidator(signUpPasswordLayout, signUpPasswordEdit, confirmPasswordEt))

        // Has to be set before the button styling below, which reads brandColor for the text
        // colour.
        brandColor = menuController.brandColor

        initSignInLoginButtons()

        getSignUpButton()?.let {
            it.setIndeterminateProgressMode(true)
            it.setFilledStyle(Color.WHITE)
            it.setTextColor(brandColor)
        }

        showInputsLayoutAsMandatory(signUpEmailLayout, confirmPasswordLayout, signUpPasswordLayout)

        val termsOfUse = menuController.appConfigStorage.termsOfUse
        setPrivacySpannable(
                termsTv,
                activity.supportFragmentManager,
                ContextCompat.getColor(context!!, R.color.text_business_terms),
                termsOfUse.fileName,
                termsOfUse?.text ?: "",
                menuController.navigationController)

        initClickListeners()

        // Assigning a new array replaces any filters set in the layout. For example, pasting "ab
        // c" inserts nothing, while typing "abc" passes unchanged.
        signUpPasswordEdit.filters = arrayOf(filter)
        confirmPasswordEt.filters = arrayOf(filter)
    }

    private fun initClickListeners() {
        getSignUpButton()?.let {
            // Sign-up taps go through onMainButtonClicked, so registration always passes
            // validation first.
            it.setOnClickListener(View.OnClickListener { onMainButtonClicked() })
        }

        // The sign-in link is the whole LinearLayout, not only its prefix and suffix text views.
        view!!.findViewById<LinearLayout>(R.id.goToSignInBtn).setOnClickListener(
                View.OnClickListener { onAdditionalButtonClicked() })
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        activity?.hideKeyboard()
    }

    /**
     * Reads the lateinit presenter, so calling it before onViewCreated throws.
     */
    override fun getPresenter(): BasePresenter {
        return presenter
    }

    private fun initSignInLoginButtons() {
        view!!.findViewById<TextView>(R.id.goToSignInBtnPrefix).text = getString(R.string.HAVE_ACCOUNT_SIMPLE_PREFIX)
        view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).text = getString(R.string.HAVE_ACCOUNT_SIMPLE_SUFFIX)
        // Runs before the next two lines read suffixPaintFlag and suffixColor, so a subclass can
        // prepare those values here.
        initSuffixStyle()
        view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).paintFlags = suffixPaintFlag
        view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).setTextColor(suffixColor)
    }

    protected fun onMainButtonClicked() {
        Timber.d("onMainButtonClicked")
        // When any validator fails, nothing further happens here; showing the error state is left
        // to the validators.
        if (validationHelper.isValid()) {
            registerUser()
        }
    }

    private fun onAdditionalButtonClicked() {
        Timber.d("onAdditionalButtonClicked")
        loginNavigationController.goLogin()
    }

    /**
     * The progress animation starts before the presenter call, so the button is already in
     * progress mode when the result arrives.
     */
    private fun registerUser() {
        activity?.hideKeyboard()

        val email = signUpEmailEdit.text.toString()
        val password = signUpPasswordEdit.text.toString()
        // The device id is sent along with the credentials on each registration attempt.
        val deviceId = getDeviceId(context!!)
        getSignUpButton()?.let {
            it.setProgressStart()
        }
        presenter.registerUser(email, password, deviceId)
    }

    override fun onRegisterSuccess() {
        Timber.d("onRegisterSuccess")
        getSignUpButton()?.let {
            it.setProgressSuccess()
        }
        // Unlike the error path, the success state is shown at once and only the completion
        // callback waits for the executor.
        afterMorphingExecutor.runPending {
            onLoginCompletedListener.onLoginCompleted()
        }
    }

    override fun onRegisterError(errorId: Int?, errorMsg: String) {
        Timber.e("onRegisterError")
        // The success path sets the button state at once and defers only the listener, but here
        // the error state and the toast are both deferred through runPending. A form left in the
        // meantime shows neither.
        afterMorphingExecutor.runPending {
            // Skips the UI work when the view was destroyed during the delay, so the button lookup
            // and requireContext are not reached on a detached fragment.
            if (view == null) return@runPending
            getSignUpButton()?.let {
                it.setProgressError()
            }
            showErrorToast(requireContext(), errorId, errorMsg)
        }
    }

    // Rejects any input chunk that contains whitespace
    var filter = InputFilter { source, start, end, _, _, _ ->
        for (index in start until end) {
            // A single whitespace character anywhere in the chunk makes the whole chunk replaced
            // by an empty string.
            if (Character.isWhitespace(source[index]))
                return@InputFilter ""
        }
        // Returning null tells the framework to keep the source text as typed.
        return@InputFilter null
    }

    protected fun setOnLoginCompletedListener(listener: OnLoginCompletedListener) {
        onLoginCompletedListener = listener
    }

    companion object {
        @JvmStatic
        val TAG: String = BaseSignUpFragment::class.java.simpleName
    }
}
