/*
 * Downloads a PDF by the file name in its arguments and shows it. onAttach gets the file
 * repository and the brand colour from the host activity. onViewCreated then tints the spinner and
 * starts the download. On success, the callback saves the body to a local file, loads it into the
 * PDFView and hides the spinner; on failure, it only hides the spinner. The title argument becomes
 * the activity title on each resume, and the download job is cancelled when the view is destroyed.
 */
package com.ralvevex.app11092.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.base.BaseContract
import com.ralvevex.app11092.component.network.repository.FileRepository
import com.ralvevex.app11092.util.saveResponseToFile
import com.github.barteksc.pdfviewer.PDFView
import com.github.rahatarmanahmed.cpv.CircularProgressView
import java.io.File
import kotlinx.coroutines.Job

class PdfViewFragment : Fragment() {

    private lateinit var menuController: BaseContract
    private lateinit var fileRepository: FileRepository
    private var downloadFileJob: Job? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement BaseContract, or this cast throws.
        menuController = activity as BaseContract
        fileRepository = menuController.fileRepository
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pdf_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<CircularProgressView>(R.id.progressBar).setColor(menuController.brandColor)

        // The file name argument must be present; newInstance always sets it.
        val pdfFileName = arguments?.getString(PDF_FILE_NAME_EXTRA)!!

        // A fresh parent Job is passed for this download, and the returned job is kept so that
        // onDestroyView can cancel it.
        downloadFileJob = fileRepository.downloadFile(pdfFileName, Job(), { responseBody ->
            // The downloaded document is always stored under the same local file name
            val fileName = BUSINESS_TERMS_OF_USE_PDF
            // The body is first written to a local file, and PDFView then loads from that file's
            // path.
            val pdfPath = saveResponseToFile(requireContext(), fileName, responseBody)!!
            requireView().findViewById<PDFView>(R.id.pdfView).fromFile(File(pdfPath)).load()
            requireView().findViewById<CircularProgressView>(R.id.progressBar).visibility = View.GONE
        }) { _, _ ->
            requireView().findViewById<CircularProgressView>(R.id.progressBar).visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Set in onResume so that the title is applied again whenever this fragment returns to the
        // foreground.
        activity?.title = arguments?.getString(TITLE_EXTRA)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelled here because both callbacks call requireView, which throws once the view is
        // destroyed.
        downloadFileJob?.cancel()
    }

    companion object {
        const val BUSINESS_TERMS_OF_USE_PDF = "businessTermsOfUse.pdf"
        val TAG: String = PdfViewFragment::class.java.simpleName

        private const val PDF_FILE_NAME_EXTRA = "PDF_FILE_NAME_EXTRA"
        private const val TITLE_EXTRA = "TITLE_EXTRA"

        /**
         * The keys match the ones the fragment reads in onViewCreated and onResume.
         */
        fun newInstance(pdfFileName: String, title: String): PdfViewFragment {
            val fragment = PdfViewFragment()
            val bundle = Bundle()
            bundle.putString(PDF_FILE_NAME_EXTRA, pdfFileName)
            bundle.putString(TITLE_EXTRA, title)
            fragment.arguments = bundle
            return fragment
        }
    }
}
