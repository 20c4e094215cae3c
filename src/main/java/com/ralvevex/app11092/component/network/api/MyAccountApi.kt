/*
 * Declares the Retrofit endpoints for the signed-in user's account: reading and updating the
 * profile, changing and resetting the password, token login, registration, external login,
 * per-device settings, and paginated lists of purchases, feed, bookings and wishes. Each method
 * returns a Deferred that the caller awaits to get the decoded body. Calls typed with ResponseBody
 * give back no typed result. Each paginated method takes the id of a list item as a nullable
 * cursor and returns a PaginationResponse of its own model type.
 */
package com.ralvevex.app11092.component.network.api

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
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MyAccountApi {

    /**
     * Same GET path as appProfile. Only the model the JSON is decoded into differs, so the two
     * give an Account view and an AppProfile view of one endpoint.
     */
    @GET("Client/AppProfile")
    fun account(): Deferred<Account>

    @GET("Client/AppProfile")
    fun appProfile(): Deferred<AppProfile>

    /**
     * Sends the whole Account as a JSON body to the path that account() reads, and decodes the
     * reply as an Account.
     */
    @PUT("Client/AppProfile")
    fun saveAccount(@Body account: Account): Deferred<Account>

    @PUT("Client/ChangePassword")
    fun changePassword(@Body request: ChangePasswordRequest): Deferred<ResponseBody>

    @GET("Config/Login")
    fun getLoginTypes(): Deferred<List<LoginTypeModel>>

    /**
     * Form-encoded, so each Field is sent as a name=value pair in the body. grantType is passed
     * through as given, and role and appId go as their decimal text.
     */
    @FormUrlEncoded
    @POST("Token")
    fun login(@Field("username") username: String,
             @Field("password") password: String,
             @Field("grant_type") grantType: String,
             @Field("role") role: Int,
             @Field("appId") appId: Int): Deferred<AccessTokenResponseModel>

    /**
     * The device identifier goes into the URL path and the credentials go in the form body. Field
     * names are sent with the exact case written here, which differs from login: Password here,
     * password there.
     */
    @FormUrlEncoded
    @POST("account/register/{uniqueDeviceIdentifier}")
    fun register(@Field("email") email: String,
                @Field("Password") password: String,
                @Field("AppId") appId: Int,
                @Path("uniqueDeviceIdentifier") uniqueDeviceIdentifier: String): Deferred<AccessTokenResponseModel>

    /**
     * Sends the provider's access token and the provider name as query parameters on a GET. The
     * reply uses the same token model as login and register.
     */
    @GET("Account/ExternalLoginV2")
    fun externalLogin(@Query("accessToken") accessToken: String,
                     @Query("provider") provider: String): Deferred<AccessTokenResponseModel>

    @POST("account/App/ForgotPassword")
    fun forgetPassword(@Body request: ForgetPasswordRequest): Deferred<ResponseBody>

    /**
     * getSettings and setSettings share this path, so settings read with one identifier can be
     * edited and sent back with the same identifier.
     */
    @GET("Settings/Device/{uniqueDeviceIdentifier}")
    fun getSettings(@Path("uniqueDeviceIdentifier") uniqueDeviceIdentifier: String): Deferred<AccountSettings>

    @PUT("Settings/Device/{uniqueDeviceIdentifier}")
    fun setSettings(@Body body: AccountSettings,
                    @Path("uniqueDeviceIdentifier") uniqueDeviceIdentifier: String): Deferred<ResponseBody>

    @GET("Wish")
    fun wishProducts(): Deferred<List<ProductModel>>

    @GET("Purchase/{purchaseId}")
    fun getMyPurchaseProduct(@Path("purchaseId") purchaseId: Int): Deferred<PurchaseModel>

    /**
     * Retrofit leaves out a Query parameter whose value is null, so passing null sends the request
     * with no purchaseId at all. The same holds for the other nullable cursors below.
     */
    @GET("Purchase/MyPurchases")
    fun getMyPurchaseProductsPaginationInfo(@Query("purchaseId") purchaseId: Int?): Deferred<PaginationResponse<PurchaseModel>>

    /**
     * Both ids are optional, and each one is dropped from the URL when it is null.
     */
    @GET("v2/Feed/Profile")
    fun getMyFeedPaginationInfo(@Query("feedId") feedId: Int?,
                                @Query("anotherProfileClientId") anotherProfileClientId: Int?): Deferred<PaginationResponse<FeedModel>>

    @GET("v2/bookings/{bookingInfoId}")
    fun getMyAppointmentInfo(@Path("bookingInfoId") bookingInfoId: Int): Deferred<AppointmentModel>

    @GET("v2/bookings/Profile")
    fun getMyAppointmentPaginationInfo(@Query("bookingInfoId") bookingInfoId: Int?): Deferred<PaginationResponse<AppointmentModel>>

    @GET("Wish/Paginated")
    fun getMyWishListPaginationInfo(@Query("wishId") wishId: Int?): Deferred<PaginationResponse<WishModel>>

    @GET("Client/Profile/{id}")
    fun getUserProfile(@Path("id") userId: Int): Deferred<UserProfile>

    @PUT("Client/ContactInfo")
    fun changeContactInfo(@Body request: ClientContactInfo): Deferred<ResponseBody>

}
