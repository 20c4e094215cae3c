package com.ralvevex.app11092.feed

import com.ralvevex.app11092.AppStart
import com.ralvevex.app11092.fragment.feed.newsfeed.BaseNewsFeedFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class FeedTest {
    private val backend = BackendStandIn().start()

    @After
    fun tearDown() = backend.shutdown()

    private fun feed(start: AppStart): BaseNewsFeedFragment {
        start.menu
        start.run(2000)
        return start.screen as BaseNewsFeedFragment
    }

    /** J9: the feed opens first and lists the posts of every kind, in each style. */
    @Test
    fun browseFeed() {
        for (app in listOf(11092, 11093, 11094)) {
            val start = AppStart(app)
            val feed = feed(start)
            val adapter = feed.recycler.adapter!!
            assertEquals(10, adapter.itemCount)
            for (position in 0 until adapter.itemCount) {
                val holder = adapter.createViewHolder(feed.recycler, adapter.getItemViewType(position))
                adapter.bindViewHolder(holder, position)
            }
        }
    }
}
