/*
 * Runs the new-post and edit-post screen's requests and reports each result back to the view.
 * Posts and edits go through FeedRepository. On success, the returned feed is added to a fresh
 * local repository that is first registered through addCloseable. Image and video attachments are
 * sent through FileRepository. Typed text is watched for a URL so that an Open Graph preview can
 * be fetched. The isOgiUrlExists flag limits this to one preview until the view clears it with
 * setOgiExists.
 */
package com.ralvevex.app11092.fragment.feed.newpost

import android.net.Uri
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.component.network.repository.FeedRepository
import com.ralvevex.app11092.component.network.repository.FileRepository
import com.ralvevex.app11092.db.repository.feed.EditFeedRepository
import com.ralvevex.app11092.db.repository.feed.IncomingFeedRepository
import com.ralvevex.app11092.model.OpenGraph
import com.ralvevex.app11092.model.feed.EditFeedModel
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.model.feed.NewFeedModel
import com.ralvevex.app11092.model.file.ServerAttachmentType
import com.ralvevex.app11092.model.file.UploadedFileModel
import com.ralvevex.app11092.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app11092.util.parseHtmlForOgTags
import okhttp3.ResponseBody
import timber.log.Timber
import java.io.Closeable
import java.io.IOException
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL

class NewPostPresenter(private val view: NewPostContract.View, menuController: MenuController) : NewPostContract.Presenter() {
    private val feedRepository: FeedRepository = menuController.feedRepository
    private val fileRepository: FileRepository = menuController.fileRepository
    private var isOgiUrlExists = false

    override fun postFeed(feed: NewFeedModel) {
        Timber.v(TAG, "postFeed")
        feedRepository.postFeed(feed, coroutineContext, {
            view.onFeedPostSuccess()
            IncomingFeedRepository().apply {
                addCloseable(this)
                add(it)
            }
        }, view::onFeedRequestError)
    }

    override fun editFeed(feed: EditFeedModel) {
        Timber.v(TAG, "editFeed")
        feedRepository.editFeed(feed, coroutineContext, {
            view.onFeedEditSuccess()
            EditFeedRepository().apply {
                addCloseable(this)
                add(it)
            }
        }, view::onFeedRequestError)
    }

    override fun cancelUpload() {
        onDestroy()
    }

    override fun upload(attachment: AttachmentModel) {
        Timber.v(TAG, "upload $attachment")
        // Only IMAGE and VIDEO can be uploaded; any other attachment type throws
        // IllegalArgumentException straight to the caller.
        when (attachment.type) {
            ServerAttachmentType.IMAGE -> uploadImage(attachment.fileUri)
            ServerAttachmentType.VIDEO -> uploadVideo(attachment.fileUri)
            else -> throw IllegalArgumentException()
        }
    }

    override fun executeOgiRequest(text: String) {
        // Only look at the last word once the user has finished typing it
        if (text.isEmpty() || !text.endsWith(" ")) {
            return
        }

        val list = text.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
        // Text made only of spaces splits into empty items that are all dropped, leaving nothing
        // to check.
        if (list.isEmpty()) {
            return
        }

        val url = list.last()
        // The flag is set only after a page has been parsed, so a second URL typed before the
        // first response arrives can start another request.
        if (!isOgiUrlExists && isUrlValid(url)) {
            feedRepository.getWebPage(url, coroutineContext, {
                // A failure while reading the body is only logged, and failures of the request
                // itself go to the empty callback, so no preview simply stays hidden.
                try {
                    val htmlText = it.string()

                    val ogModel = parseHtmlForOgTags(htmlText)
                    val openGraph = OpenGraph(ogModel.title, ogModel.description, ogModel.image, ogModel.url)
                    view.setupOgView(view.getOgView(), openGraph)
                    isOgiUrlExists = true
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }, { _, _ -> })
        }
    }

    override fun setOgiExists(exists: Boolean) {
        isOgiUrlExists = exists
    }

    /**
     * A string is valid only if URL accepts it, which needs a known protocol, and it also converts
     * to a URI. For example, "hello" has no protocol and gives false.
     */
    private fun isUrlValid(url: String): Boolean {
        try {
            URL(url).toURI()
        } catch (e: MalformedURLException) {
            return false
        } catch (e1: URISyntaxException) {
            return false
        }

        return true
    }

    private fun uploadImage(imageFile: Uri) {
        Timber.v(TAG, "uploadImage $imageFile")
        fileRepository.uploadImage(imageFile, coroutineContext, {
            // Only the first returned file reaches the view; an empty result calls neither the
            // success nor the error callback.
            val image = it.firstOrNull()
            if (image != null) {
                view.onUploadSuccess(image)
            }
        }, view::onUploadError)
    }

    private fun uploadVideo(videoFile: Uri) {
        Timber.v(TAG, "uploadVideo $videoFile")
        fileRepository.uploadVideo(videoFile, coroutineContext, {
            val video = it.firstOrNull()
            if (video != null) {
                view.onUploadSuccess(video)
            }
        }, view::onUploadError)
    }

    companion object {
        private val TAG = NewPostPresenter::class.java.simpleName
    }
}
