/*
 * Violet-styled comment row that builds on the BaseCommentView binding. It rewrites the date label
 * and, on the three-dots tap, shows a custom PopupWindow with edit and delete buttons. Each button
 * posts the matching comment event on the default EventBus and then dismisses the window.
 */
package com.ralvevex.app11092.view.comment

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.comment.commentmodel.CommentModel
import com.ralvevex.app11092.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app11092.model.eventbus.feed.CommentEditEvent
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view
import com.rd.utils.DensityUtils

import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime

class VioletCommentView @JvmOverloads constructor(context: Context,
												  attrs: AttributeSet? = null,
												  defStyleAttr: Int = 0
) : BaseCommentView(R.layout.item_comment_violet, context, attrs, defStyleAttr) {

	private val threeDotsMenuView by view<View>(R.id.menuButton)

	override fun setData(model: CommentModel) {
		super.setData(model)
		// Overwrites the date the base class set; Html.fromHtml lets the string resource carry
		// markup around the formatted parts.
		dateView.text = Html.fromHtml(formatDate(model.createdOn))
		threeDotsMenuView.setOnClickListener(object : View.OnClickListener {
			override fun onClick(view: View) {
				showPopupMenu(model)
			}
		})
	}

	private fun formatDate(time: Long): String {
		// A Joda DateTime built from epoch milliseconds uses the default time zone, so the day
		// shown can differ with the device zone.
		val dateTime = DateTime(time)
		val year = dateTime.year
		val monthName: String = dateTime.monthOfYear().asShortText
		val day = dateTime.dayOfMonth

		// Year, short month text in the default locale and day of month go in that order as the
		// pattern's three format arguments; the resource decides how they are arranged.
		return extractDateString(year, monthName, day)
	}

	private fun extractDateString(year: Int, month: String, date: Int): String {
		return resources.getString(R.string.VIOLET_DREAMS_COMMENT_DATE_PATTERN, year, month, date)
	}

	fun setThreeDotsVisible(threeDotsVisible: Boolean) {
		threeDotsMenuView.setVisible(threeDotsVisible)
	}

	private fun showPopupMenu(model: CommentModel) {
		val popupView = LayoutInflater.from(threeDotsMenuView.context).inflate(R.layout.comment_popup_menu_violet, null)
		// Passing true makes the window focusable. A new window is inflated on each click and
		// keeps the model captured at that time.
		val popupWindow = PopupWindow(popupView, WRAP_CONTENT, WRAP_CONTENT, true)

		popupView.findViewById<View>(R.id.editButton).setOnClickListener(object : View.OnClickListener {
			override fun onClick(view: View) {
				EventBus.getDefault().post(CommentEditEvent(model))
				popupWindow.dismiss()
			}
		})

		popupView.findViewById<View>(R.id.deleteButton).setOnClickListener(object : View.OnClickListener {
			override fun onClick(view: View) {
				EventBus.getDefault().post(CommentDeleteEvent(model))
				popupWindow.dismiss()
			}
		})

		// The negative y offset lifts the window 56 dp from its default position just below the
		// anchor.
		popupWindow.showAsDropDown(threeDotsMenuView, 0, DensityUtils.dpToPx(-56))
	}

}
