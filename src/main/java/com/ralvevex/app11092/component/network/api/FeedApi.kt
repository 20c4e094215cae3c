/*
 * Declares Retrofit calls for the feed: paging posts, liking them, reading likes and paging,
 * adding, editing or deleting comments. It also covers reporting and creating, editing or deleting
 * posts. Most mutations return a raw ResponseBody, while postComment, postFeed and editFeed return
 * the server's parsed model. getWebPage is the only method that takes a full address instead of a
 * fixed route.
 */
package com.ralvevex.app11092.component.network.api

import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.comment.EditCommentModel
import com.ralvevex.app11092.model.comment.commentmodel.CommentModel
import com.ralvevex.app11092.model.comment.newcomment.FeedNewCommentModel
import com.ralvevex.app11092.model.feed.EditFeedModel
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.model.feed.LikeModel
import com.ralvevex.app11092.model.feed.NewFeedModel
import com.ralvevex.app11092.model.feed.ReportModel
import com.ralvevex.app11092.model.feed.ToggleFeedLikeModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface FeedApi {

    /**
     * A null feedId is left out of the query, so the request then has no parameters.
     */
    @GET("v2/Feed/App/Pagination")
    fun getFeedPaginationInfo(@Query("feedId") feedId: Int?): Deferred<PaginationResponse<FeedModel>>

    @POST("Feed/App/Like")
    fun toggleFeedLike(@Body toggleFeedLikeModel: ToggleFeedLikeModel): Deferred<ResponseBody>

    @GET("Feed/{id}/Likes")
    fun getFeedLikes(@Path("id") feedId: Int): Deferred<List<LikeModel>>

    /**
     * Each nullable query parameter is omitted when null, so either may be sent on its own.
     */
    @GET("Feed/{id}/CommentsPaginated")
    fun getFeedCommentsPaginated(
        @Path("id") feedId: Int,
        @Query("count") count: Int?,
        @Query("commentId") commentId: Int?
    ): Deferred<PaginationResponse<CommentModel>>

    @POST("Feed/App/AddComment")
    fun postComment(@Body comment: FeedNewCommentModel): Deferred<CommentModel>

    @DELETE("Feed/App/DeleteComment/{id}")
    fun deleteComment(@Path("id") commentId: Int): Deferred<ResponseBody>

    @PUT("Comment")
    fun editComment(@Body comment: EditCommentModel): Deferred<ResponseBody>

    @POST("Feed/App/AddReport")
    fun reportFeed(@Body reportModel: ReportModel): Deferred<ResponseBody>

    /**
     * Retrofit uses the given url in place of a route: a relative url is resolved against the base
     * URL, while an absolute one replaces it.
     */
    @GET
    fun getWebPage(@Url url: String): Deferred<ResponseBody>

    @POST("v2/Feed/App")
    fun postFeed(@Body feed: NewFeedModel): Deferred<FeedModel>

    @DELETE("v2/Feed/Client/{id}")
    fun deleteFeed(@Path("id") feedId: Int): Deferred<ResponseBody>

    @PUT("v2/Feed/Client")
    fun editFeed(@Body feed: EditFeedModel): Deferred<EditFeedModel>
}
