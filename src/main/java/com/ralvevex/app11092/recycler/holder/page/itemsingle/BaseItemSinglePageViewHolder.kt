/*
 * Shows a section's attachments as either a single image or a swipeable pager, chosen by how many
 * files the attachments convert into. initSectionPhotos picks one of three visibility hooks and,
 * for several files, setupViewPager. Subclasses override these hooks to drive their page
 * indicators and must call super. The files list is shared state that the click handlers and the
 * pager adapter read.
 */
package com.ralvevex.app11092.recycler.holder.page.itemsingle

import android.view.View
import android.widget.ImageView
import androidx.annotation.CallSuper
import androidx.viewpager.widget.ViewPager
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.adapter.PhotosAdapter
import com.ralvevex.app11092.component.network.ImageDownloader
import com.ralvevex.app11092.model.adapter.ToGeekFileConverter
import com.ralvevex.app11092.model.addon.TabSectionsItem
import com.ralvevex.app11092.model.file.geekFile.GeekFile
import com.ralvevex.app11092.model.file.geekFile.isVideoFile
import com.ralvevex.app11092.recycler.holder.page.BaseSectionViewHolder
import com.ralvevex.app11092.util.extension.android.setVisible

abstract class BaseItemSinglePageViewHolder(itemView: View, menuController: MenuController) : BaseSectionViewHolder(itemView, menuController), PhotosAdapter.OnPhotoClickedListener {

	private val singleIv: ImageView = itemView.findViewById(R.id.single_image_view)
	protected val sectionPhotoVp: ViewPager = itemView.findViewById(R.id.section_photos_view_pager)
	private val playBtn: ImageView = itemView.findViewById(R.id.play_btn)
	/**
	 * This is replaced on every initSectionPhotos call. The click lambdas read the property when
	 * they run, so they always see the list from the latest bind.
	 */
	protected var files = ArrayList<GeekFile>()

	init {
		singleIv.setOnClickListener {
			// Starts at index 0 because the single image view only ever shows the first file.
			menuController.navigationController.goFullScreenGallery(singleIv, files, 0)
		}
	}

	override fun initSectionPhotos(sectionItem: TabSectionsItem) {
		files = ToGeekFileConverter().convert(sectionItem.attachments)
		// With 0 files, everything is hidden. With 1 file, it is drawn in singleIv and the play
		// button shows if it is a video. With 3 files, singleIv is hidden and a 3-page pager is
		// built.
		when (files.isNotEmpty()) {
			true -> {
				when (files.size == 1) {
					true -> {
						hideViewPager()
						val file = files.first()
						menuController.imageDownloader.downloadArtyGeekImage(singleIv, file.imageName)
						playBtn.setVisible(file.isVideoFile())
					}
					false -> {
						hideImageView()
						setupViewPager()
					}
				}
			}
			false -> hideAllImageViews()
		}
	}

	protected @CallSuper open fun hideAllImageViews() {
		singleIv.setVisible(false)
		sectionPhotoVp.setVisible(false)
	}

	protected @CallSuper open fun hideViewPager() {
		singleIv.setVisible(true)
		sectionPhotoVp.setVisible(false)
	}

	protected @CallSuper open fun hideImageView() {
		singleIv.setVisible(false)
		sectionPhotoVp.setVisible(true)
	}

	protected @CallSuper open fun setupViewPager() {
		sectionPhotoVp.apply {
			// The adapter gets this holder as its OnPhotoClickedListener, so page taps come back
			// to onPhotoClicked with their position.
			adapter = PhotosAdapter(this, files, this@BaseItemSinglePageViewHolder, menuController)
			currentItem = 0
			setOnClickListener {
				// No shared-element view is passed here. The gallery opens at whichever page is
				// currently shown.
				menuController.navigationController.goFullScreenGallery(null, files, sectionPhotoVp.currentItem)
			}
			(adapter as PhotosAdapter).showPlayButtonAnimation()
		}
	}

	/**
	 * The position comes from the adapter and indexes into the same files list it was built from.
	 */
	override fun onPhotoClicked(sharedImage: ImageView, position: Int) {
		menuController.navigationController.goFullScreenGallery(sharedImage, files, position)
	}
}
