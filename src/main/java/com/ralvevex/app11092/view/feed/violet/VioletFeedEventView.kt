/*
 * Shows an event post in the violet feed style. After the base init, it finds the day, month-year
 * and location text views. Each bind fills them from the model's event start date and location. It
 * also supplies a placeholder drawable and paints the details button with the brand color.
 */
package com.ralvevex.app11092.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.view.feed.BaseFeedEventView

import kotlin.jvm.JvmOverloads

class VioletFeedEventView: BaseFeedEventView {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {
    }

    /**
     * Returned by getPlaceholderId for the base class to use; it is the same drawable the violet
     * product view uses.
     */
    @DrawableRes
    private val placeholderId: Int =  R.drawable.ic_blueberry_placeholder

    private lateinit var dayView: TextView
    private lateinit var monthYearView: TextView
    private lateinit var placeView: TextView

    override fun getLayoutId() = R.layout.feed_event_violet_layout

    override fun init() {
        super.init()
        dayView = findViewById(R.id.date_day)
        monthYearView = findViewById(R.id.date_month_year)
        placeView = findViewById(R.id.location)
    }

    /**
     * getEventModel() is force-unwrapped, so binding a model without an event throws. The start
     * date is split into a day-of-month label and a short month name followed by a space and the
     * year.
     */
    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        val eventModel = model.getEventModel()
        val date = eventModel!!.getStartDate()
        dayView.text = date.dayOfMonth().asText
        monthYearView.text = "${date.monthOfYear().asShortText} ${date.year}"
        placeView.text = eventModel.getLocation().getAddress()
    }

    override fun getPlaceholderId() = placeholderId

    override fun initDetailsButton() {
        detailsButton.setBackgroundColor(menuController.brandColor)
    }
}
