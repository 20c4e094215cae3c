/*
 * Blueberry event list row that adds an Attend/Attending toggle on top of
 * EventFinishedBlueberryViewHolder. bind picks the colours, icon and label from isSubscribed, and
 * decides from canSubscribe and isSubscribed whether the toggle appears. A tap reports the event
 * id and the requested new state to the attend listener.
 */
package com.ralvevex.app11092.recycler.holder.event.list

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.event.Event
import com.ralvevex.app11092.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app11092.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app11092.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app11092.util.extension.android.colorizeDrawable
import com.ralvevex.app11092.util.extension.android.setVisible
import timber.log.Timber

class EventDefaultBlueberryViewHolder(
    itemView: View,
    menuController: MenuController,
    onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
    private val onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
    onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener)
    : EventFinishedBlueberryViewHolder(itemView, menuController, onEventShareItemClickListener, onEventLocationClickListener) {

    private val containerAttendLl: LinearLayout = itemView.findViewById(R.id.container_attend)
    private val attendIconIv: ImageView = itemView.findViewById(R.id.attend_icon)
    private val attendTv: TextView = itemView.findViewById(R.id.attend_text)

    override fun bind(event: Event) {
        // BaseEventViewHolder.bind ends by calling initListeners, so this class's override
        // attaches the attend click handler during this call.
        super.bind(event)

        val brandColor = menuController.brandColor
        containerAttendLl.colorizeBackgroundStroke(brandColor)

        // A subscribed event gets a filled brand-coloured shape with white text; an unsubscribed
        // one inverts this to a white shape with brand-coloured text.
        if (event.isSubscribed) {
            @DrawableRes val attendingIconDrawable = R.drawable.ic_event_blueberry_attended
            @StringRes val attendingStringRes = R.string.ATTENDING
            initViews(brandColor, attendingIconDrawable, attendingStringRes, Color.WHITE)
        } else {
            @DrawableRes val attendIconDrawable = R.drawable.ic_event_blueberry_attend
            @StringRes val attendStringRes = R.string.ATTEND
            initViews(Color.WHITE, attendIconDrawable, attendStringRes, brandColor)
            // The attend icon is tinted after it is set, so it matches the brand-coloured text on
            // the white shape.
            attendIconIv.drawable.colorizeDrawable(brandColor)
        }

        // Visible exactly when canSubscribe differs from isSubscribed: canSubscribe true and not
        // subscribed shows Attend, canSubscribe false and subscribed shows Attending, and both
        // true or both false hide the toggle.
        containerAttendLl.setVisible((event.canSubscribe && !event.isSubscribed) || (!event.canSubscribe && event.isSubscribed))
    }

    /**
     * Applies one state's shape fill, icon, label and label colour; the stroke colour is set
     * earlier in bind.
     */
    private fun initViews(@ColorInt attendShapeColor: Int, @DrawableRes attendIcon: Int, @StringRes attendText: Int, @ColorInt attendTextColor: Int) {
        containerAttendLl.colorizeBackgroundShape(attendShapeColor)
        attendIconIv.setImageDrawable(ContextCompat.getDrawable(attendIconIv.context, attendIcon))
        attendTv.text = attendTv.context.getString(attendText)
        attendTv.setTextColor(attendTextColor)
    }

    override fun initListeners(event: Event) {
        super.initListeners(event)
        containerAttendLl.setOnClickListener { onAttendClicked(event) }
    }

    private fun onAttendClicked(event: Event) {
        Timber.d("onAttendClicked")
        // Passes the opposite of the current isSubscribed, so false becomes a request to attend;
        // the row itself is not changed here.
        onEventAttendItemClickListener.onEventAttendItemClick(event.id, !event.isSubscribed)
    }

}
