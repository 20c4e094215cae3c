/*
 * Builds an alert dialog whose only content is the QR code, drawn in the host activity's brand
 * color. The url to encode comes from the arguments that newInstance sets. Both buttons only post
 * events on the default EventBus.
 */
package com.ralvevex.app11092.fragment.about.aboutus.shareappdialog

import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.eventbus.ShareLinkEvent
import com.ralvevex.app11092.model.eventbus.ShareQRCodeEvent
import com.ralvevex.app11092.util.createQRCode
import com.ralvevex.app11092.util.extension.android.castActivity
import java.io.File
import org.greenrobot.eventbus.EventBus

/**
 * Shares the app: shows the QR code of its shared url, and lets the user share the link
 * (ShareLinkEvent) or the QR code's image (ShareQRCodeEvent with the saved file); the about screen
 * does the sharing.
 */
class ShareAppDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // The host activity is treated as a MenuController to read its brand color.
        val brandColor = context.castActivity(MenuController::class.java).brandColor
        // 200 dp in pixels; at a density of 2.0 the code is 400 px tall.
        val size = (200 * resources.displayMetrics.density).toInt()
        // Missing arguments fall back to an empty string. qrCode may be null, which the neutral
        // button checks before saving.
        val qrCode = createQRCode(brandColor, arguments?.getString(SHARED_URL_ARG) ?: "", size)
        val qrView = ImageView(context).apply { setImageBitmap(qrCode) }
        return AlertDialog.Builder(context)
                .setView(LinearLayout(context).apply { addView(qrView, LinearLayout.LayoutParams(-1, size)) })
                .setPositiveButton(R.string.SHARE_LINK) { _, _ -> EventBus.getDefault().post(ShareLinkEvent()) }
                .setNeutralButton(R.string.SHARE_QR_CODE) { _, _ ->
                    qrCode?.let { EventBus.getDefault().post(ShareQRCodeEvent(save(it).path)) }
                }
                .create()
    }

    /**
     * Writes the bitmap as PNG into a fixed file in the cache directory and returns that file. PNG
     * is lossless, so the quality value of 100 has no effect, and use closes the stream even if
     * compress throws.
     */
    private fun save(bitmap: Bitmap): File = File(requireContext().cacheDir, "share_qr_code.png").apply {
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    companion object {
        val TAG: String = ShareAppDialogFragment::class.java.simpleName
        private const val SHARED_URL_ARG = "SHARED_URL_ARG"

        /**
         * newInstance stores the url under SHARED_URL_ARG, which onCreateDialog reads back.
         */
        fun newInstance(sharedUrl: String) = ShareAppDialogFragment().apply {
            arguments = Bundle().apply { putString(SHARED_URL_ARG, sharedUrl) }
        }
    }
}
