/*
 * Specialises the base news-feed fragment with its own layout, menu, toolbar and list divider.
 * After the base view setup, onViewCreated ties the substance toolbar to the menu controller and
 * the standard toolbar. Title updates then go to the substance toolbar. The add-post menu item is
 * shown or hidden from the app settings whenever the menu is prepared, and choosing it opens the
 * new-post screen.
 */
package com.ralvevex.app11092.fragment.feed.newsfeed

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.DividerItemDecoration.VERTICAL
import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.initSubstanceToolbar
import com.ralvevex.app11092.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceNewsFeedFragment : BaseNewsFeedFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): SubstanceNewsFeedFragment {
            return SubstanceNewsFeedFragment()
        }

        val TAG: String = SubstanceNewsFeedFragment::class.java.simpleName
    }

    @LayoutRes
    override fun getLayoutResId() = R.layout.fragment_news_feed_substance
    @MenuRes
    override val menuResource = R.menu.menu_feed_substance

    /**
     * Looked up by R.id.substance_toolbar in the fragment's view, so it can only be used once that
     * view exists, as in onViewCreated.
     */
    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        recycler.setBackgroundColor(Color.WHITE)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    @SuppressLint("WrongConstant")
    override fun itemDecoration(): DividerItemDecoration {
        // VERTICAL puts a divider between stacked rows, and the drawable set below replaces the
        // default one. context!! throws if the fragment is not attached when the decoration is
        // requested.
        val itemDecoration = DividerItemDecoration(context!!, VERTICAL)
        itemDecoration.setDrawable(context!!.resources.getDrawable(R.drawable.recycler_substance_feed_line_divider))
        return itemDecoration
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // This runs on every menu preparation, so a change to canUserPostFeed appears the next
        // time the menu is prepared.
        val addItem = menu.findItem(R.id.menu_item_add_feed)
        hidePostFeedIfNeed(addItem)
    }

    private fun hidePostFeedIfNeed(item: MenuItem) {
        item.isVisible = menuController.appConfigStorage.appSettings.canUserPostFeed
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == R.id.menu_item_add_feed) {
            Timber.v(TAG, "onNewPostClicked")
            menuController.navigationController.goNewPost()
        }
        // The add item is also passed to the base class, and the base result is returned for every
        // item.
        return super.onOptionsItemSelected(item)
    }
}
