/*
 * Shrinks an image given as a URI string to a bounded size, corrects its rotation from EXIF data
 * and writes it as a JPEG at quality 80. The target pixel size is settled first from the file's
 * bounds. calculateInSampleSize then picks a sampling step so the decode stays small. The decoded
 * bitmap is drawn scaled onto a canvas of the target size, rotated, and compressed to the output
 * path.
 */
package com.ralvevex.app11092.util.picker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.ralvevex.app11092.util.FileUtils
import timber.log.Timber
import java.io.FileOutputStream

private const val MAX_WIDTH = 800.0f
private const val MAX_HEIGHT = 600.0f

private const val QUALITY = 80
private val COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG

fun compressImage(context: Context, inputImageUri: String, outputImageUri: String, requiredSize: Point?) {
    Timber.d("compressImage, inputImageUri $inputImageUri")
    // Getting real path of image from Uri
    val realPath = getRealPathFromURI(context, inputImageUri)

    // Decoding bitmap to calculate its sizes inside options
    val options = BitmapFactory.Options()
    // Reads only the dimensions into options, without allocating pixels.
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(realPath, options)

    // Calculating bitmap sizes and ratio to make accurate calculation of compressed file sizes
    val sizeInPixels: Point
    val actualHeight = options.outHeight.toFloat()
    val actualWidth = options.outWidth.toFloat()
    if (requiredSize == null) {
        var imageRatio = if (actualHeight != 0f) actualWidth / actualHeight else 1f
        // Without a requiredSize, images within 800x600 keep their size and larger ones are fitted
        // inside it, keeping their ratio. E.g. 3000x4000 has ratio 0.75 < 1.33, so height becomes
        // 600 and width 600/4000*3000 = 450; 4000x2000 has ratio 2, so width becomes 800 and
        // height 400.
        if (actualHeight > MAX_HEIGHT || actualWidth > MAX_WIDTH) {
            if (imageRatio < MAX_WIDTH / MAX_HEIGHT) {
                imageRatio = MAX_HEIGHT / actualHeight
                sizeInPixels = Point((imageRatio * actualWidth).toInt(), MAX_HEIGHT.toInt())
            } else if (imageRatio > MAX_WIDTH / MAX_HEIGHT) {
                imageRatio = MAX_WIDTH / actualWidth
                sizeInPixels = Point(MAX_WIDTH.toInt(), (imageRatio * actualHeight).toInt())
            } else {
                sizeInPixels = Point(MAX_WIDTH.toInt(), MAX_HEIGHT.toInt())
            }
        } else {
            sizeInPixels = Point(actualWidth.toInt(), actualHeight.toInt())
        }
    } else {
        // A given requiredSize is used as is, since x and y are scaled independently below, even
        // when this changes the aspect ratio.
        sizeInPixels = requiredSize
    }

    // Calculating sampleSize and setting decode options
    options.inSampleSize = calculateInSampleSize(options, sizeInPixels.x, sizeInPixels.y)
    options.inJustDecodeBounds = false
    options.inPurgeable = true
    options.inInputShareable = true
    options.inTempStorage = ByteArray(16 * 1024)
    // If the full decode fails, nothing is written to the output path.
    val image = BitmapFactory.decodeFile(realPath, options) ?: run {
        Timber.w("compressImage, unable to decode $realPath")
        return
    }

    // Scaling and bringing image to compressed agreed size
    val scaledBitmap = Bitmap.createBitmap(sizeInPixels.x, sizeInPixels.y, Bitmap.Config.ARGB_8888)
    // After a full decode, options.outWidth and outHeight hold the sampled bitmap's size, so these
    // ratios stretch that bitmap exactly onto the target canvas.
    val ratioX = sizeInPixels.x / options.outWidth.toFloat()
    val ratioY = sizeInPixels.y / options.outHeight.toFloat()
    val middleX = sizeInPixels.x / 2.0f
    val middleY = sizeInPixels.y / 2.0f

    val scaleMatrix = Matrix()
    scaleMatrix.setScale(ratioX, ratioY, middleX, middleY)
    val canvas = Canvas(scaledBitmap)
    canvas.matrix = scaleMatrix
    canvas.drawBitmap(image, middleX - image.width / 2, middleY - image.height / 2,
            Paint(Paint.FILTER_BITMAP_FLAG))

    val orientation = ExifInterface(realPath).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
    val matrix = Matrix()
    // Orientation values 3, 6 and 8 map to 180, 90 and 270 degree rotations; any other value,
    // including the 0 default for a missing tag, leaves the image unrotated.
    when (orientation) {
        3 -> matrix.postRotate(180f)
        6 -> matrix.postRotate(90f)
        8 -> matrix.postRotate(270f)
    }
    val bitmap2 = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.width, scaledBitmap.height, matrix, true)

    // Storing final compressed bitmap image in output file with required sizes
    FileOutputStream(outputImageUri).use { out ->
        // Writing out to file
        bitmap2.compress(COMPRESS_FORMAT, QUALITY, out)
    }
}

private fun getRealPathFromURI(context: Context, contentURI: String): String {
    val contentUri = Uri.parse(contentURI)
    val url = FileUtils.getPath(context, contentUri)
    // When FileUtils gives no path, this falls back to the URI's path part and then to the raw
    // string.
    return url ?: contentUri.path ?: contentURI
}

/**
 * Takes the smaller of the rounded height and width ratios, then raises it until the sampled pixel
 * count is at most twice the requested area. E.g. 4000x3000 to 800x600: both ratios round to 5,
 * and 12,000,000/25 = 480,000 is under 960,000, so 5 is returned.
 */
private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
    // Declaring raw height and width of image
    val height = options.outHeight
    val width = options.outWidth
    var inSampleSize = 1

    // Calculating sampleSize to compress image to required sizes appropriately
    if (height > reqHeight || width > reqWidth) {

        // Calculating ratio
        val ratioX = Math.round(height.toFloat() / reqHeight.toFloat())
        val ratioY = Math.round(width.toFloat() / reqWidth.toFloat())

        // Calculating inSampleSize
        inSampleSize = if (ratioX < ratioY) ratioX else ratioY
    }
    val totalPixels = (width * height).toFloat()
    val totalReqPixelsCap = (reqWidth * reqHeight * 2).toFloat()

    while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
        inSampleSize++
    }

    return inSampleSize
}
