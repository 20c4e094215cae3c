package com.ralvevex.app11092.model.feed

import com.ralvevex.app11092.model.account.OwnerType

/**
 * Someone who liked a post.
 */
class LikeModel(val owner: FeedOwner? = null, val ownerType: OwnerType? = null)
