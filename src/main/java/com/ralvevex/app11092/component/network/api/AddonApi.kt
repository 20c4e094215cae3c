/*
 * Declares the Retrofit calls for app pages: fetching a page's config, paging through a tab's
 * sections and posting a page-share email. Each returns a Deferred that the caller awaits.
 */
package com.ralvevex.app11092.component.network.api

import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.addon.AppPageModel
import com.ralvevex.app11092.model.addon.PageEmailModel
import com.ralvevex.app11092.model.addon.TabSectionsItem
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AddonApi {

    @GET("AppPage/Config")
    fun getAppPages(@Query("pageId") pageId: Int): Deferred<AppPageModel>

    @GET("AppPage/Sections")
    fun getTabSections(@Query("tabId") tabId: Int, @Query("lastSectionId") lastSectionId: Int?):
            Deferred<PaginationResponse<TabSectionsItem>>

    @POST("AppPage/Email")
    fun sendSharePage(@Body pageEmailModel: PageEmailModel): Deferred<ResponseBody>
}
