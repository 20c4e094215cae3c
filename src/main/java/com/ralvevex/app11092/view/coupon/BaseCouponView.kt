/*
 * Collapsible coupon entry block: tapping the enter_coupon label toggles a scale animation on the
 * input container, and the confirm button hands the trimmed field text to an
 * OnButtonsClickListener. Nothing is checked here. The caller reports the outcome through
 * onCouponVerifySuccess or onCouponVerifyError, which set the field's status icon and decide
 * whether getCouponCode returns the stored code. Subclasses supply the layout, from which init
 * looks up four views by id. Any missing view stays null and its calls are skipped.
 */
package com.ralvevex.app11092.view.coupon

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes

import com.ralvevex.app11092.R
import com.google.android.material.textfield.TextInputEditText

abstract class BaseCouponView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var mUseCouponView: TextView? = null
    private var mContainerCoupon: LinearLayout? = null
    protected var mPromoCodeView: TextInputEditText? = null
    protected var mApplyCouponButton: Button? = null

    /**
     * Called from init during superclass construction, before subclass properties are initialized,
     * so implementations should return a constant, as BlueberryCouponView does.
     */
    @LayoutRes
    internal abstract fun getCouponLayout(): Int

    private var mOnButtonsClickListener: OnButtonsClickListener? = null

    /**
     * Gates getCouponCode and is true only between a verify success and the next verify error.
     */
    private var isProperCouponUsed = false

    /** The trimmed field text at the time of the last verify success. */
    private var mVerifiedCouponCode = ""

    private val mOnClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            when (view.id) {
                R.id.enter_coupon -> showPromoCodeView()
                // Trimming with it <= ' ' strips spaces and control characters at both ends, so "
                // AB1 \n" is sent as "AB1". An empty or missing field sends an empty string, and
                // with no listener set the click is dropped.
                R.id.confirm_button -> mOnButtonsClickListener?.onApplyButtonClicked(mPromoCodeView?.text?.toString()?.trim { it <= ' ' } ?: "")
            }
        }
    }

    init {
        orientation = LinearLayout.VERTICAL

        inflate(context, getCouponLayout(), this)
        mUseCouponView = findViewById(R.id.enter_coupon)
        mContainerCoupon = findViewById(R.id.container_coupon)
        mPromoCodeView = findViewById(R.id.promocode)
        mApplyCouponButton = findViewById(R.id.confirm_button)

        setOnClickListener()

        // Add underline to text
        val underlineSpannableString = SpannableString(mUseCouponView?.text)
        underlineSpannableString.setSpan(UnderlineSpan(), 0, underlineSpannableString.length, 0)
        mUseCouponView?.text = underlineSpannableString
    }

    /**
     * This returns "" until a verify success has been reported, or after a verify error; otherwise
     * the code that was verified, even if the field was edited since.
     */
    fun getCouponCode(): String =
            if (isProperCouponUsed) {
                mVerifiedCouponCode
            } else {
                ""
            }

    private fun setOnClickListener() {
        mApplyCouponButton?.setOnClickListener(mOnClickListener)
        mUseCouponView?.setOnClickListener(mOnClickListener)
    }

    fun setOnButtonsClickListener(listener: OnButtonsClickListener) {
        mOnButtonsClickListener = listener
    }

    private fun showPromoCodeView() {
        // Acts as a toggle: a visible container is collapsed, while a gone or invisible one is
        // expanded.
        if (mContainerCoupon?.visibility == View.VISIBLE) {
            hideCoupon()
            return
        }
        showCoupon()
    }

    private fun hideCoupon() {
        // GONE is applied only when the shrink animation ends, so the container stays laid out
        // while it scales down.
        mContainerCoupon?.animate()?.scaleX(0f)?.scaleY(0f)?.withEndAction { mContainerCoupon!!.visibility = View.GONE }?.start()
    }

    private fun showCoupon() {
        // The container is made visible before scaling up; otherwise the grow animation would run
        // on a hidden view.
        mContainerCoupon?.visibility = View.VISIBLE
        mContainerCoupon?.animate()?.scaleX(1f)?.scaleY(1f)?.start()
    }

    @CallSuper
    open fun onCouponVerifySuccess() {
        mPromoCodeView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_booking_confirm_coupon_approved, 0)
        // The snapshot is taken at success time, so later edits to the field do not change the
        // returned code until another success.
        mVerifiedCouponCode = mPromoCodeView?.text?.toString()?.trim { it <= ' ' } ?: ""
        isProperCouponUsed = true
    }

    open fun onCouponVerifyError() {
        mPromoCodeView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_booking_confirm_coupon_not_approved, 0)
        isProperCouponUsed = false
    }

    interface OnButtonsClickListener {
        fun onApplyButtonClicked(couponText: String)
    }

}
