/*
 * Wraps either a feed item or a gallery album file, so the comments screen can read the id, like
 * state and like count and share the item. When both are given, the feed model wins for reads and
 * for sharing. Setting liked writes the flag to every model present and sends a toggle request
 * through the presenter. It then moves the stored count by exactly one.
 */
package com.ralvevex.app11092.fragment.comments

import androidx.fragment.app.Fragment

import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.model.gallery.albumfile.AlbumFile

class LikableAndSharableViewModel(private val feedModel: FeedModel? = null, 
                                  private val albumFile: AlbumFile? = null, 
                                  private val presenter: CommentsContract.Presenter,
                                  private val fragment: Fragment) {

    private val id: Int

    fun getId() = id

    private var likesOffset = 0

    init {
        // Throws at construction if both models are null, so every later albumFile!! can rely on
        // one of the two being present.
        id = feedModel?.id ?: albumFile!!.id
    }

    var liked: Boolean
        get() = feedModel?.isLiked ?: albumFile!!.isLiked
        set(likedValue) {
            feedModel?.isLiked = likedValue
            albumFile?.isLiked = likedValue

            presenter.requestToggleLike(id)

            if (likedValue) {
                likesOffset++
            } else {
                likesOffset--
            }

            feedModel?.let { it.likesCount += likesOffset }
            albumFile?.let { it.amountOfLikes += likesOffset }

            // Reset after each change, so every setter call moves the count by only one step.
            likesOffset = 0
        }

    val likesCount: Int
        get() = feedModel?.likesCount ?: albumFile!!.amountOfLikes

    /**
     * Calls the presenter's share method for whichever model is present, checking the feed item
     * first.
     */
    fun share() {
        if (feedModel != null) {
            presenter.shareFeedItem(fragment, feedModel)
        } else if (albumFile != null) {
            presenter.shareGalleryItem(fragment, albumFile)
        }
        else throw IllegalStateException("One of those options should be non null")
    }
}
