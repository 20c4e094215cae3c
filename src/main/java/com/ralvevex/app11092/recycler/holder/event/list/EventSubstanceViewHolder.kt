/*
 * Binds an event row that has an attend toggle. The location line shows the start date and the
 * address. The attend button is styled filled or outlined from the subscription state, using the
 * menu's brand gradient. Once the event is over, the button is hidden and the finished container
 * is shown instead. Share, location and attend clicks are forwarded to the adapter's callbacks;
 * attend sends the event id together with the opposite of the current subscription state.
 */
package com.ralvevex.app11092.recycler.holder.event.list

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.event.Event
import com.ralvevex.app11092.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.preventMultipleClick
import com.ralvevex.app11092.util.stylefactory.substanceButtonBg
import com.ralvevex.app11092.util.stylefactory.substanceButtonStrokeBg

import org.joda.time.LocalDateTime

import timber.log.Timber

class EventSubstanceViewHolder(
        itemView: View,
        menuController: MenuController,
        onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
        private val onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
        onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener
) : BaseEventViewHolder(itemView, menuController, onEventShareItemClickListener, onEventLocationClickListener) {

    private val shareIv: ImageView = itemView.findViewById(R.id.share)
    private val containerAttendLl: LinearLayout = itemView.findViewById(R.id.container_attend)
    private val attendIconIv: ImageView = itemView.findViewById(R.id.attend_icon)
    private val attendTv: TextView = itemView.findViewById(R.id.attend_text)

    @SuppressLint("SetTextI18n")
    override fun bind(event: Event) {
        super.bind(event)
        // The Joda pattern gives the month abbreviation and a two-digit day, so a start of March 5
        // becomes "Mar 05, " followed by the address. This overwrites whatever the base bind set
        // in locationView.
        locationView.text = event.startDate.toString("MMM dd") + ", " + event.location.address
        // A subscribed event gets the filled gradient background, the attended icon and ATTENDING
        // in white. Any other event gets the gradient stroke outline, the attend icon and ATTEND
        // in the primary substance text color.
        if (event.isSubscribed) {
            initViews(
                    substanceButtonBg(itemView.resources, menuController.brandGradient),
                    R.drawable.ic_event_substance_attended,
                    R.string.ATTENDING,
                    Color.WHITE
            )
        } else {
            initViews(
                    substanceButtonStrokeBg(itemView.resources, menuController.brandGradient),
                    R.drawable.ic_event_substance_attend,
                    R.string.ATTEND,
                    ContextCompat.getColor(itemView.context, R.color.text_color_primary_substance)
            )
        }

        // With an end date, the event counts as finished once that end is before now. Without one,
        // it is finished a full day after its start: a 10:00 start with no end date counts as
        // finished after 10:00 the next day.
        val finished = if (event.endDate != null) event.endDate.isBefore(LocalDateTime.now())
        else event.startDate.plusDays(1).isBefore(LocalDateTime.now())

        // The button shows only when exactly one of canSubscribe and isSubscribed is true, and the
        // event is not finished. Subscribable and not yet subscribed shows ATTEND. Not
        // subscribable but already subscribed shows ATTENDING. If both are true or both are false,
        // the button is hidden.
        containerAttendLl.setVisible((event.canSubscribe && !event.isSubscribed || !event.canSubscribe && event.isSubscribed) && !finished)
        containerFinished.setVisible(finished)
    }

    /**
     * All four properties are set on every bind, so a recycled row never keeps the other state's
     * background, icon, text or color.
     */
    private fun initViews(bgContainerAttend: StateListDrawable, @DrawableRes attendIcon: Int, @StringRes attendText: Int, attendColor: Int) {
        containerAttendLl.background = bgContainerAttend
        attendIconIv.setImageDrawable(ContextCompat.getDrawable(attendIconIv.context, attendIcon))
        attendTv.text = attendTv.context.getString(attendText)
        attendTv.setTextColor(attendColor)
    }

    override fun initListeners(event: Event) {
        super.initListeners(event)

        shareIv.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                Timber.d("onShareClicked")
                preventMultipleClick(shareIv)
                onEventShareItemClickListener.onEventShareItemClick(event)
            }
        })

        locationView.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                Timber.d("onLocationClicked")
                preventMultipleClick(locationView)
                onEventLocationClickListener.onEventLocationClick(event)
            }
        })

        // The requested state is the inverse of isSubscribed at the time the listener was set.
        // After the subscription changes, the row must be bound again so the next tap sends the
        // opposite value.
        containerAttendLl.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                Timber.d("onAttendClicked")
                onEventAttendItemClickListener.onEventAttendItemClick(event.id, !event.isSubscribed)
            }
        })
    }
}
