/*
 * Builds its query field and close mark in code, and stays GONE until open() is called. The owner
 * registers two callbacks: one gets every query change, the other gets true or false as the bar
 * opens or closes. Closing clears the query, which also reports an empty string.
 */
package com.ralvevex.app11092.view

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.extension.android.showKeyboard
import com.ralvevex.app11092.util.listener.SimpleTextWatcher

/**
 * A search bar that is hidden until opened: open() unfolds it and focuses the query field, the
 * close mark clears the query and folds it away. Every change of the query is reported.
 */
class AnimatedSearchView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val queryEt = EditText(context)
    /**
     * Both callbacks default to no-ops, so the view works before any listener is set.
     */
    private var onTextChange: (String) -> Unit = {}
    private var onOpenStateChanged: (Boolean) -> Unit = {}

    val text: String
        get() = queryEt.text.toString()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        queryEt.setHint(R.string.SEARCH)
        queryEt.setSingleLine()
        queryEt.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // This fires for the clear() in close() too, so closing reports "".
                onTextChange(s.toString())
            }
        })
        // A weight of 1 with zero width lets the field take all the width the close mark leaves.
        addView(queryEt, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(TextView(context).apply {
            text = "\u2715"
            // The padding is in pixels, not dp.
            setPadding(24, 0, 24, 0)
            setOnClickListener { close() }
        })
        visibility = View.GONE
    }

    fun setOnTextChange(listener: (String) -> Unit) {
        onTextChange = listener
    }

    fun setOnOpenStateChanged(listener: (Boolean) -> Unit) {
        onOpenStateChanged = listener
    }

    fun open() {
        visibility = View.VISIBLE
        // The bar grows from zero width to full width around its pivot each time open() runs, even
        // if it is already open.
        scaleX = 0f
        animate().scaleX(1f).start()
        queryEt.requestFocus()
        queryEt.showKeyboard()
        onOpenStateChanged(true)
    }

    private fun close() {
        queryEt.text.clear()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
        // GONE is set only after the shrink ends, so the bar stays visible while it animates
        // closed.
        animate().scaleX(0f).withEndAction { visibility = View.GONE }.start()
        // This is reported at once, before the animation has finished.
        onOpenStateChanged(false)
    }
}
