/*
 * Wraps AddonApi so that callers get results through callbacks instead of Deferred values. Each
 * method builds the request Deferred and hands it to the runAsync or runWithoutResultAsync
 * extension. Along with it go the caller's coroutine context, the success and failure callbacks,
 * and the shared tokenErrorHandler. Failures are delivered to onFailed as an Int and a String.
 * None of the methods returns a Job to the caller.
 */
package com.ralvevex.app11092.component.network.repository

import com.ralvevex.app11092.component.network.TokenErrorHandler
import com.ralvevex.app11092.component.network.api.AddonApi
import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.addon.AppPageModel
import com.ralvevex.app11092.model.addon.PageEmailModel
import com.ralvevex.app11092.model.addon.TabSectionsItem
import com.ralvevex.app11092.util.extension.runAsync
import com.ralvevex.app11092.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext

class AddonRepository(private val addonApi: AddonApi,
                      private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * onSuccess takes a nullable AppPageModel, so the callback has to handle a null page.
     */
    fun getAppPages(pageId: Int,
                    coroutineContext: CoroutineContext,
                    onSuccess: (AppPageModel?) -> Unit,
                    onFailed: (Int, String) -> Unit) {

        val deferred = addonApi.getAppPages(pageId)
        deferred.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getTabSections(tabId: Int,
                       lastSectionId: Int?,
                       coroutineContext: CoroutineContext,
                       onSuccess: (PaginationResponse<TabSectionsItem>?) -> Unit,
                       onFailed: (Int, String) -> Unit) {

        // lastSectionId is passed straight through as the cursor for the paginated section list,
        // and it may be null.
        val deferred = addonApi.getTabSections(tabId, lastSectionId)
        deferred.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun sendSharePage(pageEmailModel: PageEmailModel,
                      coroutineContext: CoroutineContext,
                      onSuccess: () -> Unit,
                      onFailed: (Int, String) -> Unit) {

        val deferred = addonApi.sendSharePage(pageEmailModel)
        // The no-result variant matches onSuccess taking no argument.
        deferred.runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
