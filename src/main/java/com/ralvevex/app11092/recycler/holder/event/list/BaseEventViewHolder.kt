/*
 * Common base for event list rows: bind fills the title, switches between image and placeholder,
 * starts the image download through MenuController's ImageDownloader, and finally calls
 * initListeners, which subclasses extend to add their own click handlers. A tap on the image opens
 * the fullscreen viewer, and the share and location listeners are kept for subclasses.
 */
package com.ralvevex.app11092.recycler.holder.event.list

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.media.R
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11092.activity.FullscreenImageActivity
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.component.network.ImageDownloader
import com.ralvevex.app11092.model.event.Event
import com.ralvevex.app11092.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app11092.util.extension.android.setVisible
import timber.log.Timber

abstract class BaseEventViewHolder(itemView: View,
                                   protected val menuController: MenuController,
                                   protected val onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                   protected val onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener)
    : RecyclerView.ViewHolder(itemView) {

    protected val titleView: TextView = itemView.findViewById(R.id.title)
    protected val imageView: ImageView = itemView.findViewById(com.ralvevex.app11092.R.id.image)
    protected val locationView: TextView = itemView.findViewById(com.ralvevex.app11092.R.id.location)
    protected val containerFinished: LinearLayout = itemView.findViewById(com.ralvevex.app11092.R.id.container_finished)

    private val placeholderView: View = itemView.findViewById(com.ralvevex.app11092.R.id.placeholder)

    @CallSuper
    open fun bind(event: Event) {
        titleView.text = event.name
        // Placeholder and image never show together: a null or empty image shows only the
        // placeholder, and any other string shows only the image view.
        placeholderView.setVisible(event.image.isNullOrEmpty())
        imageView.setVisible(!event.image.isNullOrEmpty())
        val imageDownloader: ImageDownloader = menuController.imageDownloader
        imageDownloader.downloadArtyGeekImage(imageView, event.image)
        // initListeners runs last, so overrides see views already filled for this event, and
        // listeners are reset on every bind.
        initListeners(event)
    }

    @CallSuper
    open fun initListeners(event: Event) {
        imageView.setOnClickListener {
            Timber.d("onImageClicked")
            // The image view is visible only when image is non-empty, so taps reach this handler
            // with a value; menuController.activity must be an Activity or the cast throws.
            FullscreenImageActivity.start(menuController.activity as Activity, imageView, event.image!!)
        }
    }
}
