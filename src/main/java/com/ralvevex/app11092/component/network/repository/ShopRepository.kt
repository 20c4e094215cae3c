/*
 * Wraps each ShopApi call for purchases, wishlist, categories, products, coupons and checkout as a
 * callback-style request. Every method builds the ShopApi call from its arguments. It hands that
 * call to runAsync or runWithoutResultAsync, together with the caller's coroutine context, the
 * success and failure callbacks and the shared TokenErrorHandler. The delete and wishlist methods
 * use runWithoutResultAsync and take a no-argument onSuccess, while the rest give onSuccess a
 * typed model. The class keeps no state of its own between calls.
 */
package com.ralvevex.app11092.component.network.repository

import com.ralvevex.app11092.component.network.TokenErrorHandler
import com.ralvevex.app11092.component.network.api.ShopApi
import com.ralvevex.app11092.model.PaginationResponse
import com.ralvevex.app11092.model.shop.ProductIdModel
import com.ralvevex.app11092.model.shop.ShopCategoryModel
import com.ralvevex.app11092.model.shop.coupon.CouponModel
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11092.model.shop.purchase.PurchaseResponse
import com.ralvevex.app11092.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel
import com.ralvevex.app11092.util.extension.runAsync
import com.ralvevex.app11092.util.extension.runWithoutResultAsync

import kotlin.coroutines.CoroutineContext

/**
 * tokenErrorHandler is passed unchanged to every request, so all shop calls share one token-error
 * handler.
 */
class ShopRepository(
    private val shopApi: ShopApi,
    private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * The ShopApi call is created here, when deletePurchase runs, and only then handed to the
     * helper with the callbacks.
     */
    fun deletePurchase(purchaseId: Int,
                       coroutineContext: CoroutineContext,
                       onSuccess: () -> Unit,
                       onFailed: (Int, String) -> Unit) =
            runWithoutResultAsync(shopApi.deletePurchase(purchaseId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    fun deleteProductFromWishlist(productId: Int,
                                  coroutineContext: CoroutineContext,
                                  onSuccess: () -> Unit,
                                  onFailed: (Int, String) -> Unit) =
            runWithoutResultAsync(shopApi.deleteProductFromWishlist(productId), coroutineContext,
                    onSuccess, onFailed, tokenErrorHandler)

    fun addProductToWishlist(model: ProductIdModel,
                             coroutineContext: CoroutineContext,
                             onSuccess: () -> Unit,
                             onFailed: (Int, String) -> Unit) =
            runWithoutResultAsync(shopApi.addProductToWishlist(model), coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * A null parentId is sent as an empty string and any other value as its decimal text, so 12
     * becomes "12".
     */
    fun getShopCategories(parentId: Int?,
                          coroutineContext: CoroutineContext,
                          onSuccess: (List<ShopCategoryModel>) -> Unit,
                          onFailed: (Int, String) -> Unit) =
            runAsync(shopApi.getShopCategories(parentId?.toString() ?: ""), coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * lastItemId is forwarded as given, including null, and the result reaches onSuccess as a
     * PaginationResponse of ProductModel.
     */
    fun getShopCategoryProducts(categoryId: Int,
                                lastItemId: Int?,
                                coroutineContext: CoroutineContext,
                                onSuccess: (PaginationResponse<ProductModel>) -> Unit,
                                onFailed: (Int, String) -> Unit) =
            runAsync(shopApi.getShopCategoryProducts(categoryId, lastItemId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)


    fun getProductInfo(productId: Int,
                       coroutineContext: CoroutineContext,
                       onSuccess: (ProductModel) -> Unit,
                       onFailed: (Int, String) -> Unit) =
            runAsync(shopApi.getProductInfo(productId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * The coupon code and the whole product id list go out in one request, and onSuccess receives
     * the resulting CouponModel.
     */
    fun getCouponDiscount(couponCode: String,
                          productIds: List<Int>,
                          coroutineContext: CoroutineContext,
                          onSuccess: (CouponModel) -> Unit,
                          onFailed: (Int, String) -> Unit) =
            runAsync(shopApi.getCouponDiscount(couponCode, productIds), coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * The request model is passed through untouched, and onSuccess receives the PurchaseResponse.
     */
    fun makePurchase(requestModel: PurchaseRequestModel,
                     coroutineContext: CoroutineContext,
                     onSuccess: (PurchaseResponse) -> Unit,
                     onFailed: (Int, String) -> Unit) =
            runAsync(shopApi.makePurchase(requestModel), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
}
