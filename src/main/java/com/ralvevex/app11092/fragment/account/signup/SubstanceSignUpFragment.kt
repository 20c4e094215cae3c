/*
 * Supplies the gradient-themed variant of the shared sign-up screen. It hands the base fragment no
 * progress button, so the layout's plain signUpBtn is styled and wired to onMainButtonClicked
 * here. The root frame and the button both take the brand gradient, and the back arrow is hidden.
 * The suffix is styled with the brand colour rather than a paint flag.
 */
package com.ralvevex.app11092.fragment.account.signup

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.fragment.account.OnLoginCompletedListener
import com.ralvevex.app11092.util.stylefactory.substanceButtonBg
import com.ralvevex.app11092.view.cpb.CircularProgressButton
import com.ralvevex.app11092.view.substance.SubstanceGradientFrame
import android.os.Bundle

class SubstanceSignUpFragment : BaseSignUpFragment() {

    override fun layoutRes() = R.layout.fragment_substance_signup

    override fun getSignUpButton(): CircularProgressButton? {
        // Null because this layout's button is a plain Button that onViewCreated handles directly.
        return null
    }

    override fun initSuffixStyle() {
        suffixColor = brandColor
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SubstanceGradientFrame>(R.id.signUpRootLayout).setGradient(menuController.brandGradient)
        val ivBack = requireView().findViewById<ImageView>(R.id.ivBack)
        // INVISIBLE hides the arrow but keeps its layout space, unlike GONE.
        ivBack.visibility = View.INVISIBLE
        // The button background is built from the brand gradient running top-left to bottom-right.
        requireView().findViewById<Button>(R.id.signUpBtn)?.background = substanceButtonBg(resources, menuController.brandGradient, GradientDrawable.Orientation.TL_BR)
        // The click is wired here because getSignUpButton returns null for this variant.
        requireView().findViewById<Button>(R.id.signUpBtn).setOnClickListener { onMainButtonClicked() }
    }

    companion object {

        @JvmStatic
        fun newInstance(listener: OnLoginCompletedListener): SubstanceSignUpFragment {
            val fragment = SubstanceSignUpFragment()
            fragment.onLoginCompletedListener = listener
            return fragment
        }
    }
}
