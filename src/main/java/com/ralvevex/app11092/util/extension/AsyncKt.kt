package com.ralvevex.app11092.util.extension

import com.ralvevex.app11092.R
import com.ralvevex.app11092.component.network.RetrofitException
import com.ralvevex.app11092.component.network.TokenErrorHandler
import com.ralvevex.app11092.model.eventbus.ShowBlockScreenEvent
import java.net.HttpURLConnection
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Awaits the request in the caller's context, on the main thread unless the context names another
 * dispatcher, and calls onSuccess with its result. A 401 with a token handler refreshes the token
 * instead; any other failure calls onFailed with the error's string resource (the generic server
 * error when the server's text is not a known error) and the server's text.
 */
fun <T> Deferred<T>.runAsync(coroutineContext: CoroutineContext,
                             onSuccess: (T) -> Unit,
                             onFailed: (Int, String) -> Unit,
                             tokenErrorHandler: TokenErrorHandler? = null): Job =
        launchRequest({ await() }, coroutineContext, onFailed,
                tokenErrorHandler?.let { { it.updateToken(coroutineContext, this, onSuccess, onFailed) } }) { onSuccess(it) }

@JvmName("runAsyncOf")
fun <T> runAsync(deferred: Deferred<T>,
                 coroutineContext: CoroutineContext,
                 onSuccess: (T) -> Unit,
                 onFailed: (Int, String) -> Unit,
                 tokenErrorHandler: TokenErrorHandler? = null): Job =
        deferred.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

/**
 * Like runAsync, for calls whose answer carries nothing the caller needs.
 */
fun <T> Deferred<T>.runWithoutResultAsync(coroutineContext: CoroutineContext,
                                          onSuccess: () -> Unit,
                                          onFailed: (Int, String) -> Unit,
                                          tokenErrorHandler: TokenErrorHandler? = null): Job =
        launchRequest({ await() }, coroutineContext, onFailed,
                tokenErrorHandler?.let { { it.updateTokenWithouResult(coroutineContext, this, onSuccess, onFailed) } }) { onSuccess() }

@JvmName("runWithoutResultAsyncOf")
fun <T> runWithoutResultAsync(deferred: Deferred<T>,
                              coroutineContext: CoroutineContext,
                              onSuccess: () -> Unit,
                              onFailed: (Int, String) -> Unit,
                              tokenErrorHandler: TokenErrorHandler? = null): Job =
        deferred.runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

/**
 * Awaits both requests and hands their results as one pair; the first failure calls onError.
 */
fun <A, B> zip(coroutineContext: CoroutineContext,
               recommendedDatesRequest: Deferred<A>,
               suggestedCalendarRequest: Deferred<B>,
               onResult: (Pair<A, B>) -> Unit,
               onError: (Int, String) -> Unit): Job =
        launchRequest({ Pair(recommendedDatesRequest.await(), suggestedCalendarRequest.await()) }, coroutineContext, onError, null, onResult)

@JvmName("zipIn")
fun <A, B> CoroutineContext.zip(first: Deferred<A>,
                                second: Deferred<B>,
                                onResult: (Pair<A, B>) -> Unit,
                                onError: (Int, String) -> Unit): Job =
        zip(this, first, second, onResult, onError)

/**
 * Errors that stop the whole app: the open screen gives way to the block screen.
 */
private val BLOCKING_ERRORS = setOf("ERROR_APPLICATION_IS_STOPPED", "ERROR_TRIAL_PERIOD_IS_EXPIRED", "ERROR_MONTHLY_FEE_IS_EXPIRED")

private fun <T> launchRequest(request: suspend () -> T,
                              coroutineContext: CoroutineContext,
                              onFailed: (Int, String) -> Unit,
                              onTokenExpired: (() -> Unit)?,
                              onResult: (T) -> Unit): Job =
        CoroutineScope(Dispatchers.Main + coroutineContext).launch {
            val result = try {
                request()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                val error = RetrofitException.from(e)
                Timber.d("request failed: ${error.code} ${error.errorMsg}")
                if (error.errorMsg in BLOCKING_ERRORS) EventBus.getDefault().post(ShowBlockScreenEvent())
                if (error.code == HttpURLConnection.HTTP_UNAUTHORIZED && onTokenExpired != null) {
                    onTokenExpired()
                } else {
                    // An error that ServerError doesn't know (no answer, a timeout) shows the generic one.
                    onFailed(error.errorId ?: R.string.ERROR_AN_INTERNAL_SERVER_ERROR, error.errorMsg ?: "")
                }
                return@launch
            }
            onResult(result)
        }
