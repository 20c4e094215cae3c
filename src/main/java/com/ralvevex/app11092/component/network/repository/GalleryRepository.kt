/*
 * Wraps gallery network calls and a small stored page position in one class. Each network method
 * builds a GalleryApi call from its arguments. It passes that call, the coroutine context, both
 * callbacks and the shared TokenErrorHandler to runAsync when a body is expected, or to
 * runWithoutResultAsync when only success matters. Results therefore arrive through onSuccess or
 * onFailed, not as return values. The page methods keep integers in SharedPreferences under a
 * caller-chosen key, so saving, reading and clearing must use the same key.
 */
package com.ralvevex.app11092.component.network.repository

import android.content.SharedPreferences
import com.ralvevex.app11092.component.network.TokenErrorHandler
import com.ralvevex.app11092.component.network.api.GalleryApi
import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.comment.EditCommentModel
import com.ralvevex.app11092.model.comment.commentmodel.CommentModel
import com.ralvevex.app11092.model.comment.newcomment.GalleryNewCommentModel
import com.ralvevex.app11092.model.gallery.Album
import com.ralvevex.app11092.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app11092.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11092.util.extension.runAsync
import com.ralvevex.app11092.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext

/**
 * Keeps no mutable state of its own, and the same injected TokenErrorHandler instance goes to
 * every network call.
 */
class GalleryRepository(
        private val galleryApi: GalleryApi,
        private val tokenErrorHandler: TokenErrorHandler,
        private val sharedPreferences: SharedPreferences
) {

    /**
     * The nullable id and count are passed to the API unchanged, so this class does nothing about
     * nulls.
     */
    fun getGalleryAlbums(
            id: Int?,
            count: Int?,
            coroutineContext: CoroutineContext,
            onSuccess: (PaginationResponse<Album>) -> Unit,
            onFailed: (Int, String) -> Unit
    ) = galleryApi.getGalleryAlbums(id, count)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    fun getGalleryAlbumItems(
            albumId: Int?,
            id: Int?,
            count: Int?,
            coroutineContext: CoroutineContext,
            onSuccess: (PaginationResponse<AlbumFile>) -> Unit,
            onFailed: (Int, String) -> Unit
    ) = galleryApi.getGalleryAlbumItems(albumId, id, count)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)


    /**
     * Unlike getGalleryAlbumItems, this takes no album id, so the request is built from id and
     * count alone.
     */
    fun getGalleryAlbumAllItems(
            id: Int?,
            count: Int?,
            coroutineContext: CoroutineContext,
            onSuccess: (PaginationResponse<AlbumFile>) -> Unit,
            onFailed: (Int, String) -> Unit
    ) = galleryApi.getGalleryAlbumAllItems(id, count)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    fun getGalleryAlbumFileCommentsPaginationInfo(
            albumFileId: Int,
            id: Int?,
            count: Int?,
            coroutineContext: CoroutineContext,
            onSuccess: (PaginationResponse<CommentModel>) -> Unit,
            onFailed: (Int, String) -> Unit
    ) = galleryApi.getGalleryAlbumFileCommentsPaginationInfo(albumFileId, id, count)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    fun postGalleryComment(
            newCommentModel: GalleryNewCommentModel,
            coroutineContext: CoroutineContext,
            onSuccess: (CommentModel) -> Unit,
            onFailed: (Int, String) -> Unit
    ) = galleryApi.postGalleryComment(newCommentModel)
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * Edit and delete return no payload to the caller, because they go through
     * runWithoutResultAsync and onSuccess takes no arguments.
     */
    fun editGalleryComment(
            editCommentModel: EditCommentModel,
            coroutineContext: CoroutineContext,
            onSuccess: () -> Unit,
            onFailed: (Int, String) -> Unit
    ) = galleryApi.editGalleryComment(editCommentModel)
            .runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    fun deleteGalleryComment(
            commentId: Int,
            coroutineContext: CoroutineContext,
            onSuccess: () -> Unit,
            onFailed: (Int, String) -> Unit
    ) = galleryApi.deleteGalleryComment(commentId)
            .runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * Its failure callback takes a nullable code and message, unlike the comment methods, so a
     * handler here must accept null for either.
     */
    fun toggleAlbumItemLike(
            model: ToggleAlbumItemLikeModel,
            coroutineContext: CoroutineContext,
            onSuccess: () -> Unit,
            onFailed: (Int?, String?) -> Unit
    ) = galleryApi.toggleAlbumItemLike(model)
            .runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    fun incrementAmountOfShares(
            albumItemId: Int,
            coroutineContext: CoroutineContext,
            onSuccess: () -> Unit,
            onFailed: (Int?, String?) -> Unit
    ) = galleryApi.incrementAmountOfShares(albumItemId)
            .runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * getCurrentPage that follows with the same key already sees the new page.
     */
    fun saveCurrentPage(page: Int, key: String) = sharedPreferences.edit().putInt(key, page).apply()

    // -1 means no page is stored
    fun getCurrentPage(key: String) = sharedPreferences.getInt(key, -1)

    /**
     * Stores -1 instead of removing the key, so a cleared key and a never-saved key both read back
     * as -1, and saving page -1 is indistinguishable from clearing.
     */
    fun clearCurrentPage(key: String) = sharedPreferences.edit().putInt(key, -1).apply()
}
