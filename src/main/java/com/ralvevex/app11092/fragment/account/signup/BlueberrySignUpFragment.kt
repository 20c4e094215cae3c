/*
 * Supplies the brand-coloured variant of the shared sign-up screen. The base fragment gets its
 * layout, its progress button and its suffix styling from this class. After the base view setup
 * runs, the root is filled with the brand colour. newInstance attaches the login-completed
 * listener before the fragment is used.
 */
package com.ralvevex.app11092.fragment.account.signup

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.fragment.account.OnLoginCompletedListener
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.view.cpb.CircularProgressButton

class BlueberrySignUpFragment : BaseSignUpFragment() {

    private val signUpBtn: CircularProgressButton by view(R.id.sign_up_btn)

    override fun layoutRes() = R.layout.fragment_blueberry_signup

    override fun getSignUpButton() = signUpBtn

    override fun initSuffixStyle() {
        // Using or keeps the TextView's existing paint flags and adds underline. The result is
        // only stored in suffixPaintFlag here, not applied, and requireView means this must run
        // after the view exists.
        suffixPaintFlag = requireView().findViewById<TextView>(R.id.goToSignInBtnSuffix).paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super runs first so the base setup is done before the background colour is changed.
        super.onViewCreated(view, savedInstanceState)
        rootLayout.setBackgroundColor(menuController.brandColor)
    }

    companion object {

        @JvmStatic
        fun newInstance(listener: OnLoginCompletedListener): BlueberrySignUpFragment {
            val fragment = BlueberrySignUpFragment()
            fragment.onLoginCompletedListener = listener
            return fragment
        }
    }
}
