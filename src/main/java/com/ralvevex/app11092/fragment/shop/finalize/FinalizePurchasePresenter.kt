/*
 * Drives the purchase finalization screen by sending coupon, feedback-question and purchase
 * requests to the shop and feedback repositories, which report back through the view's success and
 * error methods. Coupon savings are computed locally from product prices in the currency taken
 * from the menu controller. After a purchase response arrives, runPayment sends the listed payment
 * providers to a web payment screen. The repositories and currency id are read once, when the
 * presenter is built.
 */
package com.ralvevex.app11092.fragment.shop.finalize

import android.app.Activity

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.component.network.repository.FeedbackRepository
import com.ralvevex.app11092.component.network.repository.ShopRepository
import com.ralvevex.app11092.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app11092.model.shop.coupon.CouponModel
import com.ralvevex.app11092.model.shop.coupon.Discount
import com.ralvevex.app11092.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11092.model.shop.purchase.PaymentProviderType
import com.ralvevex.app11092.model.shop.purchase.PurchaseResponse
import com.ralvevex.app11092.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel

import timber.log.Timber

class FinalizePurchasePresenter(private val view: FinalizePurchaseContract.View,
                                menuController: MenuController) : FinalizePurchaseContract.Presenter() {

    private val shopRepository: ShopRepository = menuController.shopRepository
    private val feedbackRepository: FeedbackRepository = menuController.feedbackRepository

    /**
     * Read once here, so every later price calculation uses the currency that was current when the
     * presenter was created.
     */
    private val currencyId = menuController.currency.id

    override fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse) {
        val url = response.redirectUrl
        // For the listed providers the redirect URL must be non-null, since the !! throws
        // otherwise; any other provider type leaves navigation untouched.
        when (response.paymentProviderType) {
            PaymentProviderType.VISA,
            PaymentProviderType.LIQ_PAY,
            PaymentProviderType.PAY_PAL,
            PaymentProviderType.CREDIT_GUARD,
            PaymentProviderType.NONE -> menuController.navigationController.goWebPayment(url!!, true)
            else -> {} // do nothing
        }
    }

    override fun getDiscountedProducts(productModels: List<ProductModel>?, couponModel: CouponModel) {
        var totalDiscountPrice = 0.0
        val result = ArrayList<DiscountedProductModel>()
        val applicantIds = couponModel.applicantIds
        // Coupon ids with no matching product, or every id when productModels is null, are
        // skipped, so the result may be shorter than applicantIds.
        for (productId in applicantIds) {
            val productModel = productModels?.firstOrNull { it.id == productId } ?: continue
            val discountedProductModel = getDiscountedProduct(productModel, couponModel)
            // The total is the sum of per-product savings: a product priced 200 with a 10% coupon
            // becomes 180 and adds 20.
            totalDiscountPrice += discountedProductModel.oldPrice - discountedProductModel.newPrice
            result.add(discountedProductModel)
        }
        view.onGetDiscountedProductsSuccess(result, totalDiscountPrice)
    }

    private fun getDiscountedProduct(productModel: ProductModel, couponModel: CouponModel): DiscountedProductModel {
        val oldPrice = productModel.totalPrice(currencyId)
        // A percentage discount takes precedence, and the fixed per-currency discounts are used
        // only when it is null; for example, 25% of 40 gives 40 - 25 * 40 / 100 = 30.
        val discountedPrice = couponModel.percentDiscountAmount.let { percent ->
            if (percent != null) {
                oldPrice - percent * oldPrice / 100
            } else {
                getDiscountedPrice(couponModel.discounts, oldPrice, currencyId)
            }
        }
        return DiscountedProductModel(productModel.name, discountedPrice, oldPrice)
    }

    // Applies the fixed discount for the given currency, never going below zero
    private fun getDiscountedPrice(discounts: List<Discount>, oldPrice: Double, currencyId: Int): Double {
        // Only the first discount whose currency matches is applied; a price of 30 with a discount
        // value of 50 yields 0.0.
        return discounts.firstOrNull { currencyId == it.currencyId }?.let { discount ->
            val newPrice = oldPrice - discount.value
            if (newPrice > 0) newPrice else 0.0
        } ?: 0.0
    }

    override fun requestFeedbackQuestions(feedbackType: FeedbackTarget) {
        // The view's methods are passed as callbacks, and the repository runs the request in this
        // presenter's coroutine context.
        feedbackRepository.getQuestions(feedbackType, coroutineContext,
                view::onRequestFeedbackQuestionsSuccess,
                view::onRequestFeedbackQuestionsError)
    }

    override fun requestCouponDiscount(couponText: String, products: List<ProductModel>) {
        // Only the product ids are sent, and the coupon response goes to the view rather than
        // through getDiscountedProducts.
        shopRepository.getCouponDiscount(couponText, getProductIds(products), coroutineContext,
                view::onRequestCouponDiscountSuccess,
                view::onRequestCouponDiscountError)
    }

    private fun getProductIds(productModels: List<ProductModel>): List<Int> {
        return productModels.map { it.id }
    }

    override fun requestMakePurchase(requestModel: PurchaseRequestModel) {
        Timber.d("requestMakePurchase")
        shopRepository.makePurchase(requestModel, coroutineContext,
                view::onRequestMakePurchaseSuccess,
                view::onRequestMakePurchaseError)
    }

}
