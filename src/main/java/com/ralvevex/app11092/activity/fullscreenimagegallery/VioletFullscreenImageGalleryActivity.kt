/*
 * Gallery variant whose indicator is a MagicIndicator drawn by a DrawablePagerNavigator with a
 * grey-tinted thumb drawable. setupIndicator builds the navigator with the item count and start
 * position. It also installs a one-shot layout listener that calls syncUi once the indicator has
 * been laid out. Because the indicator is not bound to the pager directly, a separate listener
 * forwards every pager scroll and selection event to it. teardownIndicator removes that forwarding
 * listener when the base class's onDestroy runs.
 */
package com.ralvevex.app11092.activity.fullscreenimagegallery

import android.content.Context
import android.content.Intent
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.file.geekFile.GeekFile
import com.ralvevex.app11092.view.DrawablePagerNavigator
import com.duolingo.open.rtlviewpager.RtlViewPager
import net.lucode.hackware.magicindicator.MagicIndicator

class VioletFullscreenImageGalleryActivity : BaseFullscreenImageGalleryActivity() {

    override val layoutId: Int
        get() = R.layout.activity_fullscreen_image_gallery_violet

    /**
     * Removes itself on its first call, so syncUi runs once per setup after the first layout pass.
     */
    private val updateThumbPositionListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            findViewById<MagicIndicator>(R.id.indicator).viewTreeObserver.removeOnGlobalLayoutListener(this)
            (findViewById<MagicIndicator>(R.id.indicator).navigator as DrawablePagerNavigator).syncUi()
        }
    }
    /**
     * Forwards each pager callback unchanged, which is how the MagicIndicator follows swipes.
     */
    private val onPageChangedListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            findViewById<MagicIndicator>(R.id.indicator).onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            findViewById<MagicIndicator>(R.id.indicator).onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            findViewById<MagicIndicator>(R.id.indicator).onPageSelected(position)
        }

    }

    override fun setupIndicator(pagerAdapter: PagerAdapter) {
        val thumbDrawable = ContextCompat.getDrawable(this, R.drawable.page_indicator_thumb)!!
        // Drawables from the same resource share state, so this instance is mutated first to keep
        // the tint from reaching other users of it.
        thumbDrawable.mutate()
        DrawableCompat.setTint(DrawableCompat.wrap(thumbDrawable),
            ContextCompat.getColor(this, R.color.battleship_grey_text))
        findViewById<MagicIndicator>(R.id.indicator).apply {
            val drawablePagerNavigator = DrawablePagerNavigator(this@VioletFullscreenImageGalleryActivity, thumbDrawable).apply {
                setItemsCount(this@VioletFullscreenImageGalleryActivity.itemsCount)
                // Starts the thumb on the page the gallery opened on, for example page 2 out of 5.
                setPosition(selectedItemPosition)
            }
            navigator = drawablePagerNavigator
            viewTreeObserver.addOnGlobalLayoutListener(updateThumbPositionListener)
        }
        // The same viewPager view that the base class drives, cast here to RtlViewPager.
        findViewById<RtlViewPager>(R.id.viewPager).addOnPageChangeListener(onPageChangedListener)
    }

    /**
     * Runs from the base class's onDestroy, after super.onDestroy.
     */
    override fun teardownIndicator() {
        findViewById<RtlViewPager>(R.id.viewPager).removeOnPageChangeListener(onPageChangedListener)
    }

    companion object {

        @JvmStatic
        fun createIntent(
                context: Context,
                files: List<GeekFile>,
                position: Int
        ): Intent {
            // Passes this class so the intent opens this variant.
            return createIntent(context, files, position, VioletFullscreenImageGalleryActivity::class.java)
        }
    }
}
