/*
 * Shares a video. share() shows a progress dialog, then asks FileRepository to download the named
 * video. On success the response body is written to disk under a fixed file name, and a share
 * intent is started with the saved path and the text. On failure an error toast is shown for the
 * returned id. Both callbacks close the dialog first.
 */
package com.ralvevex.app11092.executor

import android.content.Context

import com.ralvevex.app11092.R
import com.ralvevex.app11092.component.network.ResponseSubscriber
import com.ralvevex.app11092.component.network.RetrofitException
import com.ralvevex.app11092.component.network.repository.FileRepository
import com.ralvevex.app11092.util.startShareVideoIntent
import com.ralvevex.app11092.util.toast.showErrorToast
import com.ralvevex.app11092.util.writeResponseBodyToDisk

import kotlinx.coroutines.Job

import rx.Observable

import timber.log.Timber

class ShareVideoExecutor(
        context: Context,
        videoName: String,
        shareText: String,
        private val requestManager: FileRepository
) : BaseShareExecutor(context) {

    companion object {
        /**
         * Every share passes this same file name to writeResponseBodyToDisk, whatever the
         * videoName.
         */
        private const val SHARED_VIDEO_NAME = "shared_video.mp4"
    }

    private val shareVideo: ShareVideo = ShareVideo(videoName, shareText)

    override fun share() {
        Timber.d("share")
        // The stream only shows the dialog and starts the download; results arrive through the
        // onSuccess and onFailed callbacks, which close the dialog. The new Job is not linked to
        // subscription, so unsubscribing does not cancel it.
        subscription = Observable.just(shareVideo)
                .doOnNext { showProgress() }
                .doOnNext { requestManager.downloadVideo(
                        videoName = it.videoName,
                        coroutineContext = Job(),
                        onSuccess = { responseBody ->
                            tryCloseProgress()
                            val savedVideoPath = writeResponseBodyToDisk(context, SHARED_VIDEO_NAME, responseBody)
                            startShareVideoIntent(context, savedVideoPath, it.shareText)
                        },
                        onFailed = { errorId, _ ->
                            tryCloseProgress()
                            showErrorToast(context, errorId)
                        }
                ) }
                .unsafeSubscribe(object : ResponseSubscriber<ShareVideo>() {
                    // This only logs the emitted ShareVideo; the download result is handled in the
                    // callbacks, not here.
                    override fun onSuccess(response: ShareVideo) {
                        Timber.d(response.toString())
                    }

                    // This only logs the message and leaves the dialog open; download failures
                    // reported by the repository reach onFailed instead.
                    override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
                        Timber.d(errorMsg)
                    }
                })
    }

    /**
     * This runs on the thread that calls share(), because no scheduler switch comes before it in
     * the stream.
     */
    private fun showProgress() {
        Timber.d("showProgress")
        progressDialog.setMessage(progressDialog.context.resources.getString(R.string.PREPARING_VIDEO))
        progressDialog.show()
    }
}
