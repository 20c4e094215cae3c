/*
 * Declares Retrofit calls for the gallery: paging albums, an album's files or all files, and
 * liking a file. It also pages, adds, edits and deletes a file's comments and bumps its share
 * count. The paged calls take nullable id and count queries that Retrofit omits when null, and all
 * of them return a PaginationResponse.
 */
package com.ralvevex.app11092.component.network.api

import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.comment.EditCommentModel
import com.ralvevex.app11092.model.comment.commentmodel.CommentModel
import com.ralvevex.app11092.model.comment.newcomment.GalleryNewCommentModel
import com.ralvevex.app11092.model.gallery.Album
import com.ralvevex.app11092.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app11092.model.gallery.albumfile.AlbumFile
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface GalleryApi {

    @GET("v2/Album")
    fun getGalleryAlbums(
        @Query("id") id: Int?,
        @Query("count") count: Int?
    ): Deferred<PaginationResponse<Album>>

    /**
     * A null albumId is dropped too, leaving a request for v2/AlbumFiles with only whichever of id
     * and count are set.
     */
    @GET("v2/AlbumFiles")
    fun getGalleryAlbumItems(
        @Query("albumId") albumId: Int?,
        @Query("id") id: Int?,
        @Query("count") count: Int?
    ): Deferred<PaginationResponse<AlbumFile>>

    @GET("AlbumFiles/All")
    fun getGalleryAlbumAllItems(
        @Query("id") id: Int?,
        @Query("count") count: Int?
    ): Deferred<PaginationResponse<AlbumFile>>

    @POST("AlbumFiles/Like")
    fun toggleAlbumItemLike(@Body toggleAlbumItemLikeModel: ToggleAlbumItemLikeModel): Deferred<ResponseBody>

    @POST("AlbumFileComment")
    fun postGalleryComment(@Body comment: GalleryNewCommentModel): Deferred<CommentModel>

    /**
     * The argument named albumId fills the {albumFileId} path segment, while id and count are
     * optional queries.
     */
    @GET("AlbumFile/Comments/{albumFileId}")
    fun getGalleryAlbumFileCommentsPaginationInfo(
        @Path("albumFileId") albumId: Int,
        @Query("id") id: Int?,
        @Query("count") count: Int?
    ): Deferred<PaginationResponse<CommentModel>>

    @DELETE("AlbumFileComment/{id}")
    fun deleteGalleryComment(@Path("id") commentId: Int): Deferred<ResponseBody>

    @PUT("AlbumFileComment")
    fun editGalleryComment(@Body comment: EditCommentModel): Deferred<ResponseBody>

    /**
     * The file id goes in the path, and the request is a POST with no body.
     */
    @POST("AlbumFiles/IncrementAmountOfShares/{albumFileId}")
    fun incrementAmountOfShares(@Path("albumFileId") albumFileId: Int): Deferred<ResponseBody>
}
