/*
 * Fetches feedback questions for a target and sends answers back through FeedbackApi, using the
 * same runAsync and runWithoutResultAsync callback pattern and the shared tokenErrorHandler.
 */
package com.ralvevex.app11092.component.network.repository

import com.ralvevex.app11092.component.network.TokenErrorHandler
import com.ralvevex.app11092.component.network.api.FeedbackApi
import com.ralvevex.app11092.model.feedback.AnswerModel
import com.ralvevex.app11092.model.feedback.feedbackmodel.FeedbackModel
import com.ralvevex.app11092.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app11092.util.extension.runAsync
import com.ralvevex.app11092.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext

class FeedbackRepository(private val feedbackApi: FeedbackApi,
                         private val tokenErrorHandler: TokenErrorHandler) {

    fun getQuestions(questionsType: FeedbackTarget, coroutineContext: CoroutineContext,
                    onSuccess: (List<FeedbackModel>) -> Unit,
                    onFailed: APIErrorHandler) {
        // The API receives questionsType.value rather than the FeedbackTarget itself, so that
        // value field decides what is sent.
        runAsync(feedbackApi.getQuestions(questionsType.value), coroutineContext, onSuccess, onFailed,
                tokenErrorHandler)
    }

    fun sendAnswers(body: AnswerModel,
                        coroutineContext: CoroutineContext,
                        onSuccess: () -> Unit,
                        onFailed: APIErrorHandler) {
        // Sending answers returns no body, so onSuccess only signals completion.
        runWithoutResultAsync(feedbackApi.sendAnswer(body), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
