/*
 * Shows server attachments as a horizontally scrolling gallery with a pager indicator beneath it.
 * The init block inflates the layout, sizes each adapter item from the screen width, and attaches
 * a horizontal layout manager, a start-gravity snap helper, a scroll listener and the indicator,
 * all to the same RecyclerView. Each time scrolling settles, the first completely visible position
 * goes to both the adapter and the indicator, so they follow the same item. New attachments reset
 * both before the list is loaded, and the menu controller is only passed on to the adapter.
 */
package com.ralvevex.app11092.view.collage

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.serverattachment.ServerAttachment
import com.ralvevex.app11092.recycler.adapter.shop.GalleryScrollAdapter
import com.ralvevex.app11092.util.GravityStartSnapHelper
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.view.IndefinitePagerIndicator

class SubstanceCollageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttrs: Int = 0) : FrameLayout(context, attrs, defStyleAttrs), BaseCollageView {

    private val recyclerView: RecyclerView by view(R.id.files_recycler)
    private val pagerIndicator: IndefinitePagerIndicator by view(R.id.pager_indicator)

    private var recyclerAdapter: GalleryScrollAdapter

    init {
        View.inflate(context, R.layout.substance_collage_layout, this)
        val displayWidth = context.resources.displayMetrics.widthPixels
        // Items are 65% of the display width. For example, 1080 px gives 1080 * 65 / 100 = 702 px.
        // Multiplying before the integer division keeps the fraction from truncating to zero.
        recyclerAdapter = GalleryScrollAdapter(displayWidth * 65 / 100)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context,
                RecyclerView.HORIZONTAL,
                false)
        recyclerView.adapter = recyclerAdapter
        GravityStartSnapHelper().attachToRecyclerView(recyclerView)
        // The cast holds because the manager assigned a few lines above is a LinearLayoutManager.
        val layoutManager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        recyclerView.addOnScrollListener(onScrollListener(layoutManager))
        pagerIndicator.attachToRecyclerView(recyclerView)
    }

    private fun onScrollListener(layoutManager: LinearLayoutManager): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The listener reacts only once scrolling has stopped, not at each drag or settle
                // transition. If no item is fully visible, findFirstCompletelyVisibleItemPosition
                // returns RecyclerView.NO_POSITION (-1), and that value is passed on unchanged.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateSelectedApp(layoutManager.findFirstCompletelyVisibleItemPosition())
                    pagerIndicator.onScrolledRecyclerStateChanged(
                            layoutManager.findFirstCompletelyVisibleItemPosition())
                }
            }
        }
    }

    private fun updateSelectedApp(position: Int) {
        recyclerAdapter.updateItemByPosition(position)
    }

    override fun setMenuController(menuController: MenuController) {
        recyclerAdapter.setMenuController(menuController)
    }

    override fun setAttachments(attachments: List<ServerAttachment>) {
        // Both the indicator and the adapter are reset before the new list reaches the adapter.
        pagerIndicator.resetState()
        recyclerAdapter.resetState()
        recyclerAdapter.setAttachments(attachments)
    }
}
