/*
 * Inflates a layout with a like button, a like count and a share button, and binds them to one
 * entity. After each like tap, the icon and count are redrawn from the entity. An optional
 * ImageView supplied from outside is shown, animated and then hidden when a like is added.
 */
package com.ralvevex.app11092.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.fragment.comments.LikableAndSharableViewModel
import com.ralvevex.app11092.util.extension.android.setVisible

/**
 * Like and share bar of the comments screen, for the post or gallery item the comments belong
 * to. A like toggles at once (the entity sends the request) and plays the like animation.
 */
class CommentSocialOptionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Optional: without it, a like only changes the icon and count.
     */
    private var animatedLikeView: ImageView? = null

    /**
     * The properties below are initialized after this block, in source order, so the layout is
     * inflated before findViewById runs. Moving them above the init would look up views that do
     * not exist yet.
     */
    init {
        inflate(context, R.layout.comment_social_options_layout, this)
    }

    private val likeButton: ImageView = findViewById(R.id.like_button)
    private val likesCount: TextView = findViewById(R.id.likes_count)
    private val shareButton: View = findViewById(R.id.share_button)

    fun setAnimatedLikeView(view: ImageView?) {
        animatedLikeView = view
    }

    fun bindEntity(entity: LikableAndSharableViewModel) {
        show(entity)
        // Each bind replaces the previous listeners.
        likeButton.setOnClickListener {
            entity.liked = !entity.liked
            show(entity)
            // The animation plays only when the entity becomes liked, not when it is unliked.
            if (entity.liked) animatedLikeView?.let { view ->
                view.setVisible(true)
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.like_appear))
                // The view hides after 1000 ms whatever the animation's length; quick repeated
                // likes queue one hide each.
                view.postDelayed({ view.setVisible(false) }, LIKE_SHOWN_MS)
            }
        }
        shareButton.setOnClickListener { entity.share() }
    }

    private fun show(entity: LikableAndSharableViewModel) {
        likeButton.setImageResource(if (entity.liked) R.drawable.ic_feed_liked else R.drawable.ic_feed_unliked)
        likesCount.text = entity.likesCount.toString()
    }

    companion object {
        private const val LIKE_SHOWN_MS = 1000L
    }
}
