/*
 * Builds a TextView's agreement sentence with clickable ranges that open the privacy policy, the
 * terms of use and, when a file name is given, a business terms PDF. Each public function fills
 * the file-level offset fields from resource strings, creates a LinkSpannableBuilder in the shared
 * field, adds the links, installs the result in the TextView and then clears the builder. Because
 * every step reads or writes the same top-level state, the steps must run in this order within one
 * call.
 */
package com.ralvevex.app11092.util

import android.content.res.Resources
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.menu.NavigationController
import com.ralvevex.app11092.fragment.TermsAndConditionsFragment

/**
 * Link offsets are character positions in the final text, taken from the lengths of resource
 * strings that end exactly where a link starts or stops.
 */
private var privacyTextStart: Int = 0
private var privacyTextEnd: Int = 0

private var termsTextStart: Int = 0
private var termsTextEnd: Int = 0

private var businessTermsTextStart: Int = 0
private var businessTermsTextEnd: Int = 0

private var termsText: String? = null

private var linkSpannableBuilder: LinkSpannableBuilder? = null

/**
 * Stays as the business link end unless a terms file name is supplied.
 */
private const val DEFAULT_TEXT_END_POSITION = 0

fun setPrivacySpannable(
    textView: TextView,
    fragmentManager: FragmentManager,
    colorBusinessTerms: Int,
    termsOfUseFileName: String?,
    termsOfUseText: String,
    navigationController: NavigationController?
) {
    val res = textView.resources
    // The short-text offsets must be set first, because the next call overwrites the privacy
    // offsets when the long text is used.
    initSpannableEndpoints(res)
    initEndpointsWithOwnerTerms(termsOfUseFileName, termsOfUseText, res)
    linkSpannableBuilder = LinkSpannableBuilder(termsText, colorBusinessTerms)
    addPrivacyLink(fragmentManager)
    addTermsOfUseLink(fragmentManager)
    addBusinessLink(colorBusinessTerms, termsOfUseFileName, navigationController)
    setupTextView(textView)
    // Clearing the field keeps it from holding the spans, and the FragmentManager and controller
    // they capture, between calls.
    linkSpannableBuilder = null
}

fun setTermsAndPrivacySpannable(
    textView: TextView,
    fragmentManager: FragmentManager,
    linkableColor: Int
) {
    val resources = textView.resources
    initTermsAndPrivacySpannableEndpoints(resources)
    // Checkout variant: the text is a single resource string and has no business link.
    linkSpannableBuilder = LinkSpannableBuilder(resources.getString(R.string.SUBMIT_AGREE_IN_CHECKOUT), linkableColor)
    addTermsOfUseLink(fragmentManager)
    addPrivacyLink(fragmentManager)
    setupTextView(textView)
    linkSpannableBuilder = null
}

private fun initTermsAndPrivacySpannableEndpoints(res: Resources) {
    termsTextStart = res.getString(R.string.SUBMIT_AGREE_WITHOUT_TERMS_IN_CHECKOUT).length
    termsTextEnd = res.getString(R.string.SUBMIT_AGREE_WITH_TERMS_IN_CHECKOUT).length
    privacyTextStart = res.getString(R.string.SUBMIT_AGREE_WITHOUT_PRIVACY_IN_CHECKOUT).length
    privacyTextEnd = res.getString(R.string.SUBMIT_AGREE_IN_CHECKOUT).length
}

private fun setupTextView(textView: TextView) {
    // The non-null assertion relies on both public functions creating the builder before calling
    // this.
    textView.text = linkSpannableBuilder!!.build()
    // Without LinkMovementMethod, ClickableSpan taps are not delivered; a transparent highlight
    // hides the tap background.
    textView.movementMethod = LinkMovementMethod.getInstance()
    textView.highlightColor = Color.TRANSPARENT
}

private fun initSpannableEndpoints(res: Resources) {
    privacyTextStart = res.getString(R.string.SUBMIT_AGREE_WITHOUT_PRIVACY_SHORT).length
    privacyTextEnd = res.getString(R.string.SUBMIT_AGREE_SHORT).length
    termsTextStart = res.getString(R.string.SUBMIT_AGREE_WITHOUT_TERMS).length
    termsTextEnd = res.getString(R.string.SUBMIT_AGREE_WITH_TERMS).length
    // The business link starts right after the short agreement text it is appended to.
    businessTermsTextStart = res.getString(R.string.SUBMIT_AGREE_SHORT).length
    businessTermsTextEnd = DEFAULT_TEXT_END_POSITION
}

private fun initEndpointsWithOwnerTerms(termsOfUseFileName: String?, termsOfUseText: String, res: Resources) {
    val termsLong = res.getString(R.string.SUBMIT_AGREE_LONG)
    val termsShort = res.getString(R.string.SUBMIT_AGREE_SHORT)

    // Without a business terms file the long text is used; otherwise the business terms text is appended
    if (termsOfUseFileName.isNullOrEmpty()) {
        termsText = termsLong

        privacyTextStart = res.getString(R.string.SUBMIT_AGREE_WITHOUT_PRIVACY_LONG).length
        privacyTextEnd = termsLong.length
    } else {
        // For example, a 40-character short text plus 20 characters of terms text makes the
        // business link cover 40 to 60.
        termsText = termsShort + termsOfUseText
        businessTermsTextEnd = termsText!!.length
    }
}

private fun addPrivacyLink(fragmentManager: FragmentManager) {
    linkSpannableBuilder?.addLink(privacyTextStart, privacyTextEnd, object : ClickableSpan() {
        override fun onClick(widget: View) {
            showTermsAndConditions(fragmentManager, true)
        }
    })
}

private fun addTermsOfUseLink(fragmentManager: FragmentManager) {
    linkSpannableBuilder?.addLink(termsTextStart, termsTextEnd, object : ClickableSpan() {
        override fun onClick(widget: View) {
            showTermsAndConditions(fragmentManager, false)
        }
    })
}

private fun showTermsAndConditions(fragmentManager: FragmentManager, isPrivacyPolicy: Boolean) {
    val termsAndConditionsFragment = TermsAndConditionsFragment.newInstance(isPrivacyPolicy)
    termsAndConditionsFragment.show(fragmentManager, TermsAndConditionsFragment.TAG)
}

private fun addBusinessLink(
    color: Int,
    termsOfUseFileName: String?,
    navigationController: NavigationController?
) {
    // A null file name adds no business link.
    termsOfUseFileName?.let {
        linkSpannableBuilder?.addLink(businessTermsTextStart, businessTermsTextEnd, object : ClickableSpan() {
            override fun onClick(widget: View) {
                val termsOfUseTitle = widget.resources.getString(R.string.BUSINESS_TERMS_OF_USE)
                showBusinessTermsOfUse(it, termsOfUseTitle, navigationController)
            }
        }, color)
    }
}

private fun showBusinessTermsOfUse(termsOfUseFileName: String, termsOfUseTitle: String,
                                   navigationController: NavigationController?) {
    // With a null controller, the tap does nothing.
    navigationController?.goPdfView(termsOfUseFileName, termsOfUseTitle)
}
