/*
 * Base RecyclerView holder for feed rows. It connects a BaseFeedView to the menu controller and,
 * when asked, appends a social options view built from the feed template. On each bind it passes
 * the model to the view and rebuilds the swipe actions. The logged-in user's own posts get edit
 * and delete buttons; everyone else's posts get a report button only. Each button posts a delete,
 * edit or report event on the default EventBus, leaving the handling to whichever subscriber
 * listens.
 */
package com.ralvevex.app11092.recycler.holder.feed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app11092.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app11092.model.eventbus.feed.FeedReportEvent
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.util.extension.model.feed.userId
import com.ralvevex.app11092.view.feed.BaseFeedView

import org.greenrobot.eventbus.EventBus

import ru.rambler.libs.swipe_layout.SwipeLayout

open class FeedViewHolder(
        root: View,
        private val menuController: MenuController,
        addSocialOptions: Boolean = true
) : RecyclerView.ViewHolder(root) {
    protected val feedView: BaseFeedView = root.findViewById(R.id.feed_view)
    /**
     * Only the swipe layout is nullable, and bind skips swipe setup when it is absent. The buttons
     * and the left container are assigned to non-null types, so every layout used here must
     * contain those ids.
     */
    private val swipeLayout: SwipeLayout? = root.findViewById(R.id.swipelayout)
    private val leftBtn: ImageView = root.findViewById(R.id.left_button)
    private val rightBtn: ImageView = root.findViewById(R.id.right_button)
    private val leftButtonContainer: FrameLayout = root.findViewById(R.id.leftButtonContainer)

    /**
     * The social options view is created and added once per holder, not on every bind.
     */
    init {
        feedView.setMenuController(menuController)
        if (addSocialOptions) {
            val socialOptions = menuController.feedTemplate.createFeedSocialOptions(feedView.context)
            feedView.addView(socialOptions)
            feedView.setSocialOptionsView(socialOptions)
        }
    }

    @CallSuper
    open fun bind(model: FeedModel) {
        feedView.bindModel(model)
        swipeLayout?.let {
            // Reset runs on each bind so a recycled row does not keep the swipe state it had for
            // the previous item.
            it.reset()
            setSwipeEnable(model)
        }
    }

    /**
     * A null logged-in id means no post counts as the user's own, so a signed-out user always gets
     * the report action.
     */
    private fun isMyFeed(model: FeedModel): Boolean = menuController.loggedUserId != null && model.userId() == menuController.loggedUserId

    private fun setSwipeEnable(model: FeedModel) =
        swipeLayout.apply {
            if (isMyFeed(model)) {
                leftButtonContainer.visibility = View.VISIBLE
                setupSwipeView(rightBtn, R.drawable.ic_delete, R.drawable.shape_delete) { EventBus.getDefault().post(FeedDeleteEvent(model)) }
                setupSwipeView(leftBtn, R.drawable.ic_edit, R.drawable.shape_edit) { EventBus.getDefault().post(FeedEditEvent(model)) }
            } else {
                leftButtonContainer.visibility = View.GONE
                // Only the right button is reconfigured here. The left button keeps whatever icon
                // and listener an earlier bind gave it, but its container is hidden.
                setupSwipeView(rightBtn, R.drawable.ic_blueberry_report, R.drawable.shape_report_right) { EventBus.getDefault().post(FeedReportEvent(model)) }
            }
        }

    /**
     * This sets the icon, replaces any earlier click listener with one that runs the given action,
     * and then sets the background shape.
     */
    private fun setupSwipeView(imageView: ImageView, @DrawableRes iconId: Int, @DrawableRes shapeId: Int, clickListener: () -> Unit) {
        imageView.setImageDrawable(ContextCompat.getDrawable(imageView.context, iconId))
        imageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickListener()
            }

        })
        imageView.background = ContextCompat.getDrawable(imageView.context, shapeId)
    }
}
