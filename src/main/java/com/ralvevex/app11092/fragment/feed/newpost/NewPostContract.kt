/*
 * Declares both sides of the new-post screen. The abstract presenter fetches link previews,
 * uploads or cancels attachments, and posts or edits feeds. The view receives each outcome through
 * matching success and error callbacks. Through the interfaces it extends, the view also takes
 * text changes, attachment delete and crop clicks, drawer options and request callbacks. One
 * implementation therefore handles user input and request results alike.
 */
package com.ralvevex.app11092.fragment.feed.newpost

import android.text.TextWatcher

import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.account.usernamephonesetter.MakeRequestCallback
import com.ralvevex.app11092.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11092.model.OpenGraph
import com.ralvevex.app11092.model.feed.EditFeedModel
import com.ralvevex.app11092.model.feed.NewFeedModel
import com.ralvevex.app11092.model.file.UploadedFileModel
import com.ralvevex.app11092.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app11092.recycler.adapter.feed.PostAttachmentAdapter
import com.ralvevex.app11092.view.feed.BaseNewPostOgView

interface NewPostContract {

    abstract class Presenter : BasePresenter() {
        abstract fun executeOgiRequest(text: String)

        abstract fun setOgiExists(exists: Boolean)

        abstract fun upload(attachment: AttachmentModel)

        abstract fun postFeed(feed: NewFeedModel)

        abstract fun editFeed(feed: EditFeedModel)

        abstract fun cancelUpload()
    }

    interface View: OnDrawerOptionEnabled,
            PostAttachmentAdapter.OnAttachmentDeleteClickedListener,
            MakeRequestCallback,
            TextWatcher,
            PostAttachmentAdapter.OnAttachmentCropClickedListener {

        fun getOgView(): BaseNewPostOgView

        fun onUploadSuccess(uploadedFile: UploadedFileModel)

        fun onFeedPostSuccess()

        fun onFeedEditSuccess()

        /**
         * The id and the message are both nullable, so an upload error may come with either, both
         * or neither.
         */
        fun onUploadError(errorId: Int?, errorMsg: String?)

        /**
         * Covers failures from both postFeed and editFeed, with the same nullable id and message.
         */
        fun onFeedRequestError(errorId: Int?, errorMsg: String?)

        /**
         * The og view and the OpenGraph model come in as separate arguments, not read from
         * getOgView().
         */
        fun setupOgView(ogView: BaseNewPostOgView, ogModel: OpenGraph)
    }
}
