package com.ralvevex.app11092.view.questions

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A feedback question: its text on top, the way to answer it below; getAnswer gives the answer to
 * send, or null when none was given.
 */
abstract class BaseQuestionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val questionTv = TextView(context).apply { textSize = 18f }

    init {
        orientation = VERTICAL
        addView(questionTv)
    }

    fun setQuestion(question: String?) {
        questionTv.text = question
    }

    abstract fun getAnswer(): String?
}
