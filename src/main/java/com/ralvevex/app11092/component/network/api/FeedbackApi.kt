/*
 * Declares two Retrofit calls for feedback: fetching the question list of a numeric type and
 * posting an answer, whose raw response body is returned unparsed.
 */
package com.ralvevex.app11092.component.network.api

import com.ralvevex.app11092.model.feedback.AnswerModel
import com.ralvevex.app11092.model.feedback.feedbackmodel.FeedbackModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface FeedbackApi {

    @GET("Feedback/App/{type}")
    fun getQuestions(@Path("type") questionsType: Int): Deferred<List<FeedbackModel>>

    @POST("Answer/Create")
    fun sendAnswer(@Body body: AnswerModel): Deferred<ResponseBody>
}
