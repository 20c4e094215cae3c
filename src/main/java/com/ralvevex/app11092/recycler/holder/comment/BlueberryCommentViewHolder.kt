/*
 * Comment row whose swipe layout shows edit and delete buttons, each posting an event carrying the
 * comment to the default EventBus for subscribers to handle.
 */
package com.ralvevex.app11092.recycler.holder.comment

import android.view.View
import android.widget.ImageView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.comment.commentmodel.CommentModel
import com.ralvevex.app11092.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app11092.model.eventbus.feed.CommentEditEvent

import kotlinx.android.extensions.LayoutContainer

import org.greenrobot.eventbus.EventBus

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryCommentViewHolder(
    final override val containerView: View,
    menuController: MenuController
) : BaseCommentViewHolder(containerView, menuController), LayoutContainer {

    override fun bind(model: CommentModel, editingCommentId: Int?) {
        super.bind(model, editingCommentId)
        val layoutSwipe = containerView.findViewById<SwipeLayout>(R.id.swipeLayout)
        // Resetting on every bind keeps a recycled row from carrying over the previous comment's
        // swipe state.
        layoutSwipe.reset()
        // Swiping is allowed only on the user's own comments that are not being edited; with
        // editingCommentId 7, the comment with id 7 stays locked even if it is the user's.
        manageLayoutSwipeability((editingCommentId == null || model.id != editingCommentId) && isMyComment(model))
        containerView.findViewById<ImageView>(R.id.leftButton).setOnClickListener {
            EventBus.getDefault().post(CommentEditEvent(model))
        }
        containerView.findViewById<ImageView>(R.id.rightButton).setOnClickListener {
            EventBus.getDefault().post(CommentDeleteEvent(model))
        }
    }

    private fun manageLayoutSwipeability(swipeable: Boolean) {
        containerView.findViewById<SwipeLayout>(R.id.swipeLayout).setRightSwipeEnabled(swipeable)
        containerView.findViewById<SwipeLayout>(R.id.swipeLayout).setLeftSwipeEnabled(swipeable)
    }
}
