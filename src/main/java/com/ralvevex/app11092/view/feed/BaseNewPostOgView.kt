/*
 * Shows an Open Graph link preview with a title, description, URL, image and a remove button,
 * using a layout that each subclass picks. Construction inflates that layout and looks up the
 * child views, so the layout must contain the photo, title, description, link and button_remove
 * ids. Callers then fill the views with bindModel and attach a dismiss action with
 * setOnDismissListener.
 */
package com.ralvevex.app11092.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.OpenGraph
import com.squareup.picasso.Picasso

abstract class BaseNewPostOgView @JvmOverloads constructor(context: Context,
                                                           attrs: AttributeSet? = null,
                                                           defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var photoView: ImageView
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var linkView: TextView
    private lateinit var cancelButton: View

    init {
        init()
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    private fun init() {
        // This runs during construction, before any subclass property initializer, so getLayoutId
        // should return a constant and not read subclass state.
        inflate(context, getLayoutId(), this)
        photoView = findViewById(R.id.photo)
        titleView = findViewById(R.id.title)
        descriptionView = findViewById(R.id.description)
        linkView = findViewById(R.id.link)
        cancelButton = findViewById(R.id.button_remove)
    }

    fun bindModel(model: OpenGraph) {
        titleView.text = model.title
        descriptionView.text = model.description
        linkView.text = model.url
        // An empty image URL is treated as no image, so only the placeholder is shown
        val postCardImage = model.image?.let { if (it.isEmpty()) null else it }
        Picasso.with(context)
                .load(postCardImage)
                .placeholder(R.drawable.image_placeholder)
                .into(photoView)
    }

    fun setOnDismissListener(listener: () -> Unit) {
        // Each call replaces the earlier listener on the remove button.
        cancelButton.setOnClickListener { listener() }
    }
}
