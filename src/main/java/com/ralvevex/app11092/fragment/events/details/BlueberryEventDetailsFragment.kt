/*
 * Shows one event's details in the blueberry style by overriding the fillData, initViews and
 * setListeners hooks and the subscribe callbacks of a shared details fragment. The attend control
 * has two looks. Attending is a brand-colored fill with a white label and the attended icon; not
 * attending is a white fill with a brand-colored label and a brand-tinted icon. initViews picks
 * one from event.isSubscribed, and the two subscribe callbacks switch between them, all through
 * initAttendTextView. The share container hands the event to the presenter, and the location
 * container opens the map screen for the event's location.
 */
package com.ralvevex.app11092.fragment.events.details

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.maps.MapActivity
import com.ralvevex.app11092.model.event.Event
import com.ralvevex.app11092.util.getDefaultDate
import com.ralvevex.app11092.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app11092.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app11092.util.extension.android.colorizeDrawable
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11092.util.preventMultipleClick
import timber.log.Timber

class BlueberryEventDetailsFragment : BaseEventDetailsFragment() {

    companion object {

        fun newInstance(eventId: Long): BlueberryEventDetailsFragment {
            val fragment = BlueberryEventDetailsFragment()
            val args = Bundle()
            // The event id travels as a fragment argument under this key, so it survives the
            // fragment being recreated.
            args.putLong("EXTRA_EVENT_ID", eventId)
            fragment.arguments = args
            return fragment
        }
    }

    private val statusBar: View by view(R.id.view_status_bar)
    private val dateView: TextView by view(R.id.date)

    private val containerShare : LinearLayout by view(R.id.container_share)
    private val containerLocation : LinearLayout by view(R.id.container_location)

    override val layoutRes = R.layout.fragment_event_details_blueberry

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun fillData(event: Event) {
        super.fillData(event)
        dateView.text = event.startDate.getDefaultDate()
        locationTv.text = event.location.address
    }

    override fun initViews(event: Event) {
        super.initViews(event)
        val brandColor = menuController.brandColor
        // The stroke is set once here in the brand color, and the subscribe callbacks never touch
        // it, so the outline stays the same in both states.
        containerAttendLl.colorizeBackgroundStroke(brandColor)
        if (event.isSubscribed) {
            initAttendTextView(brandColor, R.drawable.ic_event_blueberry_attended, R.string.ATTENDING, Color.WHITE)
        } else {
            initAttendTextView(Color.WHITE, R.drawable.ic_event_blueberry_attend, R.string.ATTEND, brandColor)
            // Tinting comes after initAttendTextView because that call replaces the icon drawable;
            // tinting earlier would color the one that gets discarded.
            attendIconIv.drawable.colorizeDrawable(brandColor)
        }
    }

    override fun setListeners(event: Event) {
        super.setListeners(event)
        containerShare.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                Timber.d("onShareClicked")
                containerShare.preventMultipleClick()
                presenter.shareEvent(this@BlueberryEventDetailsFragment, event)
            }
        })

        containerLocation.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Timber.d("onLocationClicked")
                containerLocation.preventMultipleClick()
                // context!! throws if the fragment is no longer attached when the tap arrives.
                MapActivity.showLocation(context!!, event.location)
            }
        })
    }

    private fun initAttendTextView(
        containerAttendColor: Int,
        @DrawableRes drawableRes: Int,
        @StringRes textRes: Int,
        textColor: Int
    ) {
        containerAttendLl.colorizeBackgroundShape(containerAttendColor)
        attendIconIv.setImageDrawable(ContextCompat.getDrawable(context!!, drawableRes))
        attendTv.apply {
            // Inside apply, context resolves to the TextView's own context rather than the
            // fragment's nullable one, so no !! is needed here.
            text = context.getString(textRes)
            setTextColor(textColor)
        }
    }

    override fun onSubscribeSuccess() {
        // Uses the same arguments as the subscribed branch of initViews, so the control looks the
        // same whether the state was set at load or by this callback.
        initAttendTextView(menuController.brandColor, R.drawable.ic_event_blueberry_attended, R.string.ATTENDING, Color.WHITE)
    }

    override fun onUnSubscribeSuccess() {
        val brandColor = menuController.brandColor
        initAttendTextView(Color.WHITE, R.drawable.ic_event_blueberry_attend, R.string.ATTEND, brandColor)
        attendIconIv.drawable.colorizeDrawable(brandColor)
    }
}
