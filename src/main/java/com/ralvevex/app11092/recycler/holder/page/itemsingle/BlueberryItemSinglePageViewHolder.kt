/*
 * Adds a CircleIndicator to the base holder. The indicator is visible only while the pager is
 * shown, and it is attached to the pager once the pager has its adapter.
 */
package com.ralvevex.app11092.recycler.holder.page.itemsingle

import android.view.View
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.util.extension.android.setVisible
import me.relex.circleindicator.CircleIndicator

class BlueberryItemSinglePageViewHolder(itemView: View, menuController: MenuController) : BaseItemSinglePageViewHolder(itemView, menuController) {

	private val pageIndicator: CircleIndicator = itemView.findViewById(R.id.pager_indicator)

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
		// This runs after super, which installs the PhotosAdapter that the indicator reads its
		// page count from.
		pageIndicator.setViewPager(sectionPhotoVp)
	}
}
