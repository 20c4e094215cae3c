/*
 * Builds plain-text share messages for events, gallery and products. Non-blank parts are joined by
 * newlines, and the app's share text comes last.
 */
package com.ralvevex.app11092.model.tool

import android.content.Context
import android.text.format.DateUtils
import com.ralvevex.app11092.model.event.Event
import com.ralvevex.app11092.model.settings.ShareConfig
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11092.model.shop.productdetails.product.simpleDescription

/**
 * Texts shared to other apps: what is shared, one part a line, then the app's own share text.
 */
object ShareMessageBuilder {

    fun createShareEventMessage(context: Context, shareConfig: ShareConfig, event: Event): String {
        val start = event.startDate.toDate().time
        // An event without an end date uses its start as the end, so formatDateRange shows a
        // single date and time.
        val end = event.endDate?.toDate()?.time ?: start
        val dates = DateUtils.formatDateRange(context, start, end,
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)
        return lines(event.name, event.description, dates, event.location.address, shareConfig.app)
    }

    /**
     * The gallery message is the given app text alone, with no parts to join.
     */
    fun createShareGalleryMessage(context: Context, app: String): String = app

    fun createShareProductMessage(context: Context, shareConfig: ShareConfig, product: ProductModel,
                                  formattedPrice: String): String =
            lines("${product.name} $formattedPrice", product.simpleDescription(), shareConfig.app)

    /**
     * Drops null, empty and whitespace-only parts, so no blank lines appear. For example, "A",
     * null, " ", "B" gives A and B on two lines.
     */
    private fun lines(vararg parts: String?) = parts.filterNot { it.isNullOrBlank() }.joinToString("\n")
}
