/*
 * Declares the loading calls the screens use. Each takes an image name, a local file or a plain
 * URL, and puts the result into a target view or a callback, mostly with a placeholder resource.
 */
package com.ralvevex.app11092.component.network

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import java.io.File

/**
 * Loads the app's images into views; RestModule implements it with Picasso. Image names are turned
 * into media addresses by imageUrl.
 */
interface ImageDownloader {
    fun downloadArtyGeekImage(localImage: File, @DrawableRes placeholderId: Int, target: ImageView)

    fun downloadSimpleImage(simpleImageUrl: String?, @DrawableRes placeholderId: Int, target: ImageView)

    /**
     * Only target is required. The placeholder, the error image and the finish listener default to
     * null, and the listener is told whether the load succeeded.
     */
    fun downloadArtyGeekImage(target: ImageView, imageName: String?, @DrawableRes placeholderId: Int? = null,
                              @DrawableRes errorResId: Int? = null, onLoadFinishedListener: ((success: Boolean) -> Unit)? = null)

    /**
     * Hands the loaded image over as a Drawable through the callback instead of into a view, as
     * the video player does for its background.
     */
    fun downloadArtyGeekDrawable(imageName: String?, callback: (drawable: Drawable) -> Unit)

    fun downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(imageName: String?, @DrawableRes placeholderId: Int, target: ImageView)

    /**
     * Unlike the other calls, this one takes an explicit target width and height along with the
     * view.
     */
    fun downloadResizedArtyGeekImage(imageName: String?, @DrawableRes placeholderId: Int,
                                     targetWidth: Int, targetHeight: Int, target: ImageView)

    fun prefetchArtyGeekImage(imageName: String?)
}
