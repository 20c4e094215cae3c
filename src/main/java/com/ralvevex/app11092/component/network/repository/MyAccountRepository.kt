/*
 * Wraps account, login, settings, profile and history endpoints of MyAccountApi in callback-style
 * methods, so callers pass callbacks instead of handling API results. Each method builds its API
 * call and hands it to runAsync or runWithoutResultAsync. It also passes the caller's coroutine
 * context, success and failure callbacks and the shared TokenErrorHandler. Methods whose success
 * callback takes no argument use runWithoutResultAsync, and the rest use runAsync. The repository
 * holds no state beyond its two constructor dependencies, so its methods need no particular call
 * order. Failures reach the caller as an Int paired with an optional String.
 */
package com.ralvevex.app11092.component.network.repository

import com.ralvevex.app11092.component.network.TokenErrorHandler
import com.ralvevex.app11092.component.network.api.MyAccountApi
import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.account.AccountSettings
import com.ralvevex.app11092.model.account.AppProfile
import com.ralvevex.app11092.model.account.ClientContactInfo
import com.ralvevex.app11092.model.account.acountmodel.Account
import com.ralvevex.app11092.model.account.userprofilemodel.UserProfile
import com.ralvevex.app11092.model.feed.FeedModel
import com.ralvevex.app11092.model.history.WishModel
import com.ralvevex.app11092.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app11092.model.network.AccessTokenResponseModel
import com.ralvevex.app11092.model.network.ChangePasswordRequest
import com.ralvevex.app11092.model.network.ForgetPasswordRequest
import com.ralvevex.app11092.model.network.LoginTypeModel
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11092.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app11092.util.extension.runAsync
import com.ralvevex.app11092.util.extension.runWithoutResultAsync
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * The same TokenErrorHandler instance goes into every call below, so a change to its behaviour
 * affects all of these methods at once.
 */
class MyAccountRepository(private val myAccountApi: MyAccountApi, private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * Fixed values used only by login. register and the other calls never send them.
     */
    companion object {
        /**
         * Sent as the fourth argument of every login API call.
         */
        private const val CLIENT_ROLE = 1
        /**
         * Fills the grant-type slot of every login request, and callers cannot choose another
         * value.
         */
        private const val GRANT_TYPE = "password"
    }

    /**
     * The API receives email, password, appId and the device identifier in that order, which
     * differs from this method's parameter order. Keep that positional mapping when editing either
     * side. Unlike login, no grant type or role is sent.
     */
    fun register(appId: Int,
                 email: String,
                 password: String,
                 uniqueDeviceIdentifier: String,
                 coroutineContext: CoroutineContext,
                 onSuccess: (AccessTokenResponseModel?) -> Unit,
                 onFailed: (Int, String?) -> Unit) {
        runAsync(myAccountApi.register(email, password, appId, uniqueDeviceIdentifier),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * The external provider's token and provider name are forwarded unchanged. No appId is sent,
     * unlike register and login.
     */
    fun externalLogin(accessToken: String,
                      loginProvider: String,
                      coroutineContext: CoroutineContext,
                      onSuccess: (AccessTokenResponseModel?) -> Unit,
                      onFailed: (Int, String?) -> Unit) {
        runAsync(myAccountApi.externalLogin(accessToken, loginProvider),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun login(appId: Int,
              userName: String,
              password: String,
              coroutineContext: CoroutineContext,
              onSuccess: (AccessTokenResponseModel?) -> Unit,
              onFailed: (Int, String?) -> Unit) {
        runAsync(myAccountApi.login(userName, password, GRANT_TYPE, CLIENT_ROLE, appId),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Email and appId are packed into a ForgetPasswordRequest body rather than sent as separate
     * arguments. Success carries no data.
     */
    fun forgotPassword(appId: Int,
                       email: String,
                       coroutineContext: CoroutineContext,
                       onSuccess: () -> Unit,
                       onFailed: (Int, String?) -> Unit) {
        runWithoutResultAsync(myAccountApi.forgetPassword(ForgetPasswordRequest(email, appId)),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * This is the only method here that returns the Job from runAsync, so the caller can keep and
     * manage this request. The other runAsync calls in this class drop the returned value.
     */
    fun getLoginTypes(coroutineContext: CoroutineContext,
                      onSuccess: (List<LoginTypeModel>?) -> Unit,
                      onFailed: (Int, String?) -> Unit): Job {
        return runAsync(myAccountApi.getLoginTypes(),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * The deviceId is passed straight to the API, and setSettings takes a deviceId the same way.
     */
    fun getSettings(deviceId: String,
                    coroutineContext: CoroutineContext,
                    onSuccess: (AccountSettings?) -> Unit,
                    onFailed: (Int, String?) -> Unit) {
        runAsync(myAccountApi.getSettings(deviceId),
                 coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * The whole AccountSettings object is sent with the deviceId. Success carries no data, so a
     * caller that needs the stored values must call getSettings again.
     */
    fun setSettings(body: AccountSettings,
                    deviceId: String,
                    coroutineContext: CoroutineContext,
                    onSuccess: () -> Unit,
                    onFailed: (Int, String?) -> Unit) {
        runWithoutResultAsync(myAccountApi.setSettings(body, deviceId),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * onSuccess here takes a non-null Account, while saveAccount's callback allows null, even
     * though both go through runAsync.
     */
    fun getAccount(coroutineContext: CoroutineContext,
                   onSuccess: (Account) -> Unit,
                   onFailed: (Int, String?) -> Unit) {
        runAsync(myAccountApi.account(),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * The full Account is sent as the body, and the Account from the response is passed to
     * onSuccess, possibly as null.
     */
    fun saveAccount(account: Account,
                    coroutineContext: CoroutineContext,
                    onSuccess: (Account?) -> Unit,
                    onFailed: (Int, String?) -> Unit) {
        runAsync(myAccountApi.saveAccount(account),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun changePassword(currentPassword: String,
                       newPassword: String,
                       coroutineContext: CoroutineContext,
                       onSuccess: () -> Unit,
                       onFailed: (Int, String?) -> Unit) {
        // Field order matters: the current password comes first and the new one second. Swapping
        // the arguments would send each value in the other's field.
        val request = ChangePasswordRequest(currentPassword, newPassword)
        runWithoutResultAsync(myAccountApi.changePassword(request),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun changeContactInfo(request: ClientContactInfo,
                          coroutineContext: CoroutineContext,
                          onSuccess: () -> Unit,
                          onFailed: (Int, String?) -> Unit) {
        // The caller's ClientContactInfo is sent unchanged as the request body, and success
        // carries no data.
        runWithoutResultAsync(myAccountApi.changeContactInfo(request),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getWishProducts(coroutineContext: CoroutineContext,
                        onSuccess: (List<ProductModel>?) -> Unit,
                        onFailed: (Int, String?) -> Unit) {
        // Takes no id or paging value, and the result is a plain nullable product list.
        runAsync(myAccountApi.wishProducts(),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getAppProfile(coroutineContext: CoroutineContext,
                      onSuccess: (AppProfile?) -> Unit,
                      onFailed: (Int, String?) -> Unit) {
        // Takes no parameters, and the result is handed to onSuccess as a nullable AppProfile.
        runAsync(myAccountApi.appProfile(),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getUserProfile(userId: Int,
                       coroutineContext: CoroutineContext,
                       onSuccess: (UserProfile?) -> Unit,
                       onFailed: (Int, String?) -> Unit) {
        // userId is forwarded as given, and the result is a nullable UserProfile.
        runAsync(myAccountApi.getUserProfile(userId),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getMyFeedPaginationInfo(feedId: Int?,
                                anotherProfileClientId: Int?,
                                coroutineContext: CoroutineContext,
                                onSuccess: (PaginationResponse<FeedModel>?) -> Unit,
                                onFailed: (Int, String?) -> Unit) {
        // Both ids are nullable and forwarded as given, so a null reaches the API call unchanged.
        // The response arrives wrapped in PaginationResponse.
        runAsync(myAccountApi.getMyFeedPaginationInfo(feedId, anotherProfileClientId),
                 coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getMyPurchaseProductsPaginationInfo(purchaseId: Int?,
                                            coroutineContext: CoroutineContext,
                                            onSuccess: (PaginationResponse<PurchaseModel>?) -> Unit,
                                            onFailed: (Int, String?) -> Unit) {
        // A nullable purchaseId is forwarded unchanged. getMyPurchaseProduct below requires a
        // non-null id for a single purchase.
        runAsync(myAccountApi.getMyPurchaseProductsPaginationInfo(purchaseId),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getMyPurchaseProduct(purchaseId: Int,
                             coroutineContext: CoroutineContext,
                             onSuccess: (PurchaseModel?) -> Unit,
                             onFailed: (Int, String?) -> Unit) {
        // Needs a concrete purchaseId and returns one nullable PurchaseModel instead of a page.
        runAsync(myAccountApi.getMyPurchaseProduct(purchaseId),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getMyAppointmentPaginationInfo(bookingInfoId: Int?,
                                       coroutineContext: CoroutineContext,
                                       onSuccess: (PaginationResponse<AppointmentModel>?) -> Unit,
                                       onFailed: (Int, String?) -> Unit) {
        // bookingInfoId may be null and is passed through unchanged. The single-item counterpart
        // below takes a non-null id.
        runAsync(myAccountApi.getMyAppointmentPaginationInfo(bookingInfoId),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getMyAppointmentInfo(bookingInfoId: Int,
                             coroutineContext: CoroutineContext,
                             onSuccess: (AppointmentModel?) -> Unit,
                             onFailed: (Int, String?) -> Unit) {
        // Fetches one appointment by a required bookingInfoId, and the result may be null.
        runAsync(myAccountApi.getMyAppointmentInfo(bookingInfoId),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getMyWishListPaginationInfo(wishId: Int?,
                                    coroutineContext: CoroutineContext,
                                    onSuccess: (PaginationResponse<WishModel>?) -> Unit,
                                    onFailed: (Int, String?) -> Unit) {
        // Same pattern as the other paginated calls: a nullable wishId is forwarded unchanged, and
        // the reply is a nullable PaginationResponse of WishModel.
        runAsync(myAccountApi.getMyWishListPaginationInfo(wishId),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
