/*
 * Takes a free-text answer in an edit box under the question; getAnswer returns the typed text
 * trimmed, an empty string rather than null when nothing was typed.
 */
package com.ralvevex.app11092.view.questions

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/**
 * A question answered in free text.
 */
class SimpleQuestionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseQuestionView(context, attrs, defStyleAttr) {

    val editText = EditText(context)

    init {
        addView(editText)
    }

    override fun getAnswer(): String? = editText.text.toString().trim()
}
