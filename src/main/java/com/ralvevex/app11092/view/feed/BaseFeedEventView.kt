/*
 * Abstract feed item for an event post: init() looks up the photo, description, details button and
 * location views, and bindModel fills them from the model's event. bindModel sets the description,
 * picks the photo scale type and requests the image, then wires clicks to event details, the map
 * location and the full-screen image. Subclasses supply the photo's placeholder id and set up the
 * details button, which bindModel asks for on each bind. init() must run before bindModel, because
 * the lateinit views are assigned there.
 */
package com.ralvevex.app11092.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import android.widget.TextView
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.maps.MapActivity
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.util.extension.model.feed.firstFileName

abstract class BaseFeedEventView @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet? = null,
                                                      defStyleAttr: Int = 0) :

        BaseFeedView(context, attrs, defStyleAttr) {

    protected lateinit var imageView: ImageView
    protected lateinit var locationView: View
    protected lateinit var detailsButton: TextView
    protected lateinit var descriptionView: TextView

    /**
     * Resource id passed to the image downloader together with the event photo.
     */
    protected abstract fun getPlaceholderId() : Int

    /**
     * Called at the start of every bindModel, before the details click listener is attached.
     */
    abstract fun initDetailsButton()

    override fun init() {
        super.init()
        imageView = findViewById(R.id.photo)
        descriptionView = findViewById(R.id.event_description)
        detailsButton = findViewById(R.id.details_button)
        locationView = findViewById(R.id.location)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        initDetailsButton()

        val event = model.eventModel

        // An event view needs an event model; a null eventModel throws a NullPointerException
        // here.
        descriptionView.text = event!!.description

        // A null or empty image name gets FIT_CENTER, and any other image gets CENTER_CROP to fill
        // the frame.
        imageView.scaleType = if (event.image.isNullOrEmpty()) ScaleType.FIT_CENTER else ScaleType.CENTER_CROP
        menuController.imageDownloader.downloadArtyGeekImage(imageView, event.image, getPlaceholderId())

        // Each bind replaces these listeners, so a reused view opens the event it currently shows.
        detailsButton.setOnClickListener {
            menuController.navigationController.goEventDetails(event.id)
        }

        locationView.setOnClickListener {
            MapActivity.showLocation(context, event.location)
        }

        // Reads feedModel when clicked rather than the local event, and does nothing if
        // firstFileName returns null.
        imageView.setOnClickListener {
            feedModel.firstFileName()?.let {
                menuController.navigationController.goImageFullScreen(imageView, it)
            }
        }
    }
}
