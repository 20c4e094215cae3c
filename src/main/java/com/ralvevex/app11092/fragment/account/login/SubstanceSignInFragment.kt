/*
 * Substance-styled sign-in screen that reuses BaseSignInFragment's login flow. It supplies its own
 * layout, paints the root and the login button with the brand gradient, and sets the suffix colour
 * to the brand colour. The back icon returns to sign-in navigation, and the login button forwards
 * to onMainButtonClicked.
 */
package com.ralvevex.app11092.fragment.account.login

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.fragment.account.OnLoginCompletedListener
import com.ralvevex.app11092.util.stylefactory.substanceButtonBg
import com.ralvevex.app11092.view.cpb.CircularProgressButton
import com.ralvevex.app11092.view.substance.SubstanceGradientFrame

class SubstanceSignInFragment : BaseSignInFragment() {

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // The same brand gradient is used for the root here and for the button background below.
        requireView().findViewById<SubstanceGradientFrame>(R.id.gradientRootView).setGradient(menuController.brandGradient)
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            loginNavigationController.goSignIn()
        }
        // login_btn is looked up as nullable, so a layout without it skips both the styling and
        // the click hookup.
        requireView().findViewById<Button?>(R.id.login_btn)?.background =
            substanceButtonBg(resources, menuController.brandGradient, GradientDrawable.Orientation.TL_BR)
        requireView().findViewById<Button?>(R.id.login_btn)?.setOnClickListener {
            onMainButtonClicked()
        }
    }

    override fun initSuffixStyle() {
        suffixColor = brandColor
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_login_substance
    }

    /**
     * This screen supplies no CircularProgressButton; its login button is the plain Button wired
     * in onViewCreated.
     */
    override fun getLoginBtn(): CircularProgressButton? {
        return null
    }

    companion object {
        @JvmStatic
        fun newInstance(onLoginCompletedListener: OnLoginCompletedListener?) =
            SubstanceSignInFragment().apply {
                // The listener is set as a field on the new instance rather than placed in the
                // argument Bundle.
                this.onLoginCompletedListener = onLoginCompletedListener
            }
    }
}
