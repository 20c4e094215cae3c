/*
 * Substance-styled forgot-password screen. When the view is created it sends the hardware back key
 * to login, fills the root frame with the brand gradient, hides the back image, and gives the
 * submit button a background built from the same gradient, running top-left to bottom-right. A tap
 * on the button calls makeRequest directly, with no validation step in this class. The sign-in
 * suffix is styled by setting its color to the brand color rather than by underlining it.
 */
package com.ralvevex.app11092.fragment.account.forgotpassword

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.stylefactory.substanceButtonBg
import com.ralvevex.app11092.view.substance.SubstanceGradientFrame
import android.graphics.drawable.GradientDrawable

class SubstanceForgotPasswordFragment : BaseForgotPasswordFragment() {

    companion object {
        fun newInstance(): SubstanceForgotPasswordFragment = SubstanceForgotPasswordFragment()
    }

    override fun layoutRes(): Int = R.layout.fragment_substance_forgot_password

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root must be focusable and focused for the key listener to receive the back key.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    loginNavigationController.goLogin()
                    return true
                }
                return false
            }
        })
        getView()!!.findViewById<SubstanceGradientFrame>(R.id.forgotPasswordRoot).setGradient(menuController.brandGradient)
        // INVISIBLE hides the image but keeps its space in the layout.
        view.findViewById<ImageView>(R.id.ivBack).visibility = View.INVISIBLE

        view.findViewById<Button>(R.id.forgotPasswordBtn).apply {
            background = resources.substanceButtonBg(menuController.brandGradient, GradientDrawable.Orientation.TL_BR)
            setOnClickListener {
                makeRequest()
            }
        }
    }

    override fun initBackToSignInSuffix() = run { suffixColor = brandColor }

}
