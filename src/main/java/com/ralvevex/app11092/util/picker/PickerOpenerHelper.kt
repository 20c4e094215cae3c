/*
 * Every open call runs a chain of permission requests whose final grant starts a picker activity
 * under one of the request codes 20 to 24. The fragment passes the result back through
 * onActivityResult, which turns it into a uri for the image or video listener. Only two pieces of
 * state span these steps: the pending permission helper, which receives forwarded permission
 * results, and cameraFileUri, the file the camera was told to write. After recreation, call
 * restoreState before the result is forwarded, or a camera result loses its file.
 */
package com.ralvevex.app11092.util.picker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.ralvevex.app11092.Configuration
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.VideoTrimmerActivity
import com.ralvevex.app11092.util.permission.OnPermissionGrantedListener
import java.io.File

/**
 * Opens the camera or the gallery for a photo or a video, after asking for the permissions they
 * need, and hands the result to the image or video listener as a file URI: photos are compressed
 * first, gallery videos go through the trimmer. The fragment must forward its permission and
 * activity results, and its saved state (the pending camera file).
 */
class PickerOpenerHelper {

    private var imageListener: ResourceUriListener? = null
    private var videoListener: ResourceUriListener? = null
    private var pendingPermissionHelper: AbstractPermissionHelper? = null
    private var cameraFileUri: Uri? = null

    fun addImagePicker(listener: ResourceUriListener) = apply { imageListener = listener }

    fun addVideoPicker(listener: ResourceUriListener) = apply { videoListener = listener }

    /**
     * The camera writes through the uri that cameraOutputUri builds from the file, while the plain
     * file uri is kept for reading the result. cameraFileUri changes only when a photo intent
     * exists, so a null intent starts nothing and keeps the previous value.
     */
    fun openPhotoCamera(fragment: Fragment) = withCameraAndStorage(fragment) {
        val fileUri = newCameraFileUri("IMG_", ".jpeg")
        val context = fragment.requireContext()
        getTakePhotoPickerIntent(context, cameraOutputUri(context, File(fileUri.path!!)))?.let {
            cameraFileUri = fileUri
            fragment.startActivityForResult(it, REQUEST_PHOTO_CAMERA)
        }
    }

    fun openGalleryPhotoPicker(fragment: Fragment) = withStorage(fragment) {
        getImageGalleryPickerIntent(fragment.requireContext())?.let {
            fragment.startActivityForResult(it, REQUEST_PHOTO_GALLERY)
        }
    }

    /**
     * Unlike the photo camera, cameraFileUri is set before launch with no check on the intent; the
     * duration limit extra is given in seconds.
     */
    fun openVideoCamera(fragment: Fragment) = withCameraAndStorage(fragment) {
        val fileUri = newCameraFileUri("VID_", ".mp4")
        cameraFileUri = fileUri
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri(fragment.requireContext(), File(fileUri.path!!)))
                .putExtra(MediaStore.EXTRA_DURATION_LIMIT, Configuration.UPLOAD_VIDEO_MAX_DURATION_SEC)
        fragment.startActivityForResult(intent, REQUEST_VIDEO_CAMERA)
    }

    fun openGalleryVideoPicker(fragment: Fragment) = withStorage(fragment) {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
        fragment.startActivityForResult(intent, REQUEST_VIDEO_GALLERY)
    }

    fun saveState(outState: Bundle) {
        outState.putParcelable(KEY_CAMERA_FILE_URI, cameraFileUri)
    }

    /**
     * A bundle without the key yields null, which overwrites any uri set earlier.
     */
    fun restoreState(savedState: Bundle) {
        cameraFileUri = savedState.getParcelable(KEY_CAMERA_FILE_URI)
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        // Only the most recent helper gets the result; a helper replaced by a later request never
        // hears back.
        pendingPermissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Results of other request codes, and cancelled pickers, are ignored.
     */
    fun onActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled camera returns here and leaves cameraFileUri as it was.
        if (resultCode != Activity.RESULT_OK) return
        val context = fragment.context ?: return
        when (requestCode) {
            REQUEST_PHOTO_CAMERA, REQUEST_PHOTO_GALLERY -> {
                // Only the camera passes its saved file; a gallery pick passes null, so the result
                // intent is the only source given.
                val cameraFile = if (requestCode == REQUEST_PHOTO_CAMERA) cameraFileUri else null
                val imagePath = getCompressedImageFromResult(context, data, cameraFile, null, null)
                imageListener?.onUriReceived(Uri.fromFile(File(imagePath)))
            }
            // The camera keeps to the length limit, so its video needs no trimming.
            REQUEST_VIDEO_CAMERA -> (cameraFileUri?.takeIf { File(it.path ?: "").exists() } ?: data?.data)
                    ?.let { videoListener?.onUriReceived(it) }
            // Gallery videos go to the trimmer under REQUEST_VIDEO_TRIM, whose result comes back
            // through this method and reaches the listener in the branch below.
            REQUEST_VIDEO_GALLERY -> data?.data?.let {
                VideoTrimmerActivity.startForResult(fragment, REQUEST_VIDEO_TRIM, it)
            }
            REQUEST_VIDEO_TRIM -> data?.data?.let { videoListener?.onUriReceived(it) }
        }
    }

    /**
     * Names are prefix, current milliseconds and extension: "VID_" + 123456 + ".mp4" gives
     * VID_123456.mp4. mkdirs returns false when the folder already exists, and that result is not
     * checked.
     */
    private fun newCameraFileUri(prefix: String, extension: String): Uri {
        val folder = File(Configuration.PROJECT_CAMERA_DIR)
        folder.mkdirs()
        return Uri.fromFile(File(folder, prefix + System.currentTimeMillis() + extension))
    }

    private fun withStorage(fragment: Fragment, action: () -> Unit) =
            request(fragment, WriteStoragePermissionHelper(), R.string.PERMISSION_STORAGE, action)

    /**
     * Storage is asked for only after the camera is granted, so a camera denial never reaches the
     * storage prompt or the action.
     */
    private fun withCameraAndStorage(fragment: Fragment, action: () -> Unit) =
            request(fragment, CameraPermissionHelper(), R.string.PERMISSION_CAMERA) { withStorage(fragment, action) }

    /**
     * The helper stays pending until the next request replaces it; it ignores results once it has
     * had its own.
     */
    private fun request(fragment: Fragment, helper: AbstractPermissionHelper, deniedMessageId: Int, action: () -> Unit) {
        // Set before asking, so that results forwarded by onRequestPermissionsResult reach this
        // helper; inside withCameraAndStorage, the storage request then replaces the camera
        // helper.
        pendingPermissionHelper = helper
        helper.requestPermission(fragment, object : OnPermissionGrantedListener {
            override fun onPermissionGranted() = action()
        }, deniedMessageId)
    }

    companion object {
        /**
         * These codes must not collide with others routed through the same fragment;
         * ChatBottomPicker uses 30 to 32 and sends every code outside that range here.
         */
        private const val REQUEST_PHOTO_CAMERA = 20
        private const val REQUEST_PHOTO_GALLERY = 21
        private const val REQUEST_VIDEO_CAMERA = 22
        private const val REQUEST_VIDEO_GALLERY = 23
        private const val REQUEST_VIDEO_TRIM = 24
        private const val KEY_CAMERA_FILE_URI = "picker_camera_file_uri"
    }
}
