/*
 * Lets a fragment pick any file through the system content picker and turns the selection into a
 * file URI for a listener. openPicker starts the chooser with the request code given to the
 * constructor. The fragment must then pass the matching activity result to onActivityResult, which
 * rejects unresolvable or oversized files with a toast.
 */
package com.ralvevex.app11092.util.picker

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.toast.ToastType
import com.ralvevex.app11092.util.toast.showErrorToast
import com.ralvevex.app11092.util.toast.showToast
import life.knowledge4.videotrimmer.utils.FileUtils
import java.io.File

class FilePickerOpener(private val mRequestCode: Int) {

    fun openPicker(fragment: Fragment) {
        val fileSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
        fileSelectionIntent.type = "*/*"

        val context = fragment.context
        try {
            context ?: throw NullPointerException()

            fragment.startActivityForResult(
                Intent.createChooser(fileSelectionIntent,
                    context.getString(R.string.CHOOSE_OPTION)),
                mRequestCode)
        } catch (e: ActivityNotFoundException) {
            context ?: throw NullPointerException()
            showToast(context, "Please install a File Manager", ToastType.INFO)
        }
    }

    fun onActivityResult(context: Context, data: Intent?, resourceUriListener: ResourceUriListener) {
        try {
            val path = FileUtils.getPath(context, data?.data)
            if (path.isNullOrEmpty()) {
                showToast(context, R.string.FILE_IS_NOT_SUPPORTED, ToastType.INFO)
                return
            }

            val selectedFile = File(path)
            // The limit is decimal, 50 * 1,000,000 = 50,000,000 bytes: a file of 50,000,001 bytes
            // is refused and one of exactly 50,000,000 is accepted.
            if (selectedFile.length() > MAX_FILE_SIZE_BYTES) {
                showErrorToast(context, null, context.getString(R.string.FILE_IS_TOO_LARGE, MAX_FILE_SIZE_MB))
            } else {
                val selectedFileUri = Uri.fromFile(selectedFile)
                resourceUriListener.onUriReceived(selectedFileUri)
            }
        } catch (e: SecurityException) {
            showToast(context, R.string.FILE_IS_NOT_SUPPORTED, ToastType.INFO)
        }
    }

    companion object {
        private const val MAX_FILE_SIZE_MB : Long = 50
        private const val MAX_FILE_SIZE_BYTES : Long = MAX_FILE_SIZE_MB * 1_000_000
    }
}
