/*
 * Supplies the Substance look for the gallery: the album list, files, pager and comments
 * fragments, the video player style, and the resources for album and photo items. Fragment
 * factories forward their arguments unchanged. The like, comments and share text getters return
 * null, so no string resource is offered for those labels, while a comment icon is still given.
 */
package com.ralvevex.app11092.model.template.substance

import android.content.Context

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.base.BaseContract
import com.ralvevex.app11092.fragment.comments.SubstanceCommentsFragment
import com.ralvevex.app11092.fragment.gallery.albums.SubstanceGalleryAlbumsFragment
import com.ralvevex.app11092.fragment.gallery.items.SubstanceGalleryFilesFragment
import com.ralvevex.app11092.fragment.gallery.pager.GalleryPagerFragmentSubstance
import com.ralvevex.app11092.model.gallery.Album
import com.ralvevex.app11092.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app11092.view.videoplayer.PlayerViewStyle

class SubstanceGalleryTemplate : AbstractGalleryTemplate() {

    /**
     * Built exactly as in the feed template, from the brand colour, a fixed grey duration colour
     * and a scrubber drawable whose absence throws because of the !!.
     */
    override fun createVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        val brandColor = baseContract.brandColor
        val durationColor = ContextCompat.getColor(context, R.color.text_grey_500)
        val scumbDrawable = ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!
        return PlayerViewStyle(brandColor, durationColor, scumbDrawable)
    }

    override fun createGalleryAlbumsFragment(): SubstanceGalleryAlbumsFragment =
            SubstanceGalleryAlbumsFragment.newInstance()

    /**
     * The comments fragment receives the album file directly, the same fragment class the feed
     * uses for posts.
     */
    override fun createCommentsFragment(galleryItem: AlbumFile): SubstanceCommentsFragment =
            SubstanceCommentsFragment.newInstance(galleryItem)

    /**
     * album is nullable and passed through as is, null included.
     */
    override fun createGalleryFilesFragment(album: Album?): SubstanceGalleryFilesFragment =
            SubstanceGalleryFilesFragment.newInstance(album)

    /**
     * Neither items nor position is checked here, so keeping position inside the list's bounds is
     * up to the caller.
     */
    override fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int): GalleryPagerFragmentSubstance =
            GalleryPagerFragmentSubstance.newInstance(items, position)

    /**
     * Null here, and in the comments and share getters, means no text resource is supplied for
     * that label.
     */
    override fun getLikeString(): Int? = null

    override fun getCommentsString(): Int? = null

    @DrawableRes
    override fun getCommentDrawable(): Int = R.drawable.ic_gallery_substance_comments

    @LayoutRes
    override fun getGalleryItemRes(): Int = R.layout.item_gallery_album_substance

    @LayoutRes
    override fun getFileLayoutId(): Int = R.layout.item_gallery_photo_substance

    override fun getShareString(): Int? = null
}
