/*
 * Sends the comment screen's actions for a gallery album file to the gallery repository. Each call
 * passes the presenter's coroutineContext and hands success and error results back to the view's
 * callbacks. Likes are toggled on the server without any success handling, and the two feed hooks,
 * saveFeedLikes and saveCommentCount, do nothing here. Sharing builds a gallery share message and
 * an image attachment from the album file's name, then passes both to ShareHelper.
 */
package com.ralvevex.app11092.fragment.comments

import androidx.fragment.app.Fragment

import com.ralvevex.app11092.activity.base.BaseContract
import com.ralvevex.app11092.component.network.repository.GalleryRepository
import com.ralvevex.app11092.model.comment.EditCommentModel
import com.ralvevex.app11092.model.comment.commentmodel.CommentModel
import com.ralvevex.app11092.model.comment.newcomment.GalleryNewCommentModel
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.model.file.ServerAttachmentType
import com.ralvevex.app11092.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app11092.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11092.model.serverattachment.ServerAttachment
import com.ralvevex.app11092.model.tool.ShareMessageBuilder
import com.ralvevex.app11092.util.ShareHelper

import timber.log.Timber

class GalleryCommentsPresenter(private val view: CommentsContract.View,
                               private val baseContract: BaseContract) : CommentsContract.Presenter() {

    /**
     * Read once from baseContract when the presenter is built, and used by every repository call
     * below.
     */
    private val galleryRepository: GalleryRepository = baseContract.galleryRepository

    companion object {
        private val TAG = GalleryCommentsPresenter::class.java.simpleName
    }

    override fun requestCommentsPaginationInfo(albumFileId: Int, id: Int?, count: Int?, 
            isPagination: Boolean) {
        Timber.v(TAG, "requestCommentsPaginationInfo $albumFileId")

        // The success lambda takes only the pagination info, so it adds the caller's isPagination
        // flag. This lets the view tell a first load apart from loading another page.
        galleryRepository.getGalleryAlbumFileCommentsPaginationInfo(albumFileId, id, count,
                coroutineContext,
                { paginationInfo -> view.onCommentsPaginationInfoRequestSuccess(paginationInfo, isPagination) }, 
                view::onCommentsPaginationInfoRequestError)
    }

    override fun postComment(commentsObjectId: Int, comment: String) {
        Timber.v(TAG, "postComment, commentsObjectId $commentsObjectId, comment $comment")

        val model = GalleryNewCommentModel(commentsObjectId, comment)
        galleryRepository.postGalleryComment(model, coroutineContext, view::onCommentPostSuccess,
                view::onCommentRequestError)
    }

    override fun editComment(id: Int, comment: String) {
        Timber.v(TAG, "editComment, id $id, comment $comment")

        val model = EditCommentModel(id, comment)
        // On success the view gets the same model that was sent, so it shows the id and text the
        // user submitted, not any data from the server.
        galleryRepository.editGalleryComment(model, coroutineContext, 
                { 
                    view.onCommentEditSuccess(model)
                },
                view::onCommentRequestError)
    }

    override fun deleteComment(comment: CommentModel) {
        Timber.v(TAG, "deleteComment $comment")

        // Only the id goes to the server, but the success callback returns the whole CommentModel
        // so the view can remove that exact item.
        galleryRepository.deleteGalleryComment(comment.id, coroutineContext,
                {
                    view.onCommentDeleteSuccess(comment)
                },
                view::onCommentRequestError)
    }

    override fun requestToggleLike(itemId: Int) {
        Timber.v(TAG, "requestToggleLike")

        // The success callback is empty: LikableAndSharableViewModel has already changed the like
        // flag and count before this call, so only errors reach the view.
        galleryRepository.toggleAlbumItemLike(ToggleAlbumItemLikeModel(itemId), coroutineContext,
                { }, view::onToggleLikeError)
    }

    override fun saveFeedLikes(feedModel: FeedModel?) {}

    override fun shareGalleryItem(fragment: Fragment, galleryItem: AlbumFile) {
        // The fragment must be attached when this runs; if its context is null, the !! throws a
        // NullPointerException before anything is shared.
        ShareHelper(fragment,
                ShareMessageBuilder.createShareGalleryMessage(
                    fragment.context!!,
                    baseContract.appConfigStorage.appSettings.shareConfig.app),
                ServerAttachment(
                        type = ServerAttachmentType.IMAGE,
                        fileName = galleryItem.fileName),
                baseContract.fileRepository,
                baseContract.appConfigStorage.appBrand)
                .share()
    }

    override fun saveCommentCount(commentsObjectId: Int, count: Int) {}
}
