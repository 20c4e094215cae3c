/*
 * Builds one full-screen gallery page per GeekFile, choosing the fragment from the file's
 * attachment type, with the page count equal to the size of the list.
 */
package com.ralvevex.app11092.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.ralvevex.app11092.activity.base.BaseContract
import com.ralvevex.app11092.fragment.gallery.FullscreenGalleryImageFragment
import com.ralvevex.app11092.fragment.gallery.FullscreenGalleryVideoHostingFragment
import com.ralvevex.app11092.fragment.gallery.fullscreengalleryvideo.FullscreenGalleryVideoFragment
import com.ralvevex.app11092.model.file.ServerAttachmentType
import com.ralvevex.app11092.model.file.geekFile.GeekFile

class FullScreenImageGalleryAdapter(fragmentManager: FragmentManager, private val mFiles: List<GeekFile>,
            private val mBaseContract: BaseContract) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        val geekFile = mFiles[position]
        // Local video files get a player fragment, YOUKU and YOUTUBE links get a hosting fragment
        // that needs url, and every other type gets an image fragment that needs imageName; the !!
        // makes a missing value throw.
        return when (geekFile.type) {
            ServerAttachmentType.VIDEO -> FullscreenGalleryVideoFragment.newInstance(geekFile)
            ServerAttachmentType.YOUKU, ServerAttachmentType.YOUTUBE -> FullscreenGalleryVideoHostingFragment.newInstance(geekFile.url!!, geekFile.type)
            else -> FullscreenGalleryImageFragment.newInstance(geekFile.imageName!!)
        }
    }

    override fun getCount(): Int = mFiles.size
}
