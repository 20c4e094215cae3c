package com.ralvevex.app11092.view.feed

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.model.feed.NewsPostBooking

/**
 * Booking post: the service's description, its duration and price (shown by the subclass) and a
 * book-now button that opens the service's booking calendar.
 */
abstract class BaseFeedBookingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedView(context, attrs, defStyleAttr) {

    protected lateinit var bookNowView: TextView
    private lateinit var descriptionView: TextView

    protected abstract fun setPriceDurationValues(bookingModel: NewsPostBooking)

    override fun init() {
        super.init()
        bookNowView = findViewById(R.id.book_now)
        descriptionView = findViewById(R.id.booking_description)
    }

    protected open fun initBookNowButton() {
        bookNowView.setBackgroundColor(menuController.brandColor)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        initBookNowButton()
        // A booking model is a precondition of a booking post.
        val booking = model.booking!!
        descriptionView.text = booking.description
        setPriceDurationValues(booking)
        // An empty category name makes the calendar show its default title.
        bookNowView.setOnClickListener {
            menuController.navigationController.goBookingCalendar(booking.id, "", booking.description ?: "", ArrayList())
        }
    }
}
