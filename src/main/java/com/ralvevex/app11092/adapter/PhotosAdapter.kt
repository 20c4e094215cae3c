/*
 * instantiateItem builds each page in code and loads its image through the menu controller's
 * downloader. Video pages record their play buttons by position in a sparse array, which
 * destroyItem clears. Every animation request goes through animatePlayButton, from page selection
 * or showPlayButtonAnimation. If the current page's button does not exist yet, isAnimationPending
 * keeps the request and instantiateItem replays it when that page is built.
 */
package com.ralvevex.app11092.adapter

import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.file.geekFile.GeekFile
import com.ralvevex.app11092.model.file.geekFile.isVideoFile

/**
 * One page per file of a photo pager: the picture (a video's preview) with a play button over
 * videos. A tap on a picture goes to the listener with the image view, for a shared transition.
 * The play button of the page shown pops in (showPlayButtonAnimation, and on every page change).
 */
class PhotosAdapter(private val viewPager: ViewPager,
                    private val files: List<GeekFile>,
                    private val listener: OnPhotoClickedListener,
                    private val menuController: MenuController) : PagerAdapter() {

    /**
     * Holds entries only for video pages that are currently instantiated, keyed by adapter
     * position.
     */
    private val playButtons = SparseArray<View>()
    /**
     * Set while an animation for the current page waits for that page to be built.
     */
    private var isAnimationPending = false

    init {
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = animatePlayButton(position)
        })
    }

    override fun getCount() = files.size

    /**
     * Each page's key object is its own FrameLayout, as returned by instantiateItem.
     */
    override fun isViewFromObject(view: View, `object`: Any) = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        val file = files[position]
        val page = FrameLayout(context)
        val image = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            // position is captured per page, so the listener gets the index into files together
            // with the view to share.
            setOnClickListener { listener.onPhotoClicked(this, position) }
        }
        page.addView(image, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        menuController.imageDownloader.downloadArtyGeekImage(image, file.imageName, R.drawable.image_placeholder)
        if (file.isVideoFile()) {
            val playButton = ImageView(context).apply { setImageResource(R.drawable.ic_play_video) }
            page.addView(playButton, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            // Non-video pages get no entry, so animatePlayButton finds no button for them.
            playButtons.put(position, playButton)
        }
        container.addView(page)
        // The pager builds its pages on layout, after showPlayButtonAnimation was asked for.
        if (isAnimationPending && position == viewPager.currentItem) animatePlayButton(position)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
        // Dropping the entry makes a later animation for this position wait for the rebuilt page
        // instead of animating a detached view.
        playButtons.remove(position)
    }

    fun showPlayButtonAnimation() = animatePlayButton(viewPager.currentItem)

    private fun animatePlayButton(position: Int) {
        val playButton = playButtons[position]
        // The flag is recomputed on every call. It stays set only when the current page has no
        // button yet, for example page 2 is shown but not yet built. Finding a button, or
        // animating a page other than the current one, clears it.
        isAnimationPending = playButton == null && position == viewPager.currentItem
        playButton?.apply {
            // Starting from scale 0 makes the button grow from its centre to full size over
            // PLAY_BUTTON_ANIMATION_MS.
            scaleX = 0f
            scaleY = 0f
            animate().scaleX(1f).scaleY(1f).setDuration(PLAY_BUTTON_ANIMATION_MS).start()
        }
    }

    interface OnPhotoClickedListener {
        fun onPhotoClicked(sharedImage: ImageView, position: Int)
    }

    companion object {
        private const val PLAY_BUTTON_ANIMATION_MS = 400L
    }
}
