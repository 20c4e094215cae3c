/*
 * Supplies the violet gallery by overriding AbstractGalleryTemplate. It returns plural and string
 * ids for comments, likes and sharing, a comment icon, and the layouts for album and file items.
 * It also builds a video player style and provides fragment factories that forward their arguments
 * to newInstance. The class keeps no state.
 */
package com.ralvevex.app11092.model.template.violet

import android.content.Context

import androidx.core.content.ContextCompat

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.base.BaseContract
import com.ralvevex.app11092.fragment.comments.VioletCommentsFragment
import com.ralvevex.app11092.fragment.gallery.albums.VioletGalleryAlbumsFragment
import com.ralvevex.app11092.fragment.gallery.items.VioletGalleryFilesFragment
import com.ralvevex.app11092.fragment.gallery.pager.GalleryPagerFragmentViolet
import com.ralvevex.app11092.model.gallery.Album
import com.ralvevex.app11092.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app11092.view.videoplayer.PlayerViewStyle

class VioletGalleryTemplate : AbstractGalleryTemplate() {
	
	/**
	 * These are plural resource ids, so callers have to format them with a quantity, for example
	 * getQuantityString with a count of 3, not getString.
	 */
	override fun getCommentsString() = R.plurals.COMMENT
	
	override fun getLikeString() = R.plurals.LIKE
	
	override fun getShareString() = R.string.SHARE
	
	override fun getCommentDrawable(): Int = R.drawable.ic_gallery_blueberry_comments
	
	override fun getGalleryItemRes(): Int = R.layout.item_gallery_album_violet
	
	override fun getFileLayoutId(): Int = R.layout.item_gallery_photo_violet

	/**
	 * This is built the same way as the feed template's style: the brand color fills both color
	 * arguments, and the !! throws if the scrubber drawable cannot be loaded.
	 */
	override fun createVideoViewStyle(
			baseContract: BaseContract,
			context: Context
	): PlayerViewStyle {
		return PlayerViewStyle(baseContract.brandColor, baseContract.brandColor, ContextCompat.getDrawable(context,
				R.drawable.outline_time_bar_scrubber)!!)
	}

	override fun createGalleryAlbumsFragment() = VioletGalleryAlbumsFragment.newInstance()

	override fun createCommentsFragment(galleryItem: AlbumFile) = VioletCommentsFragment.newInstance(galleryItem)

	/**
	 * album is nullable and is passed on unchanged, so VioletGalleryFilesFragment decides what a
	 * null album shows.
	 */
	override fun createGalleryFilesFragment(album: Album?) = VioletGalleryFilesFragment.newInstance(album)

	/**
	 * position indexes into items. No range check happens here, so an empty list or an
	 * out-of-range position reaches the pager fragment unchanged.
	 */
	override fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int) = GalleryPagerFragmentViolet.newInstance(items, position)
}
