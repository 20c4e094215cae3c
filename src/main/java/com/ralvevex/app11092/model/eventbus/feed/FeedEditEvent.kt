/*
 * Wraps one FeedModel in a data class, so equality follows the wrapped feed.
 */
package com.ralvevex.app11092.model.eventbus.feed

import com.ralvevex.app11092.model.feed.FeedModel

data class FeedEditEvent(val feed: FeedModel)
