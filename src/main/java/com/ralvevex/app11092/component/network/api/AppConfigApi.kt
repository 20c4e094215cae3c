/*
 * Declares Retrofit calls for app-level setup and device bookkeeping: config, details and menu
 * downloads, plus device token, location and logout requests. Those last three return their raw
 * ResponseBody unparsed. Every method returns a Deferred, so the Retrofit instance needs a call
 * adapter for that type.
 */
package com.ralvevex.app11092.component.network.api

import com.ralvevex.app11092.model.DeviceLocationModel
import com.ralvevex.app11092.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app11092.model.push.RegisterGcmDeviceModel
import com.ralvevex.app11092.model.push.UnregisterDeviceModel
import com.ralvevex.app11092.model.settings.appconfig.AppConfig
import com.ralvevex.app11092.model.settings.menu.MenuConfig
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface AppConfigApi {

    /**
     * The Int appId fills the {appId} segment, and getAppDetails takes the same id under a
     * different route.
     */
    @GET("Application/AppConfigV2/{appId}")
    fun getAppConfig(@Path("appId") appId: Int): Deferred<AppConfig>

    @GET("AppDetails/AppV2/{appId}")
    fun getAppDetails(@Path("appId") appId: Int): Deferred<AppDetailsModel>

    @GET("Config/Menu")
    fun menuConfig(): Deferred<MenuConfig>

    @PUT("Client/DeviceToken")
    fun registerGcmDevice(@Body model: RegisterGcmDeviceModel): Deferred<ResponseBody>

    @PUT("PushTracker/Location")
    fun sendLocation(@Body model: DeviceLocationModel): Deferred<ResponseBody>

    @POST("Client/Logout")
    fun unRegisterDevice(@Body model: UnregisterDeviceModel): Deferred<ResponseBody>
}
