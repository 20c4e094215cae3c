package com.ralvevex.app11092.view.feed

import android.content.Context
import android.util.AttributeSet

/**
 * Stands for a post only logged-in users may see; its layout asks the user to log in.
 */
abstract class BaseFeedUnavailableView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedView(context, attrs, defStyleAttr)
