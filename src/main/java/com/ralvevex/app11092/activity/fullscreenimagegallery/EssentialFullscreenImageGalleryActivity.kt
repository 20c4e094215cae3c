/*
 * Gallery variant that draws a CircleIndicator over a dimmed background. The base class calls
 * setupIndicator once each adapter is built. When there are at least two items, this variant shows
 * the dim layer and binds the indicator to the pager. It also registers the indicator's observer
 * on the adapter. createIntent only supplies this class to the base builder.
 */
package com.ralvevex.app11092.activity.fullscreenimagegallery

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.file.geekFile.GeekFile
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.view.OnePageLimitViewPager
import me.relex.circleindicator.CircleIndicator

/**
 * Adds only the layout and the indicator; page tracking and the result come from the base class.
 */
class EssentialFullscreenImageGalleryActivity : BaseFullscreenImageGalleryActivity(), ViewPager.OnPageChangeListener {

    override val layoutId: Int
        get() = R.layout.activity_fullscreen_image_gallery_essential

    override fun setupIndicator(pagerAdapter: PagerAdapter) {
        // For example, three files show the dim layer and three dots, while one file hides the dim
        // layer.
        if (itemsCount > 1) {
            findViewById<View>(R.id.dimIndicatorBackground).setVisible(true)
            findViewById<CircleIndicator>(R.id.indicator).setViewPager(findViewById<OnePageLimitViewPager>(R.id.viewPager))
        } else {
            findViewById<View>(R.id.dimIndicatorBackground).setVisible(false)
        }
        findViewById<ImageView>(R.id.backButton).setOnClickListener { onBackPressed() }
        findViewById<CircleIndicator>(R.id.indicator)!!.apply {
            // Lets the indicator hear when the adapter's data set changes, so the dot count can
            // follow it.
            pagerAdapter.registerDataSetObserver(dataSetObserver)
        }
    }

    companion object {

        @JvmStatic
        fun createIntent(
                context: Context,
                files: List<GeekFile>,
                position: Int
        ): Intent {
            // Passes this class so the intent opens this variant.
            return createIntent(context, files, position, EssentialFullscreenImageGalleryActivity::class.java)
        }
    }
}
