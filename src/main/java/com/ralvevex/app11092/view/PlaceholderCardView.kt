package com.ralvevex.app11092.view

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.ralvevex.app11092.R

/**
 * A card filled with the placeholder colour, which shows until (or instead of) its image.
 */
class PlaceholderCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CardView(context, attrs) {

    init {
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.image_placeholder))
    }
}
