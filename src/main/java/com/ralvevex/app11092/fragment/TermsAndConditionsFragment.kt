/*
 * Dialog that shows either the privacy policy or the terms and conditions, chosen by a boolean
 * argument set in newInstance, with one Cancel button that dismisses it. onCreateDialog builds a
 * title-less AlertDialog, and onStart recolours the Cancel button once the dialog's buttons exist.
 */
package com.ralvevex.app11092.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ralvevex.app11092.R
import timber.log.Timber

class TermsAndConditionsFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Timber.d("onCreateDialog")
        val builder = AlertDialog.Builder(activity!!)
        builder.setNegativeButton(R.string.CANCEL) { dialog, _ -> dialog.dismiss() }
        val view = activity?.layoutInflater?.inflate(R.layout.fragment_terms_and_conditions, null)

        val text = view?.findViewById<TextView>(R.id.terms_text)
        // The privacy text is used only when the argument is true; let then returns a non-null
        // Unit, which skips the elvis. False or missing arguments fall through to the terms text,
        // so newInstance(false) shows TERMS_AND_CONDITIONS_TEXT.
        arguments?.getBoolean(IS_POLICY_EXTRA)?.takeIf { it }?.let {
            text?.setText(R.string.PRIVACY_POLICY_TEXT)
        } ?: text?.setText(R.string.TERMS_AND_CONDITIONS_TEXT)

        builder.setView(view)
        val dialog = builder.create()
        // Window features must be requested before the dialog's content is set up, which is why
        // this happens before the dialog is shown.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart")
        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#999999"))
    }

    companion object {
        val TAG: String = TermsAndConditionsFragment::class.java.simpleName

        private const val IS_POLICY_EXTRA = "IS_POLICY_EXTRA"

        fun newInstance(isPrivacyPolicy: Boolean): TermsAndConditionsFragment {
            val fragment = TermsAndConditionsFragment()
            val bundle = Bundle()
            bundle.putBoolean(IS_POLICY_EXTRA, isPrivacyPolicy)
            fragment.arguments = bundle
            return fragment
        }
    }
}
