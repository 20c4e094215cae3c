/*
 * Scrolling chat placeholder that inflates a layout chosen by the subclass, holding the spinner,
 * content container, icon and button looked up by id below. setColor tints the spinner and
 * forwards the color or gradient to the subclass's button styling; showSupportContainer swaps the
 * spinner for the content.
 */
package com.ralvevex.app11092.view.chatplaceholder

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import androidx.annotation.LayoutRes
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.settings.brandgradient.BrandGradient
import com.ralvevex.app11092.model.settings.brandgradient.colors
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view
import com.github.rahatarmanahmed.cpv.CircularProgressView
import timber.log.Timber

abstract class BaseChatPlaceholderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    protected val progressBar: CircularProgressView by view(R.id.sync_progress)

    protected val contentContainer: View by view(R.id.container_content)

    protected val icon: ImageView by view(R.id.placeholder_icon)

    protected val button: Button by view(R.id.start_chat)

    init {
        Timber.d("init")
        // getLayoutRes runs during base construction, before subclass properties are set, so
        // overrides must return a constant.
        inflate(context, getLayoutRes(), this)
        isFillViewport = true
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int

    abstract fun setButtonColor(color: Int)

    abstract fun setButtonColor(gradient: BrandGradient)

    fun setColor(color: Int) {
        progressBar.color = color
        setButtonColor(color)
    }

    fun setColor(gradient: BrandGradient) {
        // The spinner uses the gradient's first color, so colors() needs at least one entry.
        progressBar.color = gradient.colors()[0]
        setButtonColor(gradient)
    }

    fun showSupportContainer() {
        contentContainer.setVisible(true)
        progressBar.setVisible(false)
    }
}
