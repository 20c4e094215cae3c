/*
 * Shows a hosted video full screen. newInstance packs the link and its ServerAttachmentType into
 * the arguments, and onViewCreated unpacks both and passes them to the VideoHostingView from the
 * inflated layout. When the fragment has no arguments, nothing is set up.
 */
package com.ralvevex.app11092.fragment.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.file.ServerAttachmentType
import com.ralvevex.app11092.view.VideoHostingView

class FullscreenGalleryVideoHostingFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_fullscreen_web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            val videoHostingView = requireView().findViewById<VideoHostingView>(R.id.videoHostingView)
            val videoHostingLink = it.getString(VIDEO_HOSTING_URL_EXTRA)
            // This non-null cast needs the type extra that newInstance writes; a bundle without it
            // fails here.
            val hostingType = it.getSerializable(VIDEO_HOSTING_TYPE_EXTRA) as ServerAttachmentType
            videoHostingView.setupWebView(videoHostingLink, hostingType)
        }
    }

    companion object {
        /**
         * The key string differs from the constant's name, but newInstance and onViewCreated both
         * use the constant, so writer and reader match.
         */
        private const val VIDEO_HOSTING_URL_EXTRA = "VIDEO_HOSTING_LINK_EXTRA"
        private const val VIDEO_HOSTING_TYPE_EXTRA = "VIDEO_HOSTING_TYPE_EXTRA"

        @JvmStatic
        fun newInstance(youtubeLink: String, hostingType: ServerAttachmentType): FullscreenGalleryVideoHostingFragment {
            val fragment = FullscreenGalleryVideoHostingFragment()
            val args = Bundle()
            args.putString(VIDEO_HOSTING_URL_EXTRA, youtubeLink)
            args.putSerializable(VIDEO_HOSTING_TYPE_EXTRA, hostingType)
            fragment.arguments = args
            return fragment
        }
    }
}
