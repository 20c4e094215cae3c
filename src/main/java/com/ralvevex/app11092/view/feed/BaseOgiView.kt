/*
 * Shows an Open Graph preview card that hides itself when it has no model, and opens its link in
 * another app when tapped. Construction inflates the subclass layout, finds the views and puts a
 * click handler on the whole card. bindModel switches visibility and fills the views. A tap reads
 * the URL back from the link text, so it opens whatever URL was bound last.
 * setOnPhotoClickedListener gives the photo its own handler, which takes taps on the photo instead
 * of the card.
 */
package com.ralvevex.app11092.view.feed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.OpenGraph
import com.ralvevex.app11092.util.extension.android.setVisible
import com.squareup.picasso.Picasso

abstract class BaseOgiView @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private var photoView: ImageView
    private var titleView: TextView
    private var descriptionView: TextView
    private var linkView: TextView

    @LayoutRes
    abstract fun getLayoutId(): Int

    init {
        inflate(context, getLayoutId(), this)
        photoView = findViewById(R.id.photo)
        titleView = findViewById(R.id.title)
        descriptionView = findViewById(R.id.description)
        linkView = findViewById(R.id.link)
        setOnClickListener {
            startActivity(it)
        }
    }

    // Opens the shown link only if some activity can handle it
    private fun startActivity(root: View) {
        // The URL comes from the shown text, not from a stored model.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(linkView.text.toString()))
        // When no activity matches, the tap does nothing, so startActivity never raises
        // ActivityNotFoundException.
        if (context.packageManager.queryIntentActivities(intent, 0).size > 0) {
            root.context.startActivity(intent)
        }
    }

    fun bindModel(model: OpenGraph?) {
        // Visibility is set before the null check, so a null model hides the card and leaves the
        // old texts in place.
        setVisible(model != null)
        if (model == null) {
            return
        }
        titleView.text = model.title
        descriptionView.text = model.description
        linkView.text = model.url
        val postCardImage = model.image
        Picasso.with(context)
                .load(postCardImage)
                .placeholder(R.drawable.image_placeholder)
                .into(photoView)
    }

    fun setOnPhotoClickedListener(listener: (View) -> Unit) {
        photoView.setOnClickListener { listener(it) }
    }
}
