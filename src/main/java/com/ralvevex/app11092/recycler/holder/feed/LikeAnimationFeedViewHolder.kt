/*
 * Feed view holder variant that gives its feed view a like animation supplied by the caller when
 * the holder is built.
 */
package com.ralvevex.app11092.recycler.holder.feed

import android.view.View
import android.view.animation.Animation

import com.ralvevex.app11092.activity.menu.MenuController

open class LikeAnimationFeedViewHolder(root: View, likeAnimation: Animation,
                                       menuController: MenuController) : FeedViewHolder(root, menuController) {
    init {
        feedView.likeAnimation = likeAnimation
    }
}
