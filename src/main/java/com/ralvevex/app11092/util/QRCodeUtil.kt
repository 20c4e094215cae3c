/*
 * Renders a string as a QR code bitmap using ZXing at the highest error-correction level, drawing
 * dark modules in the brand colour on white. If encoding fails, it logs the message and returns
 * null.
 */
package com.ralvevex.app11092.util

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

fun createQRCode(brandColor: Int, qrCodeData: String, size: Int): Bitmap? {
    val hintMap = hashMapOf<EncodeHintType, Any>(
        EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H
    )
    return try {
        val matrix = MultiFormatWriter().encode(
            String(qrCodeData.toByteArray(Charsets.UTF_8), Charsets.UTF_8),
            BarcodeFormat.QR_CODE,
            size,
            size,
            hintMap
        )
        val width = matrix.width
        val height = matrix.height
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                // Pixels are stored row by row, so (x, y) maps to index x + y * width, as
                // setPixels expects with stride width.
                pixels[x + y * width] = if (matrix.get(x, y)) brandColor else Color.WHITE
            }
        }
        val newBmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        newBmap.setPixels(pixels, 0, width, 0, 0, width, height)
        newBmap
    } catch (e: Exception) {
        Log.e("QrGenerate", e.message)
        null
    }
}
