/*
 * Derives display data from a FeedModel: attachment shortcuts, owner fields with fallbacks, a
 * description picked by the server view type, and an integer TYPE_ constant per item. type()
 * compares feedViewType with RemoteFeedViewType codes and maps the result onto the constants
 * declared here.
 */
package com.ralvevex.app11092.util.extension.model.feed

import com.ralvevex.app11092.model.account.OwnerType
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.model.file.ServerAttachmentType
import com.ralvevex.app11092.model.serverattachment.ServerAttachment
import com.ralvevex.app11092.util.extension.isEmptyOrNullCollection
import com.ralvevex.app11092.util.extension.notNullNorEmpty
import com.ralvevex.app11092.util.extension.takeIfNotNullNorEmpty

// View types of feed items
const val TYPE_TEXT_ONLY = 0
const val TYPE_IMAGE = 1
const val TYPE_VIDEO = 2
const val TYPE_MULTIPLE = 3
const val TYPE_PRODUCT_IMAGE = 4
const val TYPE_PRODUCT_VIDEO = 5
const val TYPE_POST_UNAVAILABLE = 6
const val TYPE_YOUTUBE = 7
const val TYPE_BOOKING = 8
const val TYPE_EVENT = 9
const val TYPE_COUPON = 10
const val TYPE_YOUKU = 11

val FeedModel.isSingleVideo: Boolean
    get() {
        // True only when attachments passes takeIfNotNullNorEmpty, holds exactly one element, and
        // that element is VIDEO; every other case gives false.
        val isVideo = takeIfNotNullNorEmpty(attachments)?.let { list ->
            if (list.size == 1) list else null
        }?.first()?.let { firstAttachment ->
            firstAttachment.type == ServerAttachmentType.VIDEO
        } ?: false
        return isVideo
    }

inline val FeedModel.isClient: Boolean
    get() = ownerType == OwnerType.CLIENT

inline val FeedModel.firstAttachment: ServerAttachment?
    get() = attachments?.firstOrNull()

@JvmName("firstAttachmentOf")
inline fun FeedModel.getFirstAttachment() = firstAttachment

inline fun FeedModel.firstThumbnail() = firstAttachment?.thumbnail

inline fun FeedModel.firstFileName() = firstAttachment?.fileName

inline fun FeedModel.firstMediaSize() = firstAttachment?.mediaSize

inline fun FeedModel.userId() = feedOwner?.id

/**
 * Falls back to "Unknown" when takeIfNotNullNorEmpty yields null for the owner's name.
 */
inline fun FeedModel.userName() = takeIfNotNullNorEmpty(feedOwner?.userName) ?: "Unknown"

inline fun FeedModel.userImageName() = takeIfNotNullNorEmpty(feedOwner?.imageName)

/**
 * Reads the description of the nested model that matches feedViewType; PRODUCT takes the first
 * entry of productModel.descriptions. A null anywhere gives an empty string.
 */
fun FeedModel.descriptionByType(): String {
    return when (feedViewType) {
        RemoteFeedViewType.EVENT -> eventModel?.description
        RemoteFeedViewType.PRODUCT -> productModel?.descriptions?.firstOrNull()?.text
        RemoteFeedViewType.BOOKING -> booking?.description
        RemoteFeedViewType.COUPON -> couponFeed?.description
        else -> description
    } ?: ""
}

fun FeedModel.type(isUserLogged: Boolean): Int {
    // Branch order matters: a logged-in-only coupon shown to a guest gives TYPE_POST_UNAVAILABLE
    // (6), not TYPE_COUPON (10).
    return when {
        isOnlyForLoggedUsers && !isUserLogged -> TYPE_POST_UNAVAILABLE
        feedViewType == RemoteFeedViewType.COUPON -> TYPE_COUPON
        feedViewType == RemoteFeedViewType.BOOKING -> TYPE_BOOKING
        feedViewType == RemoteFeedViewType.EVENT -> TYPE_EVENT
        feedViewType == RemoteFeedViewType.PRODUCT -> when {
            // PRODUCT needs a non-null productModel or !! throws; a first file of type VIDEO gives
            // 5, and anything else, including no files, gives 4.
            !productModel!!.files.isEmptyOrNullCollection() && productModel!!.files.first().type == ServerAttachmentType.VIDEO -> TYPE_PRODUCT_VIDEO
            else -> TYPE_PRODUCT_IMAGE
        }
        // One VIDEO, YOUTUBE or YOUKU attachment gives 2, 7 or 11, one of any other type gives 1,
        // and two or more give 3.
        notNullNorEmpty(attachments) -> when {
            attachments!!.size == 1 -> when (attachments!!.first().type) {
                ServerAttachmentType.VIDEO -> TYPE_VIDEO
                ServerAttachmentType.YOUTUBE -> TYPE_YOUTUBE
                ServerAttachmentType.YOUKU -> TYPE_YOUKU
                else -> TYPE_IMAGE
            }
            else -> TYPE_MULTIPLE
        }
        else -> TYPE_TEXT_ONLY
    }
}

// Copies only the base feed fields; the remaining constructor parameters keep their defaults.
inline fun FeedModel.clone() = FeedModel(
    feedViewType, createdOn, isOnlyForLoggedUsers, isWithTitle, title, visibilityType, pinnedDateTime,
    imageName, videoName, url, description, location, id, ownerType, isFixed, feedOwner, isLiked,
    likesCount, commentsCount, amountOfReports, openGraph, attachments
)
