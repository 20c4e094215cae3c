package com.ralvevex.app11092.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.picker.cameraOutputUri
import java.io.File

private const val TEXT_TYPE = "text/plain"
private const val IMAGE_TYPE = "image/*"
private const val VIDEO_TYPE = "video/*"
private const val MARKET_URI = "market://details?id="
private const val PLAY_STORE_URL = "https://play.google.com/store/apps/details?id="

/**
 * Starts the intent from any context: outside an activity it needs a new task.
 */
private fun Context.startIntent(intent: Intent) {
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

private fun Context.startChooser(intent: Intent) =
        startIntent(Intent.createChooser(intent, getString(R.string.CHOOSE_OPTION)))

/**
 * A path, or a URI string with a scheme, as a Uri that another app may read: a path is served by
 * the app's FileProvider.
 */
private fun toUri(context: Context, pathOrUri: String): Uri =
        Uri.parse(pathOrUri).takeIf { it.scheme != null }
                ?: cameraOutputUri(context, File(pathOrUri))

/**
 * The store page of this app: the market app if there is one, the web page otherwise.
 */
fun openRateApp(context: Context) {
    val packageName = context.packageName
    try {
        context.startIntent(Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URI + packageName)))
    } catch (e: ActivityNotFoundException) {
        context.startIntent(Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_URL + packageName)))
    }
}

fun startShareTextIntent(context: Context, text: String) {
    context.startChooser(Intent(Intent.ACTION_SEND).apply {
        type = TEXT_TYPE
        putExtra(Intent.EXTRA_TEXT, text)
    })
}

/**
 * imagePath is a file path or a URI string; text goes along as the caption when given.
 */
fun startShareImageIntent(context: Context, imagePath: String, text: String? = null) {
    context.startChooser(Intent(Intent.ACTION_SEND).apply {
        type = IMAGE_TYPE
        putExtra(Intent.EXTRA_STREAM, toUri(context, imagePath))
        text?.let { putExtra(Intent.EXTRA_TEXT, it) }
    })
}

fun startShareVideoIntent(context: Context, videoPath: String, text: String?) {
    context.startChooser(Intent(Intent.ACTION_SEND).apply {
        type = VIDEO_TYPE
        putExtra(Intent.EXTRA_STREAM, toUri(context, videoPath))
        text?.let { putExtra(Intent.EXTRA_TEXT, it) }
    })
}

/**
 * Opens a mail app with a new message to the address.
 */
fun startSendingEmail(fragment: Fragment, email: String) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null))
    fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.CHOOSE_OPTION)))
}

/**
 * Opens the link in a browser; a link without a scheme is taken as http. A null or empty link is
 * ignored.
 */
fun openUrl(context: Context, url: String?) {
    if (url.isNullOrEmpty()) return
    val uri = Uri.parse(url).takeIf { it.scheme != null } ?: Uri.parse("http://$url")
    context.startIntent(Intent(Intent.ACTION_VIEW, uri))
}

/**
 * One explicit intent per activity able to handle the intent, each aimed at that app's activity.
 */
fun createIntentList(context: Context, intent: Intent): List<Intent> =
        context.packageManager.queryIntentActivities(intent, 0).map { resolveInfo ->
            Intent(intent).apply {
                setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name)
                `package` = resolveInfo.activityInfo.packageName
            }
        }
