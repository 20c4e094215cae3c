/*
 * Blueberry-styled forgot-password screen. onViewCreated paints the root with the menu
 * controller's brand color, sends the hardware back key to login and the back image to sign-in,
 * and styles the circular progress button white-filled with brand-colored text. A tap submits only
 * when validationHelper reports valid input, starting the button's progress before calling
 * makeRequest. The success and error overrides move the button to its final state before handing
 * off to the base class, and they look the button up through view!!, so the fragment's view must
 * still exist when a result arrives.
 */
package com.ralvevex.app11092.fragment.account.forgotpassword

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.view.cpb.CircularProgressButton
import timber.log.Timber

class BlueberryForgotPasswordFragment : BaseForgotPasswordFragment() {

    companion object {
        fun newInstance(): BlueberryForgotPasswordFragment = BlueberryForgotPasswordFragment()
    }

    override fun layoutRes(): Int = R.layout.fragment_blueberry_forgot_password

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView.setBackgroundColor(menuController.brandColor)

        // Making the root focusable in touch mode and giving it focus lets it receive key events,
        // so the back-key listener below can fire.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // Returning true consumes the back key so default back handling does not also run;
                // every other key returns false and passes through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    loginNavigationController.goLogin()
                    return true
                }
                return false
            }
        })
        getView()!!.findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            loginNavigationController.goSignIn()
        }

        getView()!!.findViewById<CircularProgressButton>(R.id.forgotPasswordButton).apply {
            setIndeterminateProgressMode(true)
            setFilledStyle(Color.WHITE)
            setTextColor(brandColor)
            setOnClickListener { view -> onForgotPasswordClicked() }
        }
    }

    override fun initBackToSignInSuffix() {
        view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).apply {
            // The bitwise or keeps the TextView's current paint flags and adds underline; the
            // combined value is stored in suffixPaintFlag.
            suffixPaintFlag = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    private fun onForgotPasswordClicked() {
        Timber.d("onForgotPasswordClicked")
        // When validation fails nothing happens here: no progress is shown and no request is made.
        if (validationHelper.isValid()) {
            view!!.findViewById<CircularProgressButton>(R.id.forgotPasswordButton).setProgressStart()
            makeRequest()
        }
    }

    override fun onForgotRequestSuccess() {
        // The button state is set before the base handler runs.
        view!!.findViewById<CircularProgressButton>(R.id.forgotPasswordButton).setProgressSuccess()
        super.onForgotRequestSuccess()
    }

    override fun onForgotRequestError(errorId: Int?, errorMsg: String) {
        view!!.findViewById<CircularProgressButton>(R.id.forgotPasswordButton).setProgressError()
        super.onForgotRequestError(errorId, errorMsg)
    }

}
