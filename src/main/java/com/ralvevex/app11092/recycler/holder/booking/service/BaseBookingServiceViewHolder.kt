/*
 * Base holder for a bookable service row: bind stores the service and sets the title, image and
 * discount labels, and subclasses read the stored service through formattedPrice and
 * formattedDuration to fill their own views. The old price is struck through once per holder in
 * init, and both discount views are shown or hidden together.
 */
package com.ralvevex.app11092.recycler.holder.booking.service

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.booking.bookingservice.BookingService
import com.ralvevex.app11092.model.booking.bookingservice.calculateDiscountPercent
import com.ralvevex.app11092.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app11092.model.booking.bookingservice.isDiscounted
import com.ralvevex.app11092.util.getBookingServiceDuration
import com.ralvevex.app11092.util.getBookingServiceFormattedPrice
import com.ralvevex.app11092.util.extension.android.setVisible

import java.math.RoundingMode
import java.text.DecimalFormat

abstract class BaseBookingServiceViewHolder(protected val root: View, protected val menuController: MenuController) : 
        RecyclerView.ViewHolder(root) {

    /**
     * Set by bind; reading formattedPrice or formattedDuration before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bookingService: BookingService
    protected val titleTv: TextView = root.findViewById(R.id.booking_service_title)
    protected val imageIv: ImageView = root.findViewById(R.id.booking_service_image)
    private val discountPercentTv: TextView = root.findViewById(R.id.discountPercentLabel)
    private val oldPriceTv: TextView = root.findViewById<TextView>(R.id.oldPriceTextView)

    /**
     * Recomputed on each read from the final prices and the menu's currency, so it follows the
     * most recently bound service.
     */
    protected val formattedPrice: String get() {
        return getBookingServiceFormattedPrice(menuController.currency, calculateFinalPrices(bookingService))
    }

    protected val formattedDuration: String get() = getBookingServiceDuration(root.context, bookingService.duration)

    init {
        // Done in init rather than bind so the flag is added once per holder, and the OR keeps any
        // paint flags already set.
        oldPriceTv.setPaintFlags(oldPriceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)
    }

    @CallSuper
    open fun bind(bookingService: BookingService, isSelected: Boolean) {
        this.bookingService = bookingService
        titleTv.text = bookingService.title

        // Null and empty image strings both hide the image view and skip the download.
        val hasImage = !bookingService.image.isNullOrEmpty()
        imageIv.setVisible(hasImage)
        if (hasImage) {
            menuController.imageDownloader.downloadArtyGeekImage(imageIv, bookingService.image)
        }

        val discounted = bookingService.isDiscounted
        discountPercentTv.setVisible(discounted)
        oldPriceTv.setVisible(discounted)

        if (bookingService.isDiscounted) {
            // The percent is looked up by currency id and rounded half-up to a whole number, so
            // 12.5 shows as "-13%" and 12.4 as "-12%".
            val discountDigit = bookingService.calculateDiscountPercent()[menuController.currency.id]
            discountPercentTv.text = "-${PERCENT_FORMAT.format(discountDigit)}%"
            oldPriceTv.text = getBookingServiceFormattedPrice(menuController.currency, bookingService.prices)
        }
    }

    companion object {
        private val PERCENT_FORMAT = DecimalFormat("0").apply { roundingMode = RoundingMode.HALF_UP }
    }
}
