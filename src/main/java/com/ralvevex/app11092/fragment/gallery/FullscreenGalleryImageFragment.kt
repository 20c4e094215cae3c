/*
 * Shows one gallery image full screen. newInstance stores the image link in the arguments bundle,
 * onCreate reads it back, and onViewCreated hands it to the activity's image downloader, which
 * loads it into the TouchImageView. The host activity must implement BaseContract, because
 * onAttach casts it. Zoom is reset whenever the page stops being visible to the user.
 */
package com.ralvevex.app11092.fragment.gallery

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.base.BaseContract
import com.ralvevex.app11092.util.extension.android.castActivity
import com.ralvevex.app11092.view.TouchImageView
import timber.log.Timber

class FullscreenGalleryImageFragment : Fragment() {

    private lateinit var baseContract: BaseContract
    private lateinit var imageLink: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // This must run before onViewCreated, which reads imageDownloader from this contract.
        baseContract = context.castActivity(BaseContract::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key leaves the link empty instead of throwing, so the lateinit is
        // set before onViewCreated reads it.
        imageLink = arguments?.getString(IMAGE_LINK_EXTRA) ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fullscreen_image_item, container, false)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The lookup in this log yields null while no view exists yet.
        Timber.d("setUserVisibleHint, isVisibleToUser $isVisibleToUser, touchImage ${view?.findViewById<TouchImageView>(R.id.touchImage)}")
        // Reset the zoom when the page is swiped away
        if (!isVisibleToUser) {
            // view is null before onCreateView and after the view is destroyed, so the safe calls
            // skip the reset then.
            view?.findViewById<TouchImageView>(R.id.touchImage)?.resetZoom()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val imageDownloader = baseContract.imageDownloader
        val touchImageView = requireView().findViewById<TouchImageView>(R.id.touchImage)
        // requireView() is the same view passed in as the parameter; the black placeholder
        // drawable goes to the downloader together with the link.
        imageDownloader.downloadArtyGeekImage(touchImageView, imageLink, R.drawable.image_placeholder_black)
    }

    companion object {
        private const val IMAGE_LINK_EXTRA = "IMAGE_LINK_EXTRA"

        @JvmStatic
        fun newInstance(imageLink: String): FullscreenGalleryImageFragment {
            val fragment = FullscreenGalleryImageFragment()
            val args = Bundle()
            args.putString(IMAGE_LINK_EXTRA, imageLink)
            fragment.arguments = args
            return fragment
        }
    }
}
