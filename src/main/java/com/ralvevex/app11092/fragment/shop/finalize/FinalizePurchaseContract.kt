/*
 * Defines the two sides of the finalize-purchase screen. The Presenter starts the work: discounts
 * for a coupon, a purchase request, running a payment and loading feedback questions. The View
 * gets the results through callbacks whose names match those requests. Each error callback takes a
 * nullable string resource id and a nullable raw message, so the View must handle either one being
 * absent. The View also takes coupon button clicks and drawer-option events through the interfaces
 * it extends.
 */
package com.ralvevex.app11092.fragment.shop.finalize

import android.app.Activity

import androidx.annotation.StringRes

import com.ralvevex.app11092.activity.menu.MenuController
import com.ralvevex.app11092.base.fragment.BasePresenter
import com.ralvevex.app11092.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11092.model.feedback.feedbackmodel.FeedbackModel
import com.ralvevex.app11092.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app11092.model.shop.coupon.CouponModel
import com.ralvevex.app11092.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11092.model.shop.purchase.PurchaseResponse
import com.ralvevex.app11092.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel
import com.ralvevex.app11092.view.coupon.BaseCouponView

interface FinalizePurchaseContract {

    interface View : OnDrawerOptionEnabled, BaseCouponView.OnButtonsClickListener {
        /**
         * Receives the per-product discounts together with one summed totalDiscount for the whole
         * cart.
         */
        fun onGetDiscountedProductsSuccess(productModels: List<DiscountedProductModel>, totalDiscount: Double)
        fun onRequestCouponDiscountSuccess(couponModel: CouponModel)
        fun onRequestCouponDiscountError(@StringRes errorId: Int?, errorMsg: String?)
        fun onRequestMakePurchaseSuccess(response: PurchaseResponse)
        fun onRequestMakePurchaseError(@StringRes errorId: Int?, errorMsg: String?)
        fun onRequestFeedbackQuestionsSuccess(feedbackResponse: List<FeedbackModel>)
        fun onRequestFeedbackQuestionsError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        /**
         * productModels may be null, so implementations must handle a missing product list.
         */
        abstract internal fun getDiscountedProducts(productModels: List<ProductModel>?, couponModel: CouponModel)
        abstract internal fun requestCouponDiscount(couponText: String, products: List<ProductModel>)
        abstract internal fun requestMakePurchase(requestModel: PurchaseRequestModel)
        /**
         * Needs a live Activity and the MenuController together with the PurchaseResponse returned
         * by a purchase.
         */
        abstract internal fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse)
        abstract internal fun requestFeedbackQuestions(feedbackType: FeedbackTarget)
    }
}
