/*
 * Holds one news-feed post so it can pass between Android components. writeToParcel and CREATOR
 * both hand the work to JsonParcel. Most fields are read-only; the text, likes, comment count,
 * link preview and attachments are vars that can change in place.
 */
package com.ralvevex.app11092.model.feed

import android.os.Parcel
import android.os.Parcelable
import com.ralvevex.app11092.model.OpenGraph
import com.ralvevex.app11092.model.account.OwnerType
import com.ralvevex.app11092.model.event.Event
import com.ralvevex.app11092.model.serverattachment.ServerAttachment
import com.ralvevex.app11092.model.shop.JsonParcel
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel

/**
 * A post of the news feed. feedViewType picks the kind (0 common, 1 event, 2 product, 3 booking,
 * 4 coupon) and which of eventModel, productModel, booking or couponFeed it carries. createdOn and
 * pinnedDateTime are epoch milliseconds. likeBlocked is local: a like request is running.
 */
class FeedModel(
        val feedViewType: Int = 0,
        val createdOn: Long = 0,
        val isOnlyForLoggedUsers: Boolean = false,
        val isWithTitle: Boolean = false,
        val title: String? = null,
        val visibilityType: Int = 0,
        val pinnedDateTime: Long? = null,
        val imageName: String? = null,
        val videoName: String? = null,
        val url: String? = null,
        var description: String? = null,
        val location: String? = null,
        val id: Int = 0,
        val ownerType: OwnerType? = null,
        val isFixed: Boolean = false,
        val feedOwner: FeedOwner? = null,
        var isLiked: Boolean = false,
        var likesCount: Int = 0,
        var commentsCount: Int = 0,
        val amountOfReports: Int = 0,
        var openGraph: OpenGraph? = null,
        var attachments: List<ServerAttachment>? = null,
        eventModel: Event? = null,
        val productModel: ProductModel? = null,
        val booking: NewsPostBooking? = null,
        val couponFeed: CouponFeed? = null) : Parcelable {

    @JvmField
    val eventModel: Event? = eventModel

    /**
     * Declared outside the constructor, so it starts false on every new instance.
     */
    var likeBlocked: Boolean = false

    fun getEventModel(): Event? = eventModel

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = JsonParcel.write(dest, this)

    companion object {
        @JvmField
        val CREATOR = JsonParcel.creator<FeedModel>()
    }
}
