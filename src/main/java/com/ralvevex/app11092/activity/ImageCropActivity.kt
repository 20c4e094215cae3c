/*
 * Crops an image given by URI and returns both the original URI and a file URI of the cropped JPEG
 * to the calling fragment. startForResult passes the source URI as a string extra, and onCreate
 * loads it into the CropImageView and registers the completion listener. Tapping done starts an
 * asynchronous crop whose result reaches createResultIntentAndFinish, which saves the bitmap, sets
 * the result and finishes. The caller then reads both strings back through getResult.
 */
package com.ralvevex.app11092.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.base.BaseActivity
import com.theartofdev.edmodo.cropper.CropImageView

import java.io.File
import java.io.FileOutputStream

class ImageCropActivity : BaseActivity() {

    class Result(
        val originalImage: String,
        val croppedImage: String
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_crop)
        findViewById<View>(R.id.done).setOnClickListener{
            // The crop result is not returned here; it arrives later through the completion
            // listener set in initCropImageView.
            findViewById<CropImageView>(R.id.cropImageView).getCroppedImageAsync()
        }
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        initCropImageView()
    }

    private fun initCropImageView() {
        val imageUri = Uri.parse(intent.getStringExtra(EXTRA_IMAGE_URI))
        val cropView = findViewById<CropImageView>(R.id.cropImageView).apply { setImageUriAsync(imageUri) }
        cropView.setOnCropImageCompleteListener { _, cropResult -> createResultIntentAndFinish(cropResult) }
    }

    private fun createResultIntentAndFinish(cropResult: CropImageView.CropResult) {
        val bitmap = cropResult.bitmap
        // A crop without a bitmap finishes with RESULT_CANCELED and no extras, so callers must
        // check the result code before calling getResult.
        if (bitmap == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        val resultUri = Uri.fromFile(getFile(bitmap))

        val result = Intent()
        result.putExtra(EXTRA_CROPPED_IMAGE, resultUri.toString())
        result.putExtra(EXTRA_ORIGINAL_IMAGE, cropResult.originalUri.toString())

        setResult(RESULT_OK, result)
        finish()
    }

    private fun getFile(bitmap: Bitmap): File {
        // The file is named by the current millisecond and written at JPEG quality 100 into
        // cacheDir; nothing here deletes it after the activity finishes.
        File(cacheDir, "${System.currentTimeMillis()}.jpeg").let { file ->
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            }
            return file
        }
    }

    companion object {

        private const val EXTRA_IMAGE_URI = "EXTRA_IMAGE_URI"
        private const val EXTRA_CROPPED_IMAGE = "EXTRA_CROPPED_IMAGE"
        private const val EXTRA_ORIGINAL_IMAGE = "EXTRA_ORIGINAL_IMAGE"

        fun startForResult(fragment: Fragment, imageUri: Uri, requestCode: Int) {
            val intent = Intent(fragment.activity, ImageCropActivity::class.java)
            intent.putExtra(EXTRA_IMAGE_URI, imageUri.toString())
            fragment.startActivityForResult(intent, requestCode)
        }

        fun getResult(intent: Intent): Result {
            val croppedImage = intent.getStringExtra(EXTRA_CROPPED_IMAGE)
            val originalImage = intent.getStringExtra(EXTRA_ORIGINAL_IMAGE)
            // Throws NullPointerException when either extra is missing, as when the intent did not
            // come from a successful crop.
            return Result(originalImage!!, croppedImage!!)
        }
    }
}
