package com.ralvevex.app11092.model.settings.appbrand

import android.content.Context
import com.ralvevex.app11092.Configuration
import java.io.File

/**
 * The business's logo and the watermark put on shared images, both image names on the media host.
 * They are downloaded at start into Configuration.PROJECT_DIR under the same names.
 */
class AppBrand(val imageName: String? = null, val watermark: String? = null)

@Suppress("UNUSED_PARAMETER")
private fun localPath(context: Context, name: String?): String? =
        name?.takeIf { it.isNotEmpty() }?.let { File(Configuration.PROJECT_DIR, it).path }

fun AppBrand.localImagePath(context: Context): String? = localPath(context, imageName)

fun AppBrand.localWatermark(context: Context): String? = localPath(context, watermark)

@JvmName("localWatermarkOf")
fun localWatermark(appBrand: AppBrand, context: Context): String? = appBrand.localWatermark(context)
