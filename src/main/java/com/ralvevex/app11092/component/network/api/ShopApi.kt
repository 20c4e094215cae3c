/*
 * Declares the Retrofit endpoints of the shop: the category tree, paginated products per category,
 * product details, creating and deleting purchases, adding and removing wishlist items, and coupon
 * lookup. Each call returns a Deferred for the caller to await.
 */
package com.ralvevex.app11092.component.network.api

import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.shop.ProductIdModel
import com.ralvevex.app11092.model.shop.ShopCategoryModel
import com.ralvevex.app11092.model.shop.coupon.CouponModel
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11092.model.shop.purchase.PurchaseResponse
import com.ralvevex.app11092.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ShopApi {

    @GET("CategoryProduct/app/{parentId}")
    fun getShopCategories(@Path("parentId") parentId: String): Deferred<List<ShopCategoryModel>>

    /**
     * lastItemId is sent under the query name id. When it or categoryId is null, Retrofit omits
     * that parameter from the URL.
     */
    @GET("v2/Product/App/ByCategory")
    fun getShopCategoryProducts(@Query("categoryId") categoryId: Int?,
                                @Query("id") lastItemId: Int?): Deferred<PaginationResponse<ProductModel>>

    @GET("v2/Product/App/{id}")
    fun getProductInfo(@Path("id") productId: Int): Deferred<ProductModel>

    @POST("v2/Purchase/Create")
    fun makePurchase(@Body model: PurchaseRequestModel): Deferred<PurchaseResponse>

    @POST("Wish")
    fun addProductToWishlist(@Body model: ProductIdModel): Deferred<ResponseBody>

    @DELETE("Wish/{id}")
    fun deleteProductFromWishlist(@Path("id") productId: Int): Deferred<ResponseBody>

    /**
     * The purchase id goes in the query string here, whereas getMyPurchaseProduct in MyAccountApi
     * puts it in the path.
     */
    @DELETE("Purchase")
    fun deletePurchase(@Query("purchaseId") purchaseId: Int): Deferred<ResponseBody>

    /**
     * The coupon code travels in the query string, while the product ids are serialized as a JSON
     * array body, for example [3, 7].
     */
    @POST("Coupon/shop")
    fun getCouponDiscount(@Query("couponCode") couponCode: String,
                          @Body productIds: List<Int>): Deferred<CouponModel>
}
