/*
 * Shows the about-us screen with a collapsing toolbar. Views are looked up in onViewInflated, the
 * toolbar is wired once the view exists, and app details fill in the logo, the cover image and
 * whether the timetable is shown. App bar scroll offsets switch pull-to-refresh on or off and
 * shrink or restore the logo, while isPhotoHidden keeps each animation from restarting on every
 * offset event.
 */
package com.ralvevex.app11092.fragment.about.aboutus

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app11092.model.about.shopschedule.ShopSchedule
import com.ralvevex.app11092.model.tool.isOpenNow
import com.ralvevex.app11092.util.initCollapsingToolbar
import com.ralvevex.app11092.util.extension.android.setVisible
import com.google.android.material.appbar.AppBarLayout

class BlueberryAboutUsFragment : BaseAboutUsFragment() {

    private lateinit var toolbar: Toolbar
    private lateinit var appBackgroundView: ImageView
    private lateinit var appLogoView: ImageView
    private lateinit var appNameView: TextView
    private lateinit var appBar: AppBarLayout
    private lateinit var businessTermsContainer: LinearLayout
    private lateinit var timetableLabelsContainer: FrameLayout

    /**
     * True while the logo is scaled down, so onOffsetChanged starts an animation only when the
     * offset crosses PROFILE_ANIMATION_OFFSET.
     */
    private var isPhotoHidden: Boolean = false

    override fun getLayoutResId(): Int = R.layout.fragment_blueberry_about_us

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCollapsingToolbar(menuController, toolbarLayout, toolbar)
    }

    override fun onStart() {
        super.onStart()
        // Reset on each start, so the flag begins from the shown state whenever the fragment
        // becomes visible again.
        isPhotoHidden = false
    }

    override fun onViewInflated(root: View) {
        toolbar = root.findViewById(R.id.toolbar)
        appBackgroundView = root.findViewById(R.id.app_background_iv)
        appLogoView = root.findViewById(R.id.app_logo_iv)
        appNameView = root.findViewById(R.id.app_name_tv)
        appBar = root.findViewById(R.id.appbar)
        businessTermsContainer = root.findViewById(R.id.business_terms_container)
        timetableLabelsContainer = root.findViewById(R.id.timetable_labels_container)

        // The fragment is the contract's OnOffsetChangedListener, so registering it routes app bar
        // scroll offsets into onOffsetChanged.
        appBar.addOnOffsetChangedListener(this)
    }

    override fun setTitle(title: String) {
        toolbar.title = title
    }

    override fun initAppName(name: String) {
        appNameView.text = name
    }

    override fun hideBusinessTerms() {
        businessTermsContainer.setVisible(false)
    }

    override fun onAppDetailsReceived(appDetails: AppDetailsModel) {
        val imageDownloader = menuController.imageDownloader

        imageDownloader.downloadArtyGeekImage(
            appLogoView,
            appDetails.imageIconName,
            R.drawable.round_image_placeholder
        )

        val coverImage = appDetails.coverPhoto
        // A null or empty cover name falls back to a fixed background drawable instead of a
        // download.
        if (coverImage.isNullOrEmpty()) {
            appBackgroundView.setBackgroundResource(R.drawable.about_logo_background)
        } else {
            imageDownloader.downloadArtyGeekImage(
                appBackgroundView,
                coverImage,
                R.drawable.image_placeholder
            )
        }

        val schedules = appDetails.dailySchedules
        // The timetable labels are hidden when there are no daily schedules.
        timetableLabelsContainer.setVisible(schedules.isNotEmpty())
    }

    override fun initStatusView(shopSchedule: ShopSchedule) {
        statusTv.setVisible(true)
        // Open state comes from the schedule shifted by the stored time offset, and both the text
        // and the text color follow it.
        val isOpen = isOpenNow(shopSchedule, menuController.appConfigStorage.timeOffset)
        if (isOpen) {
            statusTv.setText(R.string.OPEN_NOW)
            statusTv.setTextColor(ContextCompat.getColor(statusTv.context, R.color.free_color))
        } else {
            statusTv.setText(R.string.CLOSED_NOW)
            statusTv.setTextColor(ContextCompat.getColor(statusTv.context, R.color.text_red_accent))
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        // Offset is 0 only while the app bar is fully expanded, so any collapse turns
        // pull-to-refresh off.
        swipeRefreshView.isEnabled = offset == 0

        // Example: at offset -150 with the logo shown, the logo scales to zero and the flag is
        // set, and a later -160 does nothing. Scrolling back to -80 restores scale 1.
        if (offset < PROFILE_ANIMATION_OFFSET && !isPhotoHidden) {
            appLogoView.animate().scaleX(0.0f).scaleY(0.0f).start()
            isPhotoHidden = true
        } else if (offset >= PROFILE_ANIMATION_OFFSET && isPhotoHidden) {
            appLogoView.animate().scaleX(1.0f).scaleY(1.0f).start()
            isPhotoHidden = false
        }
    }

    companion object {

        /**
         * Negative, because AppBarLayout offsets fall below zero as it collapses.
         */
        private const val PROFILE_ANIMATION_OFFSET = -100

        fun newInstance(appId: Int): BlueberryAboutUsFragment {
            val fragment = BlueberryAboutUsFragment()
            // The app id reaches the fragment only through this arguments bundle.
            fragment.arguments = getArgumentsBundle(appId)
            return fragment
        }
    }
}
