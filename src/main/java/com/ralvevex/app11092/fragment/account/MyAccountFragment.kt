/*
 * Acts as the parent of the account forms. Each form is placed in my_account_container through the
 * child fragment manager, replacing the one shown, and the forms that take this fragment get it as
 * their navigation controller and login listener. The mode argument, set by the newXInstance
 * factories, picks the first form and what happens after login. The forms come from the host's
 * templates, so the host activity must be a MenuController.
 */
package com.ralvevex.app11092.fragment.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BaseFragment
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.util.extension.android.castActivity

/**
 * The account screen: hosts the login, sign-up, forgot-password and social-login forms and moves
 * between them. Once the user is logged in it closes; opened for the edit-profile or settings
 * screen, it goes there.
 */
class MyAccountFragment : BaseFragment(), LoginNavigationController, OnLoginCompletedListener {

    private lateinit var menuController: MenuController

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept so that the go methods can reach the templates and the navigation controller.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_my_account, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs only on first creation. After a restore, the child fragment manager brings
        // back the form that was shown, and replacing it would lose that form's state.
        if (savedInstanceState == null) {
            // Any mode other than MODE_SIGN_IN starts at the login form. This includes missing
            // arguments.
            if (arguments?.getInt(MODE_ARG) == MODE_SIGN_IN) goSignIn() else goLogin()
        }
    }

    override fun goLogin() = show(menuController.loginTemplate.getSignInFragment(this))

    override fun goForgetPassword() = show(menuController.mainTemplate.getForgotPasswordFragment())

    /**
     * The sign-up form.
     */
    override fun goSignIn() = show(menuController.mainTemplate.getSignUpFragment(this))

    override fun goSocialLogin(provider: String) {
        val fragment = menuController.mainTemplate.getWebSocialLoginFragment(this)
        show(fragment)
        fragment.loadSocialLogin(provider)
    }

    private fun show(fragment: Fragment) {
        // No back stack entry is added, so Back does not step through the forms one by one.
        childFragmentManager.beginTransaction().replace(R.id.my_account_container, fragment).commit()
    }

    override fun onLoginCompleted() {
        // The mode is read first. The pop then closes this screen, and the mode picks what opens
        // in its place. MODE_LOGIN and MODE_SIGN_IN only close it.
        val mode = arguments?.getInt(MODE_ARG)
        fragmentManager?.popBackStack()
        when (mode) {
            MODE_EDIT_PROFILE -> menuController.navigationController.goEditProfile()
            MODE_MY_SETTINGS -> menuController.navigationController.goMySettings()
        }
    }

    /**
     * There is no presenter, because this fragment only switches child forms.
     */
    override fun getPresenter(): BasePresenter? = null

    companion object {
        val TAG: String = MyAccountFragment::class.java.simpleName

        private const val MODE_ARG = "MODE_ARG"
        /**
         * These are the values of MODE_ARG. 0 is also what a Bundle returns for a missing int, so
         * a lost argument acts as MODE_LOGIN.
         */
        private const val MODE_LOGIN = 0
        private const val MODE_SIGN_IN = 1
        private const val MODE_EDIT_PROFILE = 2
        private const val MODE_MY_SETTINGS = 3

        /**
         * Private, so a mode can be set only through the four named factories below.
         */
        private fun newInstance(mode: Int) = MyAccountFragment().apply {
            arguments = Bundle().apply { putInt(MODE_ARG, mode) }
        }

        fun newLoginInstance() = newInstance(MODE_LOGIN)

        fun newSignInInstance() = newInstance(MODE_SIGN_IN)

        fun newEditProfileInstance() = newInstance(MODE_EDIT_PROFILE)

        fun newMySettingsInstance() = newInstance(MODE_MY_SETTINGS)
    }
}
