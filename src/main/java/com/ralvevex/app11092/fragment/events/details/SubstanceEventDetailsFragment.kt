/*
 * Event details screen in the "substance" style, built on BaseEventDetailsFragment. newInstance
 * puts the event id into the fragment arguments. The subclass fills the location line with the
 * short date and the address, and draws the attend container filled when subscribed and outlined
 * when not. The same two styles are applied again when the presenter reports that a subscribe or
 * unsubscribe call succeeded. The subclass also wires share and location clicks, which call the
 * presenter and open MapActivity.
 */
package com.ralvevex.app11092.fragment.events.details

import android.annotation.SuppressLint
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.maps.MapActivity
import com.ralvevex.app11092.model.event.Event
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.initSubstanceToolbar
import com.ralvevex.app11092.util.preventMultipleClick
import com.ralvevex.app11092.util.stylefactory.substanceButtonBg
import com.ralvevex.app11092.util.stylefactory.substanceButtonStrokeBg
import com.ralvevex.app11092.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceEventDetailsFragment : BaseEventDetailsFragment() {

    companion object {
        private val TAG = SubstanceEventDetailsFragment::class.java.name

        fun newInstance(eventId: Long): SubstanceEventDetailsFragment {
            val fragment = SubstanceEventDetailsFragment()
            fragment.arguments = Bundle().apply { putLong("EXTRA_EVENT_ID", eventId) }
            return fragment
        }
    }

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)
    private val share by view<ImageView>(R.id.share)

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before the base onViewCreated, so the substance toolbar is initialized before any
        // base setup.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        super.onViewCreated(view, savedInstanceState)
    }

    @SuppressLint("SetTextI18n")
    override fun fillData(event: Event) {
        super.fillData(event)
        // The start date is formatted as "MMM dd" and joined to the address. A date on March 5
        // gives "Mar 05, " followed by the address.
        locationTv.text = event.startDate.toString("MMM dd") + ", " + event.location.address
    }

    override fun initViews(event: Event) {
        super.initViews(event)
        // These two branches use the same arguments as onSubscribeSuccess and
        // onUnSubscribeSuccess, so the initial look matches the look after a toggle.
        if (event.isSubscribed) {
            initContainerAttend(
                substanceButtonBg(resources, menuController.brandGradient),
                R.drawable.ic_event_substance_attended,
                R.string.ATTENDING,
                -1
            )
        } else {
            initContainerAttend(
                substanceButtonStrokeBg(resources, menuController.brandGradient),
                R.drawable.ic_event_substance_attend,
                R.string.ATTEND,
                context!!.let { ContextCompat.getColor(it, R.color.text_color_primary_substance) }
            )
        }
    }

    override fun setListeners(event: Event) {
        super.setListeners(event)
        // Both listeners capture the event passed in here. Sharing uses that object, not the copy
        // the presenter updates after a toggle.
        share.setOnClickListener {
            Timber.d("onShareClicked")
            preventMultipleClick(share)
            presenter.shareEvent(this, event)
        }
        locationTv.setOnClickListener {
            Timber.d("onLocationClicked")
            preventMultipleClick(locationTv)
            // context!! throws if the fragment is detached when the click arrives.
            MapActivity.showLocation(context!!, event.location)
        }
    }

    /**
     * Sets background, icon, text and text color together, so all four always switch as one state.
     */
    private fun initContainerAttend(
        bgContainerAttend: StateListDrawable,
        @DrawableRes attendIcon: Int,
        @StringRes attendText: Int,
        attendColor: Int
    ) {
        containerAttendLl.background = bgContainerAttend
        attendIconIv.setImageDrawable(
            context!!.let { ContextCompat.getDrawable(it, attendIcon) }
        )
        // The string is resolved through attendTv's own context, not through the fragment's.
        attendTv.text = attendTv.context.getString(attendText)
        attendTv.setTextColor(attendColor)
    }

    /**
     * Presenter callback after a successful subscribe, which applies the filled, attending style.
     */
    override fun onSubscribeSuccess() {
        initContainerAttend(
            substanceButtonBg(resources, menuController.brandGradient),
            R.drawable.ic_event_substance_attended,
            R.string.ATTENDING, -1
        )
    }

    /**
     * Presenter callback after a successful unsubscribe, which restores the outlined style and its
     * primary text color.
     */
    override fun onUnSubscribeSuccess() {
        initContainerAttend(
            substanceButtonStrokeBg(resources, menuController.brandGradient),
            R.drawable.ic_event_substance_attend,
            R.string.ATTEND,
            context!!.let { ContextCompat.getColor(it, R.color.text_color_primary_substance) }
        )
    }

    override val layoutRes = R.layout.fragment_event_details_substance
}
