/*
 * Wraps AppConfigApi for app setup and device registration, in two styles. getAppConfig and
 * getMenuConfig hand back the raw Deferred, so the caller awaits it and handles errors itself,
 * without tokenErrorHandler. The other methods pass the Deferred, the caller's coroutine context,
 * the callbacks and tokenErrorHandler to the runAsync or runWithoutResultAsync extension.
 * sendLocation and registerFcmDevice also return the resulting Job, so callers can cancel or join
 * it.
 */
package com.ralvevex.app11092.component.network.repository

import com.ralvevex.app11092.component.network.TokenErrorHandler
import com.ralvevex.app11092.component.network.api.AppConfigApi
import com.ralvevex.app11092.model.DeviceLocationModel
import com.ralvevex.app11092.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app11092.model.push.RegisterGcmDeviceModel
import com.ralvevex.app11092.model.push.UnregisterDeviceModel
import com.ralvevex.app11092.model.settings.appconfig.AppConfig
import com.ralvevex.app11092.model.settings.menu.MenuConfig
import com.ralvevex.app11092.util.extension.runAsync
import com.ralvevex.app11092.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

class AppConfigRepository(private val appConfigApi: AppConfigApi,
                          private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * Nothing here handles errors, so any failure reaches whoever awaits the returned Deferred.
     */
    fun getAppConfig(appId: Int): Deferred<AppConfig> {
        return appConfigApi.getAppConfig(appId)
    }

    fun getMenuConfig(): Deferred<MenuConfig> {
        return appConfigApi.menuConfig()
    }

    fun sendLocation(deviceLocationModel: DeviceLocationModel,
                     coroutineContext: CoroutineContext,
                     onSuccess: () -> Unit,
                     onFailed: (Int, String) -> Unit): Job {
        return appConfigApi.sendLocation(deviceLocationModel).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun registerFcmDevice(model: RegisterGcmDeviceModel,
                          coroutineContext: CoroutineContext,
                          onSuccess: () -> Unit,
                          onFailed: (Int, String) -> Unit): Job {
        return appConfigApi.registerGcmDevice(model).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun unRegisterDevice(model: UnregisterDeviceModel,
                         coroutineContext: CoroutineContext,
                         onSuccess: () -> Unit,
                         onFailed: (Int, String) -> Unit) {

        // Unlike registerFcmDevice, this method does not return the Job, so the caller learns the
        // outcome only through onSuccess or onFailed.
        appConfigApi.unRegisterDevice(model).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getAppDetails(appId: Int, coroutineContext: CoroutineContext,
                      onSuccess: (AppDetailsModel) -> Unit,
                      onFailed: (Int, String) -> Unit) {

        // onSuccess here takes a non-null AppDetailsModel, unlike the nullable results that
        // AddonRepository passes to its callbacks.
        appConfigApi.getAppDetails(appId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
