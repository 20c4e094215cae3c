/*
 * Placeholder variant using the substance layout, whose button is styled from a brand gradient
 * while plain colors tint only the spinner.
 */
package com.ralvevex.app11092.view.chatplaceholder

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.settings.brandgradient.BrandGradient
import com.ralvevex.app11092.util.stylefactory.substanceButtonBg

class SubstanceChatPlaceholderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseChatPlaceholderView(context, attrs, defStyleAttr) {

    override fun getLayoutRes() = R.layout.layout_substance_chat_placeholder

    override fun setButtonColor(gradient: BrandGradient) {
        button.background = substanceButtonBg(resources, gradient)
    }

    /**
     * With a plain color, setColor still tints the spinner, but the button keeps its background.
     */
    override fun setButtonColor(color: Int) {}

}
