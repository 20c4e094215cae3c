/*
 * Provides one styled variant of the chat search screen. It styles the toolbar and status bar
 * before the shared setup runs, sets the title straight on the toolbar, and supplies its own
 * layout.
 */
package com.ralvevex.app11092.fragment.chat.search

import android.os.Bundle
import android.view.View

import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar

class BlueberryChatSearchFragment : BaseChatSearchFragment() {

    companion object {
        fun newInstance(): BlueberryChatSearchFragment {
            return BlueberryChatSearchFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // menuController was set in onAttach, so it is ready before the base setup runs.
        val statusBar = requireView().findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun getLayoutResId() = R.layout.fragment_chat_search_blueberry
}
