/*
 * Gives the gallery screens the Blueberry look by overriding AbstractGalleryTemplate. Each
 * override returns either a fixed resource id (plural and string ids for labels, a comment icon,
 * the album and photo item layouts) or a new fragment or style object. The class keeps no state,
 * so its methods can be called in any order and as often as needed.
 */
package com.ralvevex.app11092.model.template.blueberry

import android.content.Context

import androidx.core.content.ContextCompat

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.base.BaseContract
import com.ralvevex.app11092.fragment.comments.BlueberryCommentsFragment
import com.ralvevex.app11092.fragment.gallery.albums.BlueberryGalleryAlbumsFragment
import com.ralvevex.app11092.fragment.gallery.items.BlueberryGalleryFilesFragment
import com.ralvevex.app11092.fragment.gallery.pager.GalleryPagerFragmentEssential
import com.ralvevex.app11092.model.gallery.Album
import com.ralvevex.app11092.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app11092.view.videoplayer.PlayerViewStyle

class BlueberryGalleryTemplate : AbstractGalleryTemplate() {

    /**
     * These are plural ids, so the caller has to pick the wording with a count, for example 1 like
     * versus 5 likes.
     */
    override fun getLikeString() = R.plurals.LIKE

    override fun getCommentsString() = R.plurals.COMMENT

    override fun getShareString() = R.string.SHARE

    override fun getCommentDrawable() = R.drawable.ic_gallery_blueberry_comments

    override fun getGalleryItemRes() = R.layout.item_gallery_album_blueberry

    override fun getFileLayoutId() = R.layout.item_gallery_photo_blueberry

    override fun createGalleryAlbumsFragment() = BlueberryGalleryAlbumsFragment.newInstance()

    override fun createGalleryFilesFragment(album: Album?) = BlueberryGalleryFilesFragment.newInstance(album)

    /**
     * The pager uses the Essential pager fragment rather than a Blueberry-specific one.
     */
    override fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int): GalleryPagerFragmentEssential {
        return GalleryPagerFragmentEssential.newInstance(items, position)
    }

    override fun createCommentsFragment(galleryItem: AlbumFile): BlueberryCommentsFragment {
        return BlueberryCommentsFragment.newInstance(galleryItem)
    }

    /**
     * The accent comes from the screen's brand color, paired with a fixed grey and the scrubber
     * drawable. The !! makes a missing drawable throw NullPointerException here rather than later
     * inside the player.
     */
    override fun createVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        return PlayerViewStyle(baseContract.brandColor,
                ContextCompat.getColor(context, R.color.text_grey_500),
                ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!)
    }
}
