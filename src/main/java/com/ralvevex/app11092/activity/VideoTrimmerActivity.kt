/*
 * Lets the user trim a video with K4LVideoTrimmer and returns the trimmed file's URI as the result
 * intent's data. startForResult resolves the incoming URI to a file path with FileUtils.getPath
 * and passes that path as an extra. The activity registers itself as the trimmer's listener, so
 * the library ends the screen through getResult or cancelAction.
 */
package com.ralvevex.app11092.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.ralvevex.app11092.Configuration
import com.ralvevex.app11092.R
import com.ralvevex.app11092.activity.base.BaseActivity

import life.knowledge4.videotrimmer.K4LVideoTrimmer
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener
import life.knowledge4.videotrimmer.utils.FileUtils

import timber.log.Timber

class VideoTrimmerActivity : BaseActivity(), OnTrimVideoListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_trimmer)

        // A missing extra, such as a null path from FileUtils.getPath, becomes an empty string,
        // which parses to an empty Uri.
        val path = intent.getStringExtra(VIDEO_PATH_EXTRA) ?: ""
        Timber.d("onCreate, path $path")

        val trimmer = findViewById<K4LVideoTrimmer>(R.id.videoTrimmer).apply {
            setMaxDuration(15)
            setOnTrimVideoListener(this@VideoTrimmerActivity)
            // Trimmed output is written under Configuration.PROJECT_VIDEO_DIR, and its URI comes
            // back through getResult.
            setDestinationPath(Configuration.PROJECT_VIDEO_DIR)
            setVideoURI(Uri.parse(path))
        }
    }

    override fun onTrimStarted() {
        //do nothing
    }

    /**
     * Errors are ignored: no result is set and the activity stays open.
     */
    override fun onError(message: String) {

    }

    override fun getResult(uri: Uri) {
        Timber.d("getResult(uri = [$uri])")
        Intent().apply {
            data = uri
        }.let { setResult(Activity.RESULT_OK, it) }
        finish()
    }

    override fun cancelAction() {
        Timber.d("cancelAction()")
        // Releases the trimmer before finishing with RESULT_CANCELED.
        findViewById<K4LVideoTrimmer>(R.id.videoTrimmer).destroy()
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    companion object {
        private const val VIDEO_PATH_EXTRA = "VIDEO_PATH_EXTRA"

        fun startForResult(fragment: Fragment,
            requestCode: Int, videoUri: Uri) {
            val context = fragment.context
            val intent = Intent(context, VideoTrimmerActivity::class.java).apply {
                putExtra(VIDEO_PATH_EXTRA, FileUtils.getPath(context, videoUri))
            }
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
