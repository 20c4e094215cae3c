/*
 * Shows one attachment thumbnail in a post's attachment list, with crop, remove, video marker,
 * upload progress and upload-done overlays. bind takes a local-file path when the attachment has a
 * local part, and otherwise a server path that downloads the image. Each path sets the visibility
 * of every overlay it owns. Remove and crop taps go back to the adapter's listeners, carrying the
 * bound attachment.
 */
package com.ralvevex.app11092.recycler.holder.feed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.model.file.FeedAttachment
import com.ralvevex.app11092.model.file.ServerAttachmentType
import com.ralvevex.app11092.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app11092.model.file.attachmentmodel.isUploadedFileExists
import com.ralvevex.app11092.model.serverattachment.ServerAttachment
import com.ralvevex.app11092.recycler.adapter.feed.PostAttachmentAdapter
import com.ralvevex.app11092.util.getThumbnailFromVideo

class PostAttachmentViewHolder(root: View,
                               private val menuController: MenuController,
                               private val onCropListener: PostAttachmentAdapter.OnAttachmentCropClickedListener,
                               private val onAttachmentDeleteClickedListener: PostAttachmentAdapter.OnAttachmentDeleteClickedListener)
    : RecyclerView.ViewHolder(root) {

    val imageView: ImageView = root.findViewById(R.id.image)

    private var attachment: FeedAttachment? = null

    private val removeBtn: FrameLayout = root.findViewById(R.id.button_remove)
    private val removeIcon: ImageView = root.findViewById(R.id.icon_remove)
    private val videoMarkerView: View = root.findViewById(R.id.video_marker_area)
    private val progressView: View = root.findViewById(R.id.progress_bar_area)
    private val uploadDoneOverlay: View = root.findViewById(R.id.upload_done_overlay)
    private val cropView: View = root.findViewById(R.id.crop)

    init {
        // Runs once per holder, so the template styling of the remove button carries over to every
        // attachment later bound here.
        menuController.feedTemplate.initRemoveAttachmentButton(removeBtn, removeIcon)
    }

    fun bind(attachment: FeedAttachment) {
        this.attachment = attachment
        val localAttachment = attachment.localAttachment
        val serverAttachment = attachment.serverAttachment

        // Local data wins: an attachment with both parts shows its local file, and one with
        // neither updates no view.
        when {
            localAttachment != null -> bindLocalAttachment(localAttachment)
            serverAttachment != null -> bindServerAttachment(serverAttachment)
        }

        // The listener is set again on each bind, so a delete tap reports the attachment bound now
        // and not one from an earlier bind of this recycled holder.
        removeBtn.setOnClickListener { onAttachmentDeleteClickedListener.onAttachmentDeleteClicked(attachment) }
    }

    private fun bindLocalAttachment(localAttachment: AttachmentModel) {
        // Crop is offered only for local non-video files; videos hide it.
        cropView.visibility = if (localAttachment.type == ServerAttachmentType.VIDEO) View.GONE else View.VISIBLE
        if (localAttachment.type == ServerAttachmentType.VIDEO) {
            // Videos show a frame taken from the local file path instead of an image loaded from
            // the URI.
            imageView.setImageBitmap(getThumbnailFromVideo(localAttachment.fileUri.path))
            videoMarkerView.visibility = View.VISIBLE
        } else {
            imageView.setImageURI(localAttachment.fileUri)
            videoMarkerView.visibility = View.GONE
            cropView.setOnClickListener { onCropListener.onAttachmentCropClicked(localAttachment) }
        }
        // Progress shows only while the local file is uploading.
        progressView.visibility = if (localAttachment.isUploading) View.VISIBLE else View.GONE
        uploadDoneOverlay.visibility = if (localAttachment.isUploadedFileExists()) View.VISIBLE else View.GONE
    }

    private fun bindServerAttachment(serverAttachment: ServerAttachment) {
        // Server attachments never show crop or progress, and they always show the done overlay.
        cropView.visibility = View.GONE
        if (serverAttachment.type == ServerAttachmentType.VIDEO) {
            // For videos the thumbnail is downloaded, not the video file itself.
            menuController.imageDownloader.downloadArtyGeekImage(imageView, serverAttachment.thumbnail, R.drawable.image_placeholder)
            videoMarkerView.visibility = View.VISIBLE
        } else {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, serverAttachment.fileName, R.drawable.image_placeholder)
            videoMarkerView.visibility = View.GONE
        }
        progressView.visibility = View.GONE
        uploadDoneOverlay.visibility = View.VISIBLE
    }

}
