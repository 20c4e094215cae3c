/*
 * Shares an image. On the calling thread it shows a progress dialog. On an IO thread it loads and
 * resizes the image from its URL, stamps the logo, saves the result under the project directory
 * and registers it with the media store. Back on the main thread it closes the dialog, then opens
 * a share intent or shows an error toast. A single Rx chain in share() drives these steps, and its
 * subscription is what the base class cancels.
 */
package com.ralvevex.app11092.executor

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import com.ralvevex.app11092.Configuration
import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.addWaterMark
import com.ralvevex.app11092.util.getResizedBitmap
import com.ralvevex.app11092.util.imageUrl
import com.ralvevex.app11092.util.notifyMediaStorage
import com.ralvevex.app11092.util.saveBitmap
import com.ralvevex.app11092.util.startShareImageIntent
import com.ralvevex.app11092.util.toast.ToastType
import com.ralvevex.app11092.util.toast.showToast

import java.io.File
import java.io.IOException

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

class ShareImageExecutor(context: Context, text: String, imageName: String, logoFile: File?) : BaseShareExecutor(context) {

    companion object {
        private const val TARGET_WIDTH = 1080
        private const val TARGET_HEIGHT = 1080
    }

    private val shareImage: ShareImage = ShareImage(imageName, text, logoFile)

    override fun share() {
        // An empty imageName is filtered out, so nothing is emitted: no dialog appears and no
        // toast is shown.
        subscription = Observable.just(shareImage)
                .filter { shareImg -> shareImg.imageName.isNotEmpty() }
                .doOnNext { showProgress() }
                .observeOn(Schedulers.io())
                .flatMap {
                    // A null bitmap, for example after a caught OutOfMemoryError or IOException,
                    // flows on as a null name, which the main-thread step turns into the
                    // image-too-big toast.
                    val bitmap = downloadBitmap()
                    if (bitmap != null) {
                        val bitmapWithLogo = addWaterMark(context, bitmap, shareImage.logoFile)

                        // The saved name is the project directory followed by the image name, and
                        // that same string is what the share intent receives.
                        val name = Configuration.PROJECT_DIR + shareImage.imageName
                        val file = saveBitmap(bitmapWithLogo!!, name)
                        notifyMediaStorage(context, file)
                        Observable.just(name)
                    } else {
                        Observable.just<String?>(null)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    tryCloseProgress()
                    if (it != null) startShareImageIntent(context, it, shareImage.text)
                    else showToast(context, R.string.IMAGE_TOO_BIG, ToastType.ERROR)
                }
                .subscribe()
    }

    /**
     * This is called before observeOn switches to IO, so it runs on the thread that calls share(),
     * which must be able to show a dialog.
     */
    private fun showProgress() {
        Timber.d("showProgress")
        progressDialog.setMessage(progressDialog.context.resources.getString(R.string.PREPARING_IMAGE))
        progressDialog.show()
    }

    @Suppress("KotlinConstantConditions")
    private fun downloadBitmap() : Bitmap? {
        Timber.d("downloadBitmap")
        var bitmap: Bitmap? = null
        try {
            if (false) throw IOException()

            val parsedUri = Uri.parse(imageUrl(shareImage.imageName))
            bitmap = getResizedBitmap(context, parsedUri, TARGET_WIDTH, TARGET_HEIGHT)
        } catch (error: OutOfMemoryError) {
            Timber.e("ERROR: downloadBitmap, OutOfMemoryError")
            return null
        } catch (error: IOException) {
            error.printStackTrace()
        }
        return bitmap
    }
}
