/*
 * Gives the feed author header its violet layout and a three-dots menu: clicking the menu button
 * inflates a fresh popup layout and passes it to showPopupWindow, along with the menu button view
 * and the current item list.
 */
package com.ralvevex.app11092.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app11092.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app11092.util.showPopupWindow
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.view.feed.BaseFeedUserInfoView
import org.greenrobot.eventbus.EventBus

class VioletFeedUserInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : BaseFeedUserInfoView(context, attrs, defStyle) {

    private val threeDotsMenuView: View by view(R.id.menu_button)

    override fun getLayoutId(): Int {
        return R.layout.feed_user_info_violet_layout
    }

    /**
     * Built anew on each click, so it reads the current feedModel and isMyFeed. Report gets the
     * negated flag, while edit and delete get isMyFeed itself, so the two groups are always
     * flagged oppositely. Edit and delete only post events to the default EventBus.
     */
    private fun menuItemsVisibility() = listOf(
            Triple(R.id.menu_item_report, !isMyFeed) { menuController.navigationController.goFeedReport(feedModel.id) },
            Triple(R.id.menu_item_edit, isMyFeed) { EventBus.getDefault().post(FeedEditEvent(feedModel)) },
            Triple(R.id.menu_item_delete, isMyFeed) { EventBus.getDefault().post(FeedDeleteEvent(feedModel)) }
    )

    override fun onClick(view: View) {
        super.onClick(view)

        if (view.id == R.id.menu_button) {
            val popupView = View.inflate(context, R.layout.popup_menu_feed_violet, null)
            showPopupWindow(threeDotsMenuView, popupView, menuItemsVisibility())
        }
    }
}
