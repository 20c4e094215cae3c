/*
 * Shows a PDF document screen. start puts a file name and a title into the launch intent, and
 * onCreate reads them back and places a PdfViewFragment built from them in the container view.
 */
package com.ralvevex.app11092.flow.about.policies

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.base.BaseActivity
import com.ralvevex.app11092.fragment.PdfViewFragment

class PoliciesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_policies_screen)

        // A missing extra becomes an empty string, so the fragment always receives non-null
        // arguments.
        val pdfFileName = intent.getStringExtra(PDF_FILE_NAME_EXTRA) ?: ""
        val title = intent.getStringExtra(TITLE_EXTRA) ?: ""

        // replace swaps out any fragment already in the container, so a recreated activity does
        // not stack a second viewer; the tag lets it be found by PdfViewFragment.TAG.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, PdfViewFragment.newInstance(pdfFileName, title), PdfViewFragment.TAG)
                .commitAllowingStateLoss()
    }

    companion object {
        private const val PDF_FILE_NAME_EXTRA = "PDF_FILE_NAME_EXTRA"
        private const val TITLE_EXTRA = "TITLE_EXTRA"

        fun start(context: Context, pdfFileName: String, title: String) {
            val launchIntent = Intent(context, PoliciesActivity::class.java)
            launchIntent.putExtra(PDF_FILE_NAME_EXTRA, pdfFileName)
            launchIntent.putExtra(TITLE_EXTRA, title)
            context.startActivity(launchIntent)
        }
    }

}
