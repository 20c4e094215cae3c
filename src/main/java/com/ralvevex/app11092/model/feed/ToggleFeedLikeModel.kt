/*
 * Request body that toggles the like on the post with feedId.
 */
package com.ralvevex.app11092.model.feed

class ToggleFeedLikeModel(val feedId: Int)
