/*
 * Sends a like toggle for one feed item and, if the repository reports an error, reverses that
 * item's local like state and refreshes the list. request stores the feed, adapter and error
 * listener in fields that onError reads later. So request must run before onError, and each new
 * request overwrites those fields.
 */
package com.ralvevex.app11092.fragment.feed.newsfeed

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.component.network.repository.FeedRepository
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.model.feed.ToggleFeedLikeModel
import kotlin.coroutines.CoroutineContext
import timber.log.Timber

class ToggleLikeSubscriber(private val feedRepository: FeedRepository) {

    companion object {

        private val TAG = ToggleLikeSubscriber::class.java.simpleName
    }

    private lateinit var feed: FeedModel

    private lateinit var adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>

    private lateinit var onErrorListener: (errorId: Int?, errorMsg: String?) -> Unit

    fun request(
            coroutineContext: CoroutineContext,
            feed: FeedModel,
            adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
            success: () -> Unit = {},
            onErrorListener: (errorId: Int?, errorMsg: String?) -> Unit
    ) {
        this.feed = feed
        this.adapter = adapter
        this.onErrorListener = onErrorListener
        val requestBody = ToggleFeedLikeModel(feed.id)
        feedRepository.toggleFeedLike(requestBody, coroutineContext, success, ::onError)
    }

    fun onError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.v(TAG, "onError")
        onErrorListener(errorId, errorMsg)
        // The listener is told first, then the item flips. For example, liked with 5 likes becomes
        // not liked with 4, and not liked with 5 becomes liked with 6.
        feed.isLiked = !feed.isLiked //inverse like
        feed.likesCount = if (feed.isLiked) feed.likesCount + 1 else feed.likesCount - 1
        adapter.notifyDataSetChanged()
    }
}
