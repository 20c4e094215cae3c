/*
 * Feeds BaseFeedAdapter the menu controller's current template and, once attached, reports changes
 * in the visible item window back through notifyItemWindowChanged.
 */
package com.ralvevex.app11092.recycler.adapter.feed

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app11092.recycler.util.ItemWindowChangedOnScrollListener

/**
 * The news feed's adapter: the app's feed template, and video autoplay that follows the list's
 * scrolling.
 */
class FeedAdapter(context: Context, menuController: MenuController) : BaseFeedAdapter(context, menuController) {

    override fun getFeedTemplate(): AbstractFeedTemplate = menuController.feedTemplate

    /**
     * Only a LinearLayoutManager gets the listener. With another layout manager, or none set
     * before attaching, the cast gives null and no tracking is added.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        (recyclerView.layoutManager as? LinearLayoutManager)?.let { manager ->
            recyclerView.addOnScrollListener(ItemWindowChangedOnScrollListener(manager) { notifyItemWindowChanged(it) })
        }
    }
}
