package com.ralvevex.app11092.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.feed.NewsPostBooking
import com.ralvevex.app11092.util.getBookingServiceDuration
import com.ralvevex.app11092.util.getBookingServiceFormattedPrice
import com.ralvevex.app11092.view.feed.BaseFeedBookingView

/**
 * Blueberry booking post: duration and price on one line ("30 min/$15", or the duration alone
 * without prices); the book-now button keeps the base's brand colour.
 */
class BlueberryFeedBookingView @JvmOverloads constructor(context: Context,
                                                         attrs: AttributeSet? = null,
                                                         defStyleAttr: Int = 0)
    : BaseFeedBookingView(context, attrs, defStyleAttr) {

    private lateinit var durationMoneyView: TextView

    override fun init() {
        super.init()
        durationMoneyView = findViewById(R.id.duration_money)
    }

    override fun setPriceDurationValues(bookingModel: NewsPostBooking) {
        val duration = getBookingServiceDuration(context, bookingModel.duration)
        durationMoneyView.text = if (bookingModel.prices.isEmpty()) duration
        else "$duration/${getBookingServiceFormattedPrice(menuController.currency, bookingModel.prices)}"
    }

    @LayoutRes
    override fun getLayoutId() = R.layout.feed_booking_blueberry_layout
}
