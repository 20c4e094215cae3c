package com.ralvevex.app11092.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.ralvevex.app11092.R
import java.io.File

/**
 * The watermark is this share of the image's shorter side.
 */
private const val WATERMARK_SIZE_RATIO = 0.2f
private const val WATERMARK_MARGIN_RATIO = 0.03f
private const val WATERMARK_ALPHA = 200

/**
 * A copy of the image with the brand watermark in its bottom end corner. The watermark comes from
 * logoFile when given and readable, otherwise from the app logo drawable. Returns null when there
 * is no watermark to draw.
 */
fun addWaterMark(context: Context, bitmap: Bitmap, logoFile: File?): Bitmap? {
    val logo: Drawable = logoFile?.let { BitmapFactory.decodeFile(it.absolutePath) }
            ?.let { BitmapDrawable(context.resources, it) }
            ?: ContextCompat.getDrawable(context, R.drawable.logo)
            ?: return null
    val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
    val shorterSide = minOf(result.width, result.height)
    val logoHeight = (shorterSide * WATERMARK_SIZE_RATIO).toInt()
    // Keeps the logo's aspect ratio; a drawable without an intrinsic size is drawn square.
    val logoWidth = if (logo.intrinsicWidth > 0 && logo.intrinsicHeight > 0)
        logoHeight * logo.intrinsicWidth / logo.intrinsicHeight else logoHeight
    val margin = (shorterSide * WATERMARK_MARGIN_RATIO).toInt()
    val right = result.width - margin
    val bottom = result.height - margin
    logo.mutate()
    logo.setBounds(right - logoWidth, bottom - logoHeight, right, bottom)
    logo.alpha = WATERMARK_ALPHA
    logo.draw(Canvas(result))
    return result
}
