/*
 * Blueberry-styled sign-in screen. It supplies its layout and login button to the base sign-in
 * fragment, paints the root with the brand color, and underlines the sign-up suffix. newInstance
 * creates the fragment and sets the completion listener on it before it is returned.
 */
package com.ralvevex.app11092.fragment.account.login

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.fragment.account.OnLoginCompletedListener
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.view.cpb.CircularProgressButton

class BlueberrySignInFragment : BaseSignInFragment() {

    /**
     * Bound by id through the view delegate; getLoginBtn hands it to the base class.
     */
    private val loginButton: CircularProgressButton by view(R.id.loginButton)

    override fun getLoginBtn(): CircularProgressButton? = loginButton

    override fun getLayoutRes(): Int = R.layout.fragment_login_blueberry

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        rootViewLl.setBackgroundColor(menuController.brandColor)
    }

    override fun initSuffixStyle() {
        view!!.findViewById<TextView>(R.id.goToSignUpBtnSuffix).apply {
            // The bitwise or keeps the existing paint flags and adds underline.
            suffixPaintFlag = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(onLoginCompletedListener: OnLoginCompletedListener?): BlueberrySignInFragment =
                BlueberrySignInFragment().apply {
                    // A null listener is accepted and stored as given.
                    this.onLoginCompletedListener = onLoginCompletedListener
                }
    }

}
