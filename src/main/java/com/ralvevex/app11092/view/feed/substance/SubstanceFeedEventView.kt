/*
 * Substance-style event card that adds one line of start date and location to the base event
 * binding and gives the details button a brand-gradient background. timePlaceView is found in
 * init, so init must precede bindModel.
 */
package com.ralvevex.app11092.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.util.getDefaultDate
import com.ralvevex.app11092.util.stylefactory.substanceButtonBg
import com.ralvevex.app11092.view.feed.BaseFeedEventView

class SubstanceFeedEventView @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0)
    : BaseFeedEventView(context, attrs, defStyleAttr) {

    /**
     * Placeholder drawable handed to the base class, shared with the substance product card.
     */
    @DrawableRes
    override fun getPlaceholderId() = R.drawable.ic_substance_placeholder

    private lateinit var timePlaceView: TextView

    override fun init() {
        super.init()
        timePlaceView = findViewById(R.id.event_time_place) as TextView
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        // eventModel must be non-null for an event post; run exposes its startDate and location
        // directly.
        model.eventModel!!.run {
            val eventDate = getDefaultDate(startDate)
            // Text is the default-formatted start date, a comma and a space, then the location's
            // address.
            timePlaceView.text = "$eventDate, ${location.address}"
        }
    }

    override fun initDetailsButton() {
        detailsButton.background = substanceButtonBg(detailsButton.resources, menuController.brandGradient)
    }

    @LayoutRes
    override fun getLayoutId() = R.layout.feed_event_substance_layout
}
