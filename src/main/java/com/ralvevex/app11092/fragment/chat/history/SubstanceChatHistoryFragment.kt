/*
 * Chat history screen variant built on a substance toolbar layout: after base view setup it styles
 * that layout and the inner toolbar through a shared helper and colors the placeholder button with
 * the brand gradient, while titles go to the inner toolbar.
 */
package com.ralvevex.app11092.fragment.chat.history

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.initSubstanceToolbar
import com.ralvevex.app11092.view.substance.SubstanceToolbarLayout

class SubstanceChatHistoryFragment : BaseChatHistoryFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val toolbar: Toolbar by view(R.id.toolbar)

    override fun getLayoutRes() = R.layout.fragment_substance_chat_history

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        // Unlike the Blueberry variant, which calls setColor with one brand color, this sets the
        // button color from a gradient.
        placeholder.setButtonColor(menuController.brandGradient)
    }

    override fun setTitle(title: String?) {
        toolbar.title = title
    }

    companion object {

        fun newInstance(): SubstanceChatHistoryFragment {
            return SubstanceChatHistoryFragment()
        }
    }
}
