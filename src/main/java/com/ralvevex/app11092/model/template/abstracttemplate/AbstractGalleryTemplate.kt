/*
 * Declares, with no state, what a concrete gallery template supplies: an albums fragment, a files
 * fragment for an optional Album, a pager fragment opened at a position in a list of AlbumFile
 * items, and a comments fragment for one file. It also supplies the item layouts, share, comment
 * and like strings, the comment icon, and the video player style. Several string getters are
 * nullable, so callers must cope with a template that offers no such text.
 */
package com.ralvevex.app11092.model.template.abstracttemplate

import android.content.Context

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.ralvevex.app11092.activity.base.BaseContract
import com.ralvevex.app11092.fragment.comments.BaseCommentsFragment
import com.ralvevex.app11092.fragment.gallery.items.BaseGalleryFilesFragment
import com.ralvevex.app11092.fragment.gallery.pager.BaseGalleryPagerFragment
import com.ralvevex.app11092.model.gallery.Album
import com.ralvevex.app11092.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11092.view.videoplayer.PlayerViewStyle

abstract class AbstractGalleryTemplate {
    @LayoutRes
    abstract fun getFileLayoutId(): Int

    abstract fun createGalleryAlbumsFragment(): Fragment

    /**
     * album is nullable, so implementations must decide what a files fragment shows when no album
     * is given.
     */
    abstract fun createGalleryFilesFragment(album: Album?): BaseGalleryFilesFragment

    abstract fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int): BaseGalleryPagerFragment

    abstract fun createCommentsFragment(galleryItem: AlbumFile): BaseCommentsFragment

    /**
     * The Int? return means null is allowed: a template may offer no share string at all.
     */
    @StringRes
    abstract fun getShareString(): Int?

    @DrawableRes
    abstract fun getCommentDrawable(): Int

    /**
     * Plurals ids select quantity strings, so the comments and like labels can change with the
     * count; both may be null.
     */
    @PluralsRes
    abstract fun getCommentsString(): Int?

    @PluralsRes
    abstract fun getLikeString(): Int?

    abstract fun createVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle

    @LayoutRes
    abstract fun getGalleryItemRes(): Int
}
