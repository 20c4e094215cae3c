package com.ralvevex.app11092.util

import android.content.Context
import com.ralvevex.app11092.Configuration
import okhttp3.ResponseBody
import timber.log.Timber
import java.io.File
import java.io.IOException

private fun ResponseBody.writeTo(file: File) {
    file.parentFile?.mkdirs()
    byteStream().use { input -> file.outputStream().use { output -> input.copyTo(output) } }
}

/**
 * Saves a downloaded file under Configuration.PROJECT_DIR (external storage, so the caller needs
 * the storage permission) and returns its path. Brand images saved here are looked up again by
 * name in the same folder.
 */
@Suppress("UNUSED_PARAMETER")
fun writeResponseBodyToDisk(context: Context, fileName: String, body: ResponseBody): String {
    val file = File(Configuration.PROJECT_DIR, fileName)
    body.writeTo(file)
    return file.absolutePath
}

/**
 * Saves a downloaded document in the app's cache, replacing an older one of that name, and
 * returns its path; null when it could not be written.
 */
fun saveResponseToFile(context: Context, fileName: String, body: ResponseBody): String? {
    val file = File(context.cacheDir, fileName)
    return try {
        body.writeTo(file)
        file.absolutePath
    } catch (e: IOException) {
        Timber.e(e, "saveResponseToFile")
        null
    }
}
