/*
 * Abstract feed item for a single-photo post. The views are looked up by id through the view
 * delegate, and the init block sets the ogi view and the photo click listener once. bindModel
 * fills in the text, sizes the media container, loads the first file and restores the comment's
 * expand state. The animated like image is exposed through AnimatedLikeViewProvider and is also
 * passed to the social options view on every bind.
 */
package com.ralvevex.app11092.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.util.AnimatedLikeViewProvider
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.extension.model.feed.firstFileName
import com.ralvevex.app11092.view.ExpandableTextView

abstract class BaseFeedImageView @JvmOverloads constructor(context: Context,
                                                           attrs: AttributeSet? = null,
                                                           defStyleAttr: Int = 0) :
        BaseFeedView(context, attrs, defStyleAttr),
        AnimatedLikeViewProvider {

    private val commentView: ExpandableTextView by view(R.id.comment)
    private val photoView: ImageView by view(R.id.photo)
    private val mediaContainer: View by view(R.id.media_container)
    private val animatedLike: ImageView by view(R.id.animated_like)

    override fun getAnimatedLikeView() = animatedLike

    init {
        // Kotlin runs this block after the BaseFeedView constructor, so the layout's views can
        // already be found here.
        setOgiView(findViewById(R.id.ogi_view))

        photoView.setOnClickListener {
            // Installed once but reads feedModel when tapped, so it follows the latest bound
            // model; `!!` throws if there is no file name.
            menuController.navigationController.goImageFullScreen(photoView, feedModel.firstFileName()!!)
        }
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        // Skipped when socialOptionsView is null.
        socialOptionsView?.setAnimatedLikeView(animatedLike)

        commentView.text = model.description

        // The container is sized for this model before the photo request starts.
        adjustMediaContainerHeight(mediaContainer, model)
        menuController.imageDownloader.downloadArtyGeekImage(photoView, model.firstFileName(), R.drawable.image_placeholder)

        // Called after the new text is set.
        commentView.restoreExpand()
    }
}
