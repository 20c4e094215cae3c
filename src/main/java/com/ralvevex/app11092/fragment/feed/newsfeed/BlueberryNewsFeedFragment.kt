/*
 * News feed fragment with its own layout and menu, built on BaseNewsFeedFragment. Once its view is
 * created, it styles the toolbar and status bar. It shows the new-post button only when the
 * presenter allows posting, tinted with the brand colour, and a tap opens the new-post screen.
 * List items are spaced with VerticalSpaceItemDecoration.
 */
package com.ralvevex.app11092.fragment.feed.newsfeed

import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11092.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view

import timber.log.Timber

class BlueberryNewsFeedFragment :
        BaseNewsFeedFragment() {

    companion object {
        val TAG = BlueberryNewsFeedFragment::class.java.simpleName

        @JvmStatic
        fun newInstance() = BlueberryNewsFeedFragment()
    }

    @MenuRes
    override val menuResource = R.menu.menu_blueberry_cart
    @LayoutRes
    override fun getLayoutResId() = R.layout.fragment_news_feed_blueberry

    /**
     * Both views are looked up by id through the view delegate from the fragment's layout.
     */
    private val statusBar by view<View>(R.id.statusBarView)
    private val newPostBtn by view<View>(R.id.newPostButton)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)

        newPostBtn.apply {
            // Posting permission comes from the presenter's app settings, so the button is hidden
            // and left untinted when posting is off.
            setVisible(presenter.canUserPostFeed())
            if (presenter.canUserPostFeed()) {
                colorizeBackgroundShape(menuController.brandColor)
            }
        }

        // The listener is attached whether or not the button is visible.
        newPostBtn.setOnClickListener {
            onNewPostClicked(it)
        }
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun itemDecoration(): RecyclerView.ItemDecoration = VerticalSpaceItemDecoration(context)

    /**
     * Navigation goes through menuController's navigation controller, not through the presenter.
     */
    private fun onNewPostClicked(view: View) {
        Timber.v(TAG, "onNewPostClicked")
        menuController.navigationController.goNewPost()
    }
}
