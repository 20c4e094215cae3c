/*
 * Shows a booking post's service duration and price in a single text view and paints the book-now
 * button with the brand gradient. init must run before setPriceDurationValues, since the lateinit
 * serviceDurationMoneyView is assigned there.
 */
package com.ralvevex.app11092.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.feed.NewsPostBooking
import com.ralvevex.app11092.util.getBookingServiceDuration
import com.ralvevex.app11092.util.getBookingServiceFormattedPrice
import com.ralvevex.app11092.util.stylefactory.substanceButtonBg
import com.ralvevex.app11092.view.feed.BaseFeedBookingView

class SubstanceFeedBookingView @JvmOverloads constructor(context: Context,
                                                         attrs: AttributeSet? = null,
                                                         defStyleAttr: Int = 0)
    : BaseFeedBookingView(context, attrs, defStyleAttr) {

    /**
     * One text view holding both duration and price, looked up by the layout's duration_money id.
     */
    private lateinit var serviceDurationMoneyView: TextView

    override fun init() {
        super.init()
        serviceDurationMoneyView = findViewById(R.id.duration_money) as TextView
    }

    override fun setPriceDurationValues(bookingModel: NewsPostBooking) {
        // Both duration and prices must be non-null; the !! asserts throw otherwise.
        var bookingServiceDuration = getBookingServiceDuration(context, bookingModel.duration!!)
        // An empty price list yields an empty string, so only the duration is shown.
        val bookingServiceFormattedPrice = if (bookingModel.prices!!.isNotEmpty())
            getBookingServiceFormattedPrice(menuController.currency, bookingModel.prices) else
            ""
        if (bookingServiceFormattedPrice.isNotEmpty())
            // Example: a duration formatted as "30 min" and a price formatted as "10.00" produce
            // "30 min/10.00".
            bookingServiceDuration += "/${bookingServiceFormattedPrice}"
        serviceDurationMoneyView.text = bookingServiceDuration
    }

    override fun initBookNowButton() {
        bookNowView.background = substanceButtonBg(bookNowView.resources, menuController.brandGradient)
    }

    @LayoutRes
    override fun getLayoutId() = R.layout.feed_booking_substance_layout
}
