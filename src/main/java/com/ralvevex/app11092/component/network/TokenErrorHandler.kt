package com.ralvevex.app11092.component.network

import com.ralvevex.app11092.component.AccountManager
import com.ralvevex.app11092.component.network.api.RefreshTokenApi
import com.ralvevex.app11092.util.extension.runAsync
import com.ralvevex.app11092.util.extension.runWithoutResultAsync
import kotlinx.coroutines.Deferred
import kotlin.coroutines.CoroutineContext

class TokenErrorHandler constructor(
        val api: RefreshTokenApi,
        val accountManager: AccountManager
) {

    /**
     * Refreshes the token, stores both new tokens, then awaits deferred and passes its result to
     * onSuccess. With no account nothing runs and onSuccess is never called; a failure in either
     * step goes to onFailed.
     */
    fun <T> updateToken(coroutineContext: CoroutineContext, deferred: Deferred<T>, onSuccess: (T) -> Unit, onFailed: (Int, String) -> Unit) {
        if (accountManager.isAccountExist()) {
            val body = RefreshTokenBody(accountManager.restoreRefreshToken())
            runAsync(api.refreshToken(body), coroutineContext, { response ->
                accountManager.storeToken(response.accessToken, response.refreshToken)
                runAsync(deferred, coroutineContext, onSuccess, onFailed)
            }, onFailed, this)
        }
    }

    /**
     * Same flow as updateToken, but onSuccess takes no result.
     */
    fun <T> updateTokenWithouResult(coroutineContext: CoroutineContext, deferred: Deferred<T>, onSuccess: () -> Unit, onFailed: (Int, String) -> Unit) {
        if (accountManager.isAccountExist()) {
            val body = RefreshTokenBody(accountManager.restoreRefreshToken())
            runAsync(api.refreshToken(body), coroutineContext, { response ->
                accountManager.storeToken(response.accessToken, response.refreshToken)
                runWithoutResultAsync(deferred, coroutineContext, onSuccess, onFailed)
            }, onFailed, this)
        }
    }
}
