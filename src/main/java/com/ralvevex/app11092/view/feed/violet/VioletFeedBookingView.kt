/*
 * Shows a booking post in the violet feed style. After the base init, it looks up the duration and
 * price text views. It tints the book-now button with the menu brand color and fills both text
 * views from a NewsPostBooking. Price formatting is handed to getBookingServiceFormattedPrice,
 * with a zero fallback when no prices exist.
 */
package com.ralvevex.app11092.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.feed.NewsPostBooking
import com.ralvevex.app11092.util.getBookingServiceFormattedPrice
import com.ralvevex.app11092.view.feed.BaseFeedBookingView

import kotlin.jvm.JvmOverloads

class VioletFeedBookingView : BaseFeedBookingView {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
        : super(context, attrs, defStyleAttr) {
    }

    private lateinit var durationView: TextView
    private lateinit var priceView: TextView

    override fun getLayoutId() = R.layout.feed_booking_violet_layout

    /**
     * Calls super.init() before the lookups; the lateinit fields stay unset until this runs, so
     * setPriceDurationValues must come afterwards.
     */
    override fun init() {
        super.init()
        durationView = findViewById(R.id.duration)
        priceView = findViewById(R.id.price)
    }

    override fun initBookNowButton() {
        bookNowView.setBackgroundColor(menuController.brandColor)
    }

    override fun setPriceDurationValues(bookingModel: NewsPostBooking) {
        durationView.text = bookingModel.getDuration().toString()

        // getPrices() is force-unwrapped, so a null list throws; an empty list shows zero with the
        // currency's native symbol, e.g. symbol "$" yields "$0".
        if (!bookingModel.getPrices()!!.isEmpty())
            priceView.text = getBookingServiceFormattedPrice(menuController.currency, bookingModel.getPrices())
        else priceView.text = "${menuController.currency.getSymbolNative()}0"
    }
}
