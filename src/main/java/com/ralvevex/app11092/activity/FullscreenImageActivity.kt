/*
 * start puts the image name in the intent and launches this screen with a shared-element
 * transition from the tapped ImageView. onCreate gives the zoomable TouchImageView the matching
 * transition name. It then loads the image through the base activity's downloader, with a black
 * placeholder until the image arrives.
 */
package com.ralvevex.app11092.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.base.BaseActivity
import com.ralvevex.app11092.activity.fullscreenimagegallery.BaseFullscreenImageGalleryActivity
import com.ralvevex.app11092.view.TouchImageView

/**
 * One image of the media host full screen, zoomable; it grows out of the tapped image.
 */
class FullscreenImageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fullscreen_image_item)
        val image = findViewById<TouchImageView>(R.id.touchImage)
        // The transition matches views by this name, so without it the image would not grow out of
        // the tapped view.
        image.transitionName = getString(R.string.transition_name_photo)
        imageDownloader.downloadArtyGeekImage(image, intent.getStringExtra(IMAGE_NAME_EXTRA), R.drawable.image_placeholder_black)
    }

    companion object {
        private const val IMAGE_NAME_EXTRA = "IMAGE_NAME_EXTRA"

        @JvmStatic
        fun start(activity: Activity, sharedImage: ImageView, imageName: String) {
            val intent = Intent(activity, FullscreenImageActivity::class.java).putExtra(IMAGE_NAME_EXTRA, imageName)
            activity.startActivity(intent, BaseFullscreenImageGalleryActivity.createActivityOptions(sharedImage))
        }
    }
}
