/*
 * Shows a feed item's author header: avatar, name, creation date and a pin icon, and handles
 * clicks on the author and on a popup menu. The layout comes from the subclass through
 * getLayoutId, and the views are looked up once when the object is built. Call withMenuController
 * and then bindModel before any click or menu item arrives, because both read the lateinit
 * menuController and feedModel. Edit and delete go out as EventBus events, while report and
 * profile clicks go through the navigation controller.
 */
package com.ralvevex.app11092.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app11092.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.util.getFullSpaceDateTime
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.model.feed.isClient
import com.ralvevex.app11092.util.extension.model.feed.userImageName
import com.ralvevex.app11092.util.extension.model.feed.userName

import org.greenrobot.eventbus.EventBus

abstract class BaseFeedUserInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle), View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    protected lateinit var menuController: MenuController
    protected lateinit var feedModel: FeedModel

    /**
     * This is called during construction, before any subclass property is initialized, so an
     * override should return a constant resource id.
     */
    @LayoutRes
    protected abstract fun getLayoutId(): Int

    // The layout has to be inflated before the views below are looked up
    init {
        RelativeLayout.inflate(context, getLayoutId(), this)
    }

    /**
     * The menu button may be missing from a subclass layout, but the other four ids must exist in
     * every layout, because their non-null types make a missing view fail at construction.
     */
    protected val menuBtn: View? = findViewById(R.id.menu_button)
    protected val pinTv: ImageView = findViewById(R.id.pin)
    protected val userLogoIv: ImageView = findViewById(R.id.user_logo)
    protected val userNameTv: TextView = findViewById(R.id.user_name)
    protected val dateTv: TextView = findViewById(R.id.date)

    init {
        userNameTv.setOnClickListener(this)
        userLogoIv.setOnClickListener(this)
        menuBtn?.setOnClickListener(this)
    }

    /**
     * This must be called before bindModel, because bindModel reads menuController for image
     * downloads.
     */
    fun withMenuController(menuController: MenuController): BaseFeedUserInfoView {
        this.menuController = menuController
        return this
    }

    @CallSuper
    open fun bindModel(feedModel: FeedModel) {
        this.feedModel = feedModel

        val userImage = feedModel.userImageName()
        if (userImage != null && userImage.isNotEmpty()) {
            menuController.imageDownloader.downloadArtyGeekImage(userLogoIv, feedModel.userImageName())
        } else {
            userLogoIv.setImageResource(R.drawable.placeholder_user_image)
        }
        userNameTv.text = feedModel.userName()
        dateTv.text = getFullSpaceDateTime(feedModel.createdOn)
        pinTv.setVisible(feedModel.isFixed)
    }

    /**
     * Only the avatar and the name react here, and a click on the menu button matches no branch.
     * The profile opens only for client-owned items, and the transition always starts from the
     * avatar even when the name was clicked.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.user_logo, R.id.user_name -> {
                if (feedModel.isClient) {
                    menuController.navigationController.goProfileWithTransition(userLogoIv, feedModel.feedOwner!!.id)
                }
            }
        }
    }

    /**
     * Edit and delete only post events for subscribers, report navigates directly, and false is
     * returned for every item.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.menu_item_edit -> {
                EventBus.getDefault().post(FeedEditEvent(feedModel))
            }
            R.id.menu_item_delete -> {
                EventBus.getDefault().post(FeedDeleteEvent(feedModel))
            }
            R.id.menu_item_report -> {
                menuController.navigationController.goFeedReport(feedModel.id)
            }
        }
        return false
    }

    /**
     * This is true only when there is a logged-in user id and it equals the owner's id. A null
     * owner or no login gives false.
     */
    protected val isMyFeed: Boolean get() {
        val loggerUserId = menuController.loggedUserId

        if (loggerUserId != null) {
            val moment = feedModel
            if (moment.feedOwner?.id == loggerUserId) {
                return true
            }
        }
        return false
    }
}
