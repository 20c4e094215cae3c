/*
 * Specialises the base news-feed fragment with a violet layout and menu, an essential-style
 * toolbar with a status bar, and a line divider between feed rows. After the base view setup,
 * onViewCreated styles the toolbar and status bar through the menu controller and makes the list
 * background white. The add-post menu item follows the canUserPostFeed app setting on every menu
 * preparation, and choosing it opens the new-post screen.
 */
package com.ralvevex.app11092.fragment.feed.newsfeed

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar
import timber.log.Timber

class VioletNewsFeedFragment: BaseNewsFeedFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): VioletNewsFeedFragment {
            return VioletNewsFeedFragment()
        }

        val TAG = VioletNewsFeedFragment::class.java.simpleName
    }

    @LayoutRes
    override fun getLayoutResId() = R.layout.fragment_news_feed_violet
    @MenuRes
    override val menuResource = R.menu.menu_feed_violet

    /**
     * Looked up by R.id.status_bar in the fragment's view, so it is only ready once that view
     * exists.
     */
    private val statusBar by view<View>(R.id.status_bar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        recycler.setBackgroundColor(Color.WHITE)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun itemDecoration(): RecyclerView.ItemDecoration {
        // ContextCompat.getDrawable can return null, and that value is passed to the decorator
        // unchanged. context!! throws if the fragment is detached.
        val drawable = ContextCompat.getDrawable(context!!, R.drawable.divider_feed_violet)
        return LineDividerItemDecorator(drawable)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val addItem = menu.findItem(R.id.menu_item_add_feed)
        hidePostFeedIfNeed(addItem)
    }

    private fun hidePostFeedIfNeed(item: MenuItem) {
        item.isVisible = menuController.appConfigStorage.appSettings.canUserPostFeed
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == R.id.menu_item_add_feed) {
            Timber.v(SubstanceNewsFeedFragment.TAG, "onNewPostClicked")
            menuController.navigationController.goNewPost()
        }
        // The base class supplies the result for every item, including the add item after
        // navigation.
        return super.onOptionsItemSelected(item)
    }
}
