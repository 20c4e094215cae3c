/*
 * Placeholder variant using the blueberry layout, which styles its button and icon from a single
 * color and ignores gradients.
 */
package com.ralvevex.app11092.view.chatplaceholder

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.settings.brandgradient.BrandGradient
import com.ralvevex.app11092.util.extension.android.colorizeDrawable
import com.ralvevex.app11092.util.stylefactory.filledRoundedButtonBg

class BlueberryChatPlaceholderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseChatPlaceholderView(context, attrs, defStyleAttr) {

    override fun getLayoutRes() = R.layout.layout_blueberry_chat_placeholder

    /**
     * The button background and the icon tint both take the given color.
     */
    override fun setButtonColor(color: Int) {
        button.background = filledRoundedButtonBg(resources, color)
        icon.drawable.colorizeDrawable(color)
    }

    /**
     * A gradient changes only the spinner, via setColor.
     */
    override fun setButtonColor(gradient: BrandGradient) {}

}
