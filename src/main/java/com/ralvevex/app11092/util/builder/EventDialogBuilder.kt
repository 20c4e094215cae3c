/*
 * Holds a popup's settings until a main-thread Handler runs showRunnable, which builds and shows
 * the AlertDialog. showNow reads the fields only when the delay ends, so setters called before
 * then still take effect. The shown dialog is kept so that cancelShow can close it.
 */
package com.ralvevex.app11092.util.builder

import android.app.Activity
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController

/**
 * An admin popup: title, text, an optional picture and an optional action button in the brand
 * colour. show() opens it after the delay (milliseconds); cancelShow() drops a pending popup and
 * closes a shown one.
 */
class EventDialogBuilder(private val activity: Activity, private val menuController: MenuController) {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * This is one shared instance, so removeCallbacks in cancelShow finds and drops the post made
     * by show().
     */
    private val showRunnable = Runnable { showNow() }
    private var title: String? = null
    private var description: String? = null
    private var image: String? = null
    private var delay: Long = 0
    private var buttonTitle: String? = null
    private var buttonAction: ((DialogInterface) -> Unit)? = null
    private var dialog: AlertDialog? = null

    fun setTitle(title: String?) = apply { this.title = title }

    fun setDescription(description: String?) = apply { this.description = description }

    fun setImage(image: String?) = apply { this.image = image }

    fun setDelay(delay: Long) = apply { this.delay = delay }

    /**
     * The url is what the action opens; the action gets the dialog to close it.
     */
    fun setActionButton(title: String, url: String, action: (DialogInterface) -> Unit) = apply {
        buttonTitle = title
        buttonAction = action
    }

    fun show() {
        handler.postDelayed(showRunnable, delay)
    }

    fun cancelShow() {
        handler.removeCallbacks(showRunnable)
        dialog?.dismiss()
        dialog = null
    }

    private fun showNow() {
        // A popup that comes due after the activity has started finishing is not shown.
        if (activity.isFinishing) return
        val builder = AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(description)
        if (!image.isNullOrEmpty()) {
            val imageView = ImageView(activity).apply {
                adjustViewBounds = true
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            menuController.imageDownloader.downloadArtyGeekImage(imageView, image, R.drawable.image_placeholder)
            builder.setView(imageView)
        }
        // Without a button title there is no positive button, so getButton below returns null and
        // the ?. skips the styling.
        buttonTitle?.let { builder.setPositiveButton(it, null) }
        val dialog = builder.create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.apply {
                setTextColor(menuController.brandColor)
                // This replaces the default listener, so a tap closes the dialog only if
                // buttonAction dismisses it.
                setOnClickListener { buttonAction?.invoke(dialog) }
            }
        }
        this.dialog = dialog
        dialog.show()
    }
}
