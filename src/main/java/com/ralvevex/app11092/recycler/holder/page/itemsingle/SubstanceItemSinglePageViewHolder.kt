/*
 * Adds a PageIndicatorView to the base holder. It is shown only while the pager is visible. Its
 * dot count and selected dot are kept in step with the pager by hand rather than by attaching it
 * to the pager.
 */
package com.ralvevex.app11092.recycler.holder.page.itemsingle

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.util.extension.android.setVisible
import com.rd.PageIndicatorView

class SubstanceItemSinglePageViewHolder(itemView: View, menuController: MenuController) : BaseItemSinglePageViewHolder(itemView, menuController) {

	private val pageIndicator: PageIndicatorView = itemView.findViewById(R.id.pager_indicator)

	override fun hideAllImageViews() {
		super.hideAllImageViews()
		pageIndicator.setVisible(false)
	}

	override fun hideViewPager() {
		super.hideViewPager()
		pageIndicator.setVisible(false)
	}

	override fun hideImageView() {
		super.hideImageView()
		pageIndicator.setVisible(true)
	}

	override fun setupViewPager() {
		super.setupViewPager()
		// Only page selection matters here, so the scroll callbacks are left empty.
		sectionPhotoVp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

			override fun onPageScrollStateChanged(state: Int) {
			}

			override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
			}

			override fun onPageSelected(position: Int) {
				// Moves the highlighted dot to the page just selected, for example to the second
				// dot when position is 1.
				pageIndicator.selection = position
			}
		})
		// There is one dot per file: 4 attachments give 4 dots. files is already set because
		// initSectionPhotos assigns it before calling setupViewPager.
		pageIndicator.count = files.size
	}
}
