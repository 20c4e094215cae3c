/*
 * getPath first handles document URIs by provider authority, then falls back to the URI scheme.
 * Every database lookup goes through getDataColumn, which reads the DATA column of the first row.
 */
package com.ralvevex.app11092.util

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

object FileUtils {

    private const val SCHEME_FILE = "file"
    private const val SCHEME_CONTENT = "content"
    private const val EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents"
    private const val DOWNLOADS_AUTHORITY = "com.android.providers.downloads.documents"
    private const val MEDIA_AUTHORITY = "com.android.providers.media.documents"
    private const val PUBLIC_DOWNLOADS_URI = "content://downloads/public_downloads"

    /**
     * The local file path behind a file URI, a media or download content URI, or a document of
     * the external storage, downloads or media providers; null when the URI names no local file.
     */
    fun getPath(context: Context, uri: Uri): String? {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val documentId = DocumentsContract.getDocumentId(uri)
            // Document ids have the form "type:rest"; split[0] chooses the branch.
            val split = documentId.split(":")
            return when (uri.authority) {
                // "primary:DCIM/photo.jpg"
                EXTERNAL_STORAGE_AUTHORITY -> if (split[0].equals("primary", true))
                    // "primary:DCIM/photo.jpg" maps to the external storage folder plus
                    // "/DCIM/photo.jpg"; other volumes give null.
                    Environment.getExternalStorageDirectory().toString() + "/" + split.getOrElse(1) { "" } else null
                // A "raw:" id already holds the path. A numeric id is looked up under public
                // downloads, and any other id gives null.
                DOWNLOADS_AUTHORITY -> if (split[0] == "raw") split[1] else
                    documentId.toLongOrNull()?.let { getDataColumn(context, ContentUris.withAppendedId(Uri.parse(PUBLIC_DOWNLOADS_URI), it), null, null) }
                // "image:42"
                MEDIA_AUTHORITY -> {
                    val contentUri = when (split[0]) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> return null
                    }
                    // "image:42" queries the images table with _id = 42.
                    getDataColumn(context, contentUri, "_id=?", arrayOf(split[1]))
                }
                else -> null
            }
        }
        // Schemes are compared lower-cased, so "FILE" and "file" are treated alike.
        return when (uri.scheme?.lowercase()) {
            SCHEME_FILE -> uri.path
            SCHEME_CONTENT -> getDataColumn(context, uri, null, null)
            else -> null
        }
    }

    @Suppress("DEPRECATION")
    private fun getDataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
        val column = MediaStore.MediaColumns.DATA
        // A null cursor or an empty result gives null; use closes the cursor.
        context.contentResolver.query(uri, arrayOf(column), selection, selectionArgs, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(column)
                // The index is -1 when the provider has no DATA column, which also gives null.
                if (index >= 0) return cursor.getString(index)
            }
        }
        return null
    }
}
