/*
 * Shows three password fields and an update button. On click, a validator chain checks the fields,
 * and only then are the current and new passwords sent to ChangePasswordPresenter. Its callbacks
 * either show a success toast and navigate back or show an error toast. The host context must be a
 * MenuController; it is captured in onAttach and then used in onViewCreated for the toolbar, the
 * button gradient and the presenter.
 */
package com.ralvevex.app11092.fragment.changepassword

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BaseFragment
import com.ralvevex.app11092.util.initSubstanceToolbar
import com.ralvevex.app11092.util.extension.android.showSuccessToast
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.listener.OnBackPressListener
import com.ralvevex.app11092.util.stylefactory.substanceButtonBg
import com.ralvevex.app11092.util.toast.showErrorToast
import com.ralvevex.app11092.util.validation.BaseValidator
import com.ralvevex.app11092.util.validation.ConfirmPasswordValidator
import com.ralvevex.app11092.util.validation.PasswordValidator
import com.ralvevex.app11092.util.validation.ValidationHelper
import com.ralvevex.app11092.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceChangePasswordFragment : BaseFragment(), ChangePasswordContract.View, OnBackPressListener {
    
    private lateinit var menuController: MenuController
    private lateinit var presenter: ChangePasswordContract.Presenter
    
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    
    private val toolbar: Toolbar by view(R.id.substance_toolbar_toolgar)
    
    private val currentPasswordEt: EditText by view(R.id.current_password)
    private val newPasswordEt: EditText by view(R.id.new_password)
    private val newPasswordConfirmEt: EditText by view(R.id.confirm_new_password)
    private val updateBtn: Button by view(R.id.update_account)
    
    private lateinit var changePasswordValidator: BaseValidator
    
    companion object {
        val TAG = SubstanceChangePasswordFragment::class.java.simpleName
        
        fun newInstance(): SubstanceChangePasswordFragment {
            return SubstanceChangePasswordFragment()
        }
    }
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Unchecked cast: attaching to a host that does not implement MenuController throws
        // ClassCastException here.
        menuController = context as MenuController
    }
    
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_change_password_substance, container, false)!!
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        // Created per view, so getPresenter before onViewCreated throws
        // UninitializedPropertyAccessException from the lateinit field.
        presenter = ChangePasswordPresenter(this, menuController)
        
        val res = resources
        updateBtn.background = substanceButtonBg(res, menuController.brandGradient)
        // Each field gets its own PasswordValidator, and ConfirmPasswordValidator additionally
        // requires the confirmation to match the new password; the helper is then used through the
        // BaseValidator isValid contract.
        changePasswordValidator = ValidationHelper()
                .add(PasswordValidator(currentPasswordEt))
                .add(PasswordValidator(newPasswordEt))
                .add(PasswordValidator(newPasswordConfirmEt))
                .add(ConfirmPasswordValidator(null, newPasswordEt, newPasswordConfirmEt))
                as BaseValidator
        
        initPasswordsFields()
        initListeners()
    }
    
    override fun onResume() {
        super.onResume()
        // Set on every resume so the shared toolbar shows this screen's title again after
        // returning from another screen.
        substanceToolbar.title = getString(R.string.CHANGE_PASSWORD)
    }
    
    private fun initPasswordsFields() {
        // Skips font setup if the fragment is no longer attached, since getFont needs a Context.
        context?.let { context ->
            val typeface = ResourcesCompat.getFont(context, R.font.avenir_roman)
            currentPasswordEt.typeface = typeface
            newPasswordEt.typeface = typeface
            newPasswordConfirmEt.typeface = typeface
        }
    }
    
    private fun initListeners() {
        updateBtn.setOnClickListener {
            Timber.d("onUpdateButtonClicked")
            // An invalid form sends nothing to the presenter.
            if (changePasswordValidator.isValid()) {
                requestChangePassword()
            }
        }
    }
    
    private fun requestChangePassword() {
        Timber.d("requestChangePassword")
        val currentPassword = currentPasswordEt.text.toString()
        // The confirmation field is not sent; it only takes part in validation.
        val newPassword = newPasswordEt.text.toString()
        presenter.requestChangePassword(currentPassword, newPassword)
    }
    
    override fun getPresenter(): ChangePasswordContract.Presenter {
        return presenter
    }
    
    override fun onPasswordChanged() {
        Timber.d("onPasswordChanged")
        showSuccessToast(R.string.YOUR_PASSWORD_WAS_CHANGED)
        // Leaves the screen after a successful change, so the form is not resubmitted.
        menuController.navigationController.goBack()
    }
    
    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestError")
        // The non-null assertion throws if the error arrives after the fragment has detached from
        // its context.
        showErrorToast(context!!, errorId, errorMsg)
    }
    
    /**
     * Returning false keeps the navigation drawer disabled while this screen is shown.
     */
    override fun isDrawerEnabled(): Boolean {
        return false
    }
}
