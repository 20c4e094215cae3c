/*
 * Builds chooser intents for taking a photo or picking one from the gallery. After the result, it
 * resolves the chosen image and hands it to compressImage to make a JPEG output file. Each chooser
 * is assembled from whatever createIntentList returns and is null when that gives nothing. The
 * caller must keep the camera output URI it passed in so getCompressedImageFromResult can find the
 * photo.
 */
package com.ralvevex.app11092.util.picker

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Parcelable
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.ralvevex.app11092.Configuration
import com.ralvevex.app11092.R
import com.ralvevex.app11092.util.createIntentList
import java.io.File
import java.util.UUID

private const val MEDIA_STORE_RETURN_DATA = "return-data"

fun getPickImageIntent(context: Context, filePath: Uri): Intent? =
        createChooser(context, takePhotoIntent(filePath), imageFromGalleryIntent())

private fun createChooser(context: Context, vararg pickerIntents: Intent): Intent? {
    val permittedIntentList = ArrayList<Intent>()
    for (intent in pickerIntents) {
        permittedIntentList.addAll(createIntentList(context, intent))
    }

    // If the lists hold three intents, the third becomes the chooser's target and the first two
    // are shown alongside it through EXTRA_INITIAL_INTENTS.
    return if (permittedIntentList.size > 0) {
        // Picking the last intent as the item.
        val chooserIntent = Intent.createChooser(permittedIntentList.removeAt(permittedIntentList.size - 1),
                context.getString(R.string.CHOOSE_OPTION))
        val initialIntents = permittedIntentList.toTypedArray<Parcelable>()
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents)
        chooserIntent
    } else {
        null
    }
}

private fun takePhotoIntent(filePath: Uri): Intent =
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(MEDIA_STORE_RETURN_DATA, true)
            // EXTRA_OUTPUT makes the camera write the photo to filePath.
            putExtra(MediaStore.EXTRA_OUTPUT, filePath)
        }

/** The app's FileProvider URI of a file, for a camera to write to (the result is read back from the file) or a share to read. */
fun cameraOutputUri(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)

fun getTakePhotoPickerIntent(context: Context, filePath: Uri) : Intent? = createChooser(context, takePhotoIntent(filePath))

private fun imageFromGalleryIntent(): Intent =
        Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

fun getImageGalleryPickerIntent(context: Context): Intent? = createChooser(context, imageFromGalleryIntent())

fun getCompressedImageFromResult(context: Context,
                                 imageReturnedIntent: Intent?,
                                 filePath: Uri?,
                                 definedOutputPath: String?,
                                 requiredSize: Point?) : String {
    // When the returned intent is missing or has no data URI, the photo is read from filePath's
    // path; otherwise the intent's data URI is used, so a gallery pick wins whenever it is
    // present.
    val selectedImage = if (filePath != null && (imageReturnedIntent == null || imageReturnedIntent.data == null)) {
        val selectedImageUri = filePath.path
        Uri.fromFile(File(selectedImageUri))
    } else {
        imageReturnedIntent?.data
    }

    val outputImagePath = definedOutputPath ?: run {
        // Without a defined path, a random UUID file name under Configuration.PROJECT_DIR is used,
        // so repeated picks don't overwrite each other.
        Configuration.PROJECT_DIR + "/" + UUID.randomUUID() + ".jpeg"
    }

    compressImage(context, selectedImage.toString(), outputImagePath, requiredSize)
    return outputImagePath
}

/**
 * Takes the image URI string directly and skips the intent resolution done by
 * getCompressedImageFromResult.
 */
fun getCompressedImageFromResultEditProfile(context: Context,
                                 selectedImage: String,
                                 definedOutputPath: String?,
                                 requiredSize: Point?) : String {
    val outputImagePath = definedOutputPath ?: run {
        Configuration.PROJECT_DIR + "/" + UUID.randomUUID() + ".jpeg"
    }
    compressImage(context, selectedImage, outputImagePath, requiredSize)
    return outputImagePath
}
