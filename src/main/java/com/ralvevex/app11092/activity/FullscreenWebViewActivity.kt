/*
 * startMe copies an attachment's address and type into the intent. onCreate hands both to the
 * VideoHostingView, which sets up its web view for that type.
 */
package com.ralvevex.app11092.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.file.ServerAttachmentType
import com.ralvevex.app11092.model.serverattachment.ServerAttachment
import com.ralvevex.app11092.view.VideoHostingView

/**
 * Plays a YouTube or Youku attachment full screen in its embedded web player.
 */
class FullscreenWebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_fullscreen_web_view)
        findViewById<VideoHostingView>(R.id.videoHostingView).setupWebView(intent.getStringExtra(URL_EXTRA),
                intent.getSerializableExtra(TYPE_EXTRA) as ServerAttachmentType)
    }

    companion object {
        private const val URL_EXTRA = "URL_EXTRA"
        private const val TYPE_EXTRA = "TYPE_EXTRA"

        @JvmStatic
        fun startMe(context: Context, attachment: ServerAttachment) {
            context.startActivity(Intent(context, FullscreenWebViewActivity::class.java)
                    .putExtra(URL_EXTRA, attachment.url ?: attachment.fileName)
                    .putExtra(TYPE_EXTRA, attachment.type))
        }
    }
}
