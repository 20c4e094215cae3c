package com.ralvevex.app11092.util

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.MediaStore
import com.squareup.picasso.Picasso
import java.io.File
import java.io.FileOutputStream

private const val JPEG_QUALITY = 95

/**
 * Writes the bitmap to path (PNG for a ".png" name, JPEG otherwise), making missing folders.
 */
fun saveBitmap(bitmap: Bitmap, path: String): File {
    val file = File(path)
    file.parentFile?.mkdirs()
    val format = if (path.endsWith(".png", true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
    FileOutputStream(file).use { bitmap.compress(format, JPEG_QUALITY, it) }
    return file
}

/**
 * Lets the gallery and other media apps see the new file.
 */
fun notifyMediaStorage(context: Context, file: File) {
    MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
}

/**
 * Loads the image (a local or remote URI) scaled down to fit inside width x height, keeping its
 * aspect ratio. Blocks, so call it off the main thread; throws IOException when loading fails.
 */
fun getResizedBitmap(context: Context, uri: Uri, width: Int, height: Int): Bitmap? =
        Picasso.with(context).load(uri).resize(width, height).centerInside().onlyScaleDown().get()

/**
 * A frame of the video file at path, or null when there is no path or no frame can be read.
 */
@Suppress("DEPRECATION")
fun getThumbnailFromVideo(path: String?): Bitmap? =
        path?.let { ThumbnailUtils.createVideoThumbnail(it, MediaStore.Images.Thumbnails.MINI_KIND) }
