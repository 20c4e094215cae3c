/*
 * Shows a feed item whose first attachment is a hosted video, as a thumbnail with an expandable
 * description. bindModel first runs the base binding and then loads the thumbnail, with a
 * placeholder while it loads or when there is none. It also sets a click listener on the whole
 * view that opens the attachment in a fullscreen web view.
 */
package com.ralvevex.app11092.view.feed

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.FullscreenWebViewActivity
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.view.ExpandableTextView

abstract class BaseFeedVideoHostingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : BaseFeedView(context, attrs, defStyle) {
    private val imageView: ImageView by view(R.id.imageView)
    private val text: ExpandableTextView by view(R.id.text)

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        initWebView(model)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(model: FeedModel) {
        // A null attachment list gives a null attachment and the placeholder thumbnail, while an
        // empty list makes first() throw.
        val attachment = model.attachments?.first()
        menuController.imageDownloader.downloadArtyGeekImage(imageView,
                attachment?.thumbnail, R.drawable.image_placeholder)
        text.setText(model.description)
        // Each bind replaces the previous listener. The fullscreen screen opens only when the
        // attachment has a URL.
        setOnClickListener {
            val thumbUrl = attachment ?: throw NullPointerException()
            thumbUrl.url?.let {
                FullscreenWebViewActivity.startMe(rootView.context, thumbUrl)
            }
        }
    }
}
