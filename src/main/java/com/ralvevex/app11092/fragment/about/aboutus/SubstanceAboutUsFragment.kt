/*
 * Shows the about-us screen in the substance style. onViewInflated looks up the views, tints the
 * business terms with the brand color and sets up the toolbar. App details then fill in the title
 * layout's location and image and decide whether the timetable card is shown. The open or closed
 * status sets only the label text, and app bar offsets are ignored.
 */
package com.ralvevex.app11092.fragment.about.aboutus

import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app11092.model.about.shopschedule.ShopSchedule
import com.ralvevex.app11092.model.tool.isOpenNow
import com.ralvevex.app11092.util.initSubstanceToolbar
import com.ralvevex.app11092.util.extension.android.colorizeDrawable
import com.ralvevex.app11092.util.extension.android.setVisible
import com.ralvevex.app11092.view.substance.SubstanceTitleLayout
import com.ralvevex.app11092.view.substance.SubstanceToolbarLayout
import com.google.android.material.appbar.AppBarLayout

class SubstanceAboutUsFragment : BaseAboutUsFragment() {

    private lateinit var toolbar: Toolbar
    private lateinit var titleLayout: SubstanceTitleLayout
    private lateinit var timetableContainer: CardView

    override fun getLayoutResId(): Int = R.layout.fragment_substance_about_us

    override fun onViewInflated(root: View) {
        toolbar = root.findViewById(R.id.toolbar)
        titleLayout = root.findViewById(R.id.substance_title_layout)
        timetableContainer = root.findViewById(R.id.timetable_container)

        // The text and the start drawable, index 0 of compoundDrawablesRelative, take the brand
        // color, so the layout must give that text a start drawable.
        businessTermsTv.setTextColor(menuController.brandColor)
        businessTermsTv.compoundDrawablesRelative[0].colorizeDrawable(
            menuController.brandColor
        )

        // The substance toolbar is looked up here instead of kept in a field, because it is needed
        // only for this one setup call.
        val substanceToolbar = root.findViewById<SubstanceToolbarLayout>(R.id.substance_toolbar)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setTitle(title: String) {
        toolbar.title = title
    }

    override fun initAppName(name: String) {
        titleLayout.setTitle(name)
    }

    override fun hideBusinessTerms() {
        businessTermsTv.setVisible(false)
    }

    override fun onAppDetailsReceived(appDetails: AppDetailsModel) {
        // Uses the first location's address, so the details must carry at least one location.
        titleLayout.setLocation(appDetails.locations[0].address)
        menuController.imageDownloader.downloadArtyGeekImage(
            titleLayout.imageView,
            appDetails.imageName,
            R.drawable.image_placeholder
        )

        val schedules = appDetails.dailySchedules
        // The timetable card is hidden when there are no daily schedules.
        timetableContainer.setVisible(schedules.isNotEmpty())
    }

    override fun initStatusView(shopSchedule: ShopSchedule) {
        statusTv.setVisible(true)
        // Uses the same open check as the other layout, but the text color stays as the layout
        // defines it.
        val isOpen = isOpenNow(shopSchedule, menuController.appConfigStorage.timeOffset)
        if (isOpen) {
            statusTv.setText(R.string.OPEN_NOW)
        } else {
            statusTv.setText(R.string.CLOSED_NOW)
        }
    }

    /**
     * Left empty: scrolling here changes neither pull-to-refresh nor any image.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
    }

    companion object {

        fun newInstance(appId: Int): SubstanceAboutUsFragment {
            val fragment = SubstanceAboutUsFragment()
            fragment.arguments = getArgumentsBundle(appId)
            return fragment
        }
    }
}
