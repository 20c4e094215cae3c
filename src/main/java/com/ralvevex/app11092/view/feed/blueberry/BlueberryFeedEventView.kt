package com.ralvevex.app11092.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.util.getDefaultDate
import com.ralvevex.app11092.view.feed.BaseFeedEventView

/**
 * Blueberry event post: start date and address on one line, and a details button in the flat
 * brand colour.
 */
class BlueberryFeedEventView @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0)
    : BaseFeedEventView(context, attrs, defStyleAttr) {

    private lateinit var timePlaceView: TextView

    override fun init() {
        super.init()
        timePlaceView = findViewById(R.id.event_time_place)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        model.eventModel!!.run {
            timePlaceView.text = "${getDefaultDate(startDate)}, ${location.address}"
        }
    }

    override fun getPlaceholderId() = R.drawable.ic_blueberry_placeholder

    override fun initDetailsButton() {
        detailsButton.setBackgroundColor(menuController.brandColor)
    }

    @LayoutRes
    override fun getLayoutId() = R.layout.feed_event_blueberry_layout
}
