/*
 * Renders a comment with a three-dots button that opens an Edit/Delete popup menu. Choosing an
 * item posts CommentEditEvent or CommentDeleteEvent for the bound model on the default EventBus,
 * where any subscriber handles the action. Layout inflation and the shared binding come from
 * BaseCommentView, and setThreeDotsVisible lets the host hide the button.
 */
package com.ralvevex.app11092.view.comment

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.comment.commentmodel.CommentModel
import com.ralvevex.app11092.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app11092.model.eventbus.feed.CommentEditEvent
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view

import org.greenrobot.eventbus.EventBus

class SubstanceCommentView @JvmOverloads constructor(context: Context,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = 0
) : BaseCommentView(R.layout.comment_layout_substance, context, attrs, defStyleAttr) {

	private val threeDotsMenuView by view<View>(R.id.menu_button)

	override fun setData(model: CommentModel) {
		super.setData(model)
		// The listener is replaced on every setData call, so the posted events carry the most
		// recently bound model, which matters when the view is reused for another comment.
		threeDotsMenuView.setOnClickListener(object : View.OnClickListener {
			override fun onClick(view: View) {
				val context = view.context
				// A fresh PopupMenu is built on each click; returning true from an item marks that
				// click as consumed.
				PopupMenu(context, view).apply {
					menu.add(R.string.EDIT)
							.setOnMenuItemClickListener(object : MenuItem.OnMenuItemClickListener {
								override fun onMenuItemClick(item: MenuItem): Boolean {
									EventBus.getDefault().post(CommentEditEvent(model))
									return true
								}
							})
					menu.add(R.string.DELETE)
							.setOnMenuItemClickListener(object : MenuItem.OnMenuItemClickListener {
								override fun onMenuItemClick(item: MenuItem): Boolean {
									EventBus.getDefault().post(CommentDeleteEvent(model))
									return true
								}
							})
					show()
				}

			}
		})
	}

	fun setThreeDotsVisible(threeDotsVisible: Boolean) {
		threeDotsMenuView.setVisible(threeDotsVisible)
	}

}
