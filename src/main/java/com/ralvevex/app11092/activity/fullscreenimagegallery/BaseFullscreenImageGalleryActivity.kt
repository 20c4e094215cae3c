/*
 * Hosts a fullscreen, swipeable gallery of GeekFile images and hands the last viewed position back
 * as an OK result. onCreate reads the file list and start position from the intent extras and
 * loads the selected image into a static photo view. It then builds the pager; on Lollipop and
 * later, the pager replaces the photo once the shared element enter transition ends. Subclasses
 * supply the layout and a page indicator through setupIndicator and teardownIndicator.
 * onPageSelected keeps selectedItemPosition current so that onBackPressed and adapter rebuilds can
 * use it.
 */
package com.ralvevex.app11092.activity.fullscreenimagegallery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.transition.Transition
import android.view.View
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.core.app.ActivityOptionsCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.base.BaseActivity
import com.ralvevex.app11092.adapter.FullScreenImageGalleryAdapter
import com.ralvevex.app11092.model.file.geekFile.GeekFile
import com.ralvevex.app11092.util.extension.isEmptyOrNullCollection
import com.ralvevex.app11092.util.extension.android.activity
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.util.extension.android.view
import com.ralvevex.app11092.util.listener.SimpleTransitionListener
import timber.log.Timber

abstract class BaseFullscreenImageGalleryActivity : BaseActivity(), ViewPager.OnPageChangeListener {

    /**
     * Assigned from the intent in onCreate; reading itemsCount before that throws, because the
     * property is lateinit.
     */
    private lateinit var files: List<GeekFile>
    /**
     * Starts at POSITION_EXTRA, follows onPageSelected and is returned to the caller by
     * onBackPressed.
     */
    protected var selectedItemPosition: Int = 0

    @get:LayoutRes
    protected abstract val layoutId: Int
    protected val itemsCount get() = files.size

    private val backBtn: View by view(R.id.backButton)
    private val photoContainerIv: ImageView by view(R.id.photoContainer)
    private val viewPager: ViewPager by view(R.id.viewPager)

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The static photo covers the shared element transition; the pager takes over once it ends
            val firstRun = savedInstanceState == null
            // Only the first run waits for the transition; after recreation from saved state, the
            // pager is shown straight away.
            photoContainerIv.setVisible(firstRun)
            viewPager.setVisible(!firstRun)
            window.sharedElementEnterTransition.addListener(object : SimpleTransitionListener() {
                override fun onTransitionEnd(transition: Transition) {
                    // Both visibility swaps are posted, so they run on a later pass of the main
                    // thread rather than inside the transition callback.
                    photoContainerIv.post { photoContainerIv.setVisible(false) }
                    viewPager.post { viewPager.setVisible(true) }
                }
            })
        } else {
            photoContainerIv.setVisible(false)
            viewPager.setVisible(true)
        }
        val args = intent.extras
        // The !! throws if the activity was started without extras, so intents should come from
        // createIntent.
        files = args!!.getParcelableArrayList(FILES_EXTRA)
        selectedItemPosition = args.getInt(POSITION_EXTRA)
        if (!files.isEmptyOrNullCollection()) {
            val imageDownloader = this.imageDownloader
            // The position must be in range; for example, position 3 needs at least four files.
            val currentImageName = files[selectedItemPosition].imageName
            imageDownloader.downloadArtyGeekImage(photoContainerIv, currentImageName,
                    R.drawable.image_placeholder_black)
        }
        initAdapter()
        backBtn.setOnClickListener {
            onBackPressed()
        }
    }

    private fun initAdapter() {
        // A new adapter is built on every call, including after configuration changes.
        val fullScreenImageGalleryAdapter = FullScreenImageGalleryAdapter(supportFragmentManager, files, this)
        viewPager.apply {
            adapter = fullScreenImageGalleryAdapter
            addOnPageChangeListener(this@BaseFullscreenImageGalleryActivity)
            // Restores the page, so a rebuilt adapter reopens on the last viewed item rather than
            // the first.
            currentItem = selectedItemPosition
        }
        // With one file no indicator is set up, but teardownIndicator still runs in onDestroy, so
        // overrides must cope with that.
        if (files.size > 1) {
            setupIndicator(fullScreenImageGalleryAdapter)
        }
    }

    abstract fun setupIndicator(pagerAdapter: PagerAdapter)

    /**
     * No-op by default, for subclasses whose indicator needs no cleanup.
     */
    protected open fun teardownIndicator() = Unit

    final override fun onDestroy() {
        super.onDestroy()
        // Detaches this activity from the pager's page callbacks.
        viewPager.removeOnPageChangeListener(this)
        teardownIndicator()
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebuilding the adapter reuses selectedItemPosition, so the user stays on the same image.
        initAdapter()
    }

    final override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
    final override fun onPageScrollStateChanged(state: Int) = Unit
    /**
     * Only page selection matters; the scroll callbacks above are empty.
     */
    final override fun onPageSelected(position: Int) {
        Timber.d("onPageSelected, position $position")
        selectedItemPosition = position
    }

    // Hands the last viewed position back to the caller
    final override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra(POSITION_EXTRA, selectedItemPosition)
        // The caller reads the position back with POSITION_EXTRA.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object {

        private const val FILES_EXTRA = "FILES_EXTRA"
        /**
         * Public because the same key names the start position in the intent and the returned
         * position in the result.
         */
        const val POSITION_EXTRA = "POSITION_EXTRA"

        /**
         * Protected so that each subclass's companion can pass its own class as childClass.
         */
        @JvmStatic
        protected fun createIntent(
                context: Context,
                files: List<GeekFile>,
                position: Int,
                childClass: Class<out BaseFullscreenImageGalleryActivity>): Intent {
            val intent = Intent(context, childClass)
            // Copied into an ArrayList because putParcelableArrayListExtra accepts only ArrayList.
            intent.putParcelableArrayListExtra(FILES_EXTRA, ArrayList(files))
            intent.putExtra(POSITION_EXTRA, position)
            return intent
        }

        /**
         * Pairs sharedImage with the transition_name_photo string as the shared element name; the
         * returned bundle goes with the intent built by createIntent.
         */
        fun createActivityOptions(sharedImage: ImageView): Bundle? {
            return ActivityOptionsCompat
                    .makeSceneTransitionAnimation(sharedImage.activity,
                            sharedImage, sharedImage.context.getString(R.string.transition_name_photo))
                    .toBundle()
        }
    }
}
