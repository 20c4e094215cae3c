/*
 * Chat history screen variant that inflates its own layout, then after base view setup styles the
 * toolbar and status bar through a shared helper, tints the placeholder with the single brand
 * color, and shows titles on the plain toolbar.
 */
package com.ralvevex.app11092.fragment.chat.history

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar

class BlueberryChatHistoryFragment : BaseChatHistoryFragment() {

    private val statusBar: View by view(R.id.status_bar)
    private val toolbar: Toolbar by view(R.id.toolbar)

    override fun getLayoutRes() = R.layout.fragment_blueberry_chat_history

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        placeholder.setColor(menuController.brandColor)
    }

    override fun setTitle(title: String?) {
        toolbar.title = title
    }

    companion object {

        /**
         * Takes no arguments, so no Bundle is set on the fragment.
         */
        fun newInstance(): BlueberryChatHistoryFragment {
            return BlueberryChatHistoryFragment()
        }
    }
}
