/*
 * Styles new-post screens in the essential look. It sets a grey send icon and runs the toolbar and
 * status bar helper before the base setup. It also uses a horizontal attachment list and writes
 * titles straight onto the toolbar.
 */
package com.ralvevex.app11092.fragment.feed.newpost

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11092.util.extension.android.view

abstract class BaseEssentialStyleNewPostFragment : BaseNewPostFragment() {

    protected val statusBar: View by view(R.id.main_status_bar)

    /**
     * The icon and bars are styled before super.onViewCreated, so the base setup runs on an
     * already styled view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        sendImage.setImageResource(R.drawable.ic_send_grey)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }
}
