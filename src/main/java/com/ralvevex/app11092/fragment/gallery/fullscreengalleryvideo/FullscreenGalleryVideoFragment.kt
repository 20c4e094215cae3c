/*
 * Plays one gallery video full screen. newInstance stores the given file in the fragment
 * arguments. onCreate reads the file back and takes the hosting activity as a BaseContract.
 * onViewCreated then finds the player view, styles it from the activity's feed template and starts
 * playback of the file's video name. onCreate must run first because it sets baseContract, which
 * onViewCreated reads.
 */
package com.ralvevex.app11092.fragment.gallery.fullscreengalleryvideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.base.BaseContract
import com.ralvevex.app11092.model.file.geekFile.GeekFile
import com.ralvevex.app11092.view.videoplayer.PlayerOwnerPlayerView

import timber.log.Timber

class FullscreenGalleryVideoFragment : Fragment() {

    private lateinit var file: GeekFile
    private lateinit var baseContract: BaseContract

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // Throws if the fragment was created without arguments, for example when it was not made
        // through newInstance.
        file = arguments!!.getParcelable(ARTYGEEK_FILE_EXTRA)

        // The cast throws ClassCastException if the host activity does not implement BaseContract.
        baseContract = activity as BaseContract
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        Timber.d("onCreateView")
        return inflater.inflate(R.layout.fragment_fullscreen_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("onViewCreated")

        // Reads the file again from the arguments. If the entry is missing, geekFile is null and
        // play receives a null video name.
        val geekFile = arguments?.getParcelable<GeekFile>(ARTYGEEK_FILE_EXTRA)
        val playerView = view.findViewById<PlayerOwnerPlayerView>(R.id.videoView)
        playerView.setStyle(baseContract.feedTemplate.getVideoViewStyle(
                baseContract, activity!!))
        playerView.play(geekFile?.videoName)
    }

    protected fun getBundle(file: GeekFile): Bundle {
        val bundle = Bundle()
        bundle.putParcelable(ARTYGEEK_FILE_EXTRA, file)
        return bundle
    }

    companion object {

        private const val ARTYGEEK_FILE_EXTRA = "ARTYGEEK_FILE_EXTRA"

        @JvmStatic fun newInstance(geekFile: GeekFile): FullscreenGalleryVideoFragment {
            val fragment = FullscreenGalleryVideoFragment()
            // The framework keeps arguments when it recreates the fragment, so the file travels in
            // a bundle instead of only in a field.
            fragment.arguments = fragment.getBundle(geekFile)
            return fragment
        }
    }
}
