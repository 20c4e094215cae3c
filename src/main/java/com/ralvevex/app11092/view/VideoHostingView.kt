package com.ralvevex.app11092.view

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ralvevex.app11092.model.file.ServerAttachmentType

/**
 * Plays a YouTube or Youku video in its embedded web player.
 */
class VideoHostingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : WebView(context, attrs, defStyleAttr) {

    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView(url: String?, type: ServerAttachmentType) {
        settings.javaScriptEnabled = true
        settings.mediaPlaybackRequiresUserGesture = false
        webViewClient = WebViewClient()
        webChromeClient = WebChromeClient()
        loadUrl(embedUrl(url ?: "", type))
    }

    private fun embedUrl(url: String, type: ServerAttachmentType): String {
        val uri = Uri.parse(url)
        return when (type) {
            // youtube.com/watch?v=ID or youtu.be/ID
            ServerAttachmentType.YOUTUBE -> "https://www.youtube.com/embed/" + (uri.getQueryParameter("v") ?: uri.lastPathSegment)
            // v.youku.com/v_show/id_ID.html
            ServerAttachmentType.YOUKU -> "https://player.youku.com/embed/" + uri.lastPathSegment?.removePrefix("id_")?.substringBefore('.')
            else -> url
        }
    }
}
