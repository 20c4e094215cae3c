/*
 * Uploads local files as multipart parts and downloads stored media by name through FileApi. Each
 * upload turns the Uri into a form-data part named for its media kind and passes the request to
 * runAsync with the shared tokenErrorHandler. Each download maps a name to a URL with imageUrl,
 * videoUrl or fileUrl and returns the Job from runAsync, so the caller can cancel it.
 */
package com.ralvevex.app11092.component.network.repository

import android.net.Uri
import com.ralvevex.app11092.component.network.TokenErrorHandler
import com.ralvevex.app11092.component.network.api.FileApi
import com.ralvevex.app11092.model.file.UploadedFileModel
import com.ralvevex.app11092.util.extension.runAsync
import com.ralvevex.app11092.util.fileUrl
import com.ralvevex.app11092.util.imageUrl
import com.ralvevex.app11092.util.videoUrl
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

class FileRepository(private val fileApi: FileApi,
                     private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * The file is read from fileUri.path, so the Uri must name a path on the local filesystem. The
     * media type is always multipart/form-data, whatever the file holds. For example, a path of
     * /sdcard/a.jpg with name picture gives a part named picture with filename a.jpg.
     */
    private fun createMultipartBody(fileUri: Uri, formDataName: String): MultipartBody.Part {
        val file = File(fileUri.path)
        val body = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        return MultipartBody.Part.createFormData(formDataName, file.name, body)
    }

    fun uploadImage(imageFile: Uri, coroutineContext: CoroutineContext,
                            onSuccess: (List<UploadedFileModel>) -> Unit,
                            onFailed: APIErrorHandler) {
        // Besides the endpoint, the form field name is the only thing that differs between the
        // four upload methods: picture here, then video, audio and file.
        val part = createMultipartBody(imageFile, "picture")
        runAsync(fileApi.uploadImage(part), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun uploadVideo(videoFile: Uri, coroutineContext: CoroutineContext,
                    onSuccess: (List<UploadedFileModel>) -> Unit,
                    onFailed: APIErrorHandler) {
        val part = createMultipartBody(videoFile, "video")
        runAsync(fileApi.uploadVideo(part), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun uploadAudio(audioFile: Uri, coroutineContext: CoroutineContext,
                    onSuccess: (List<UploadedFileModel>) -> Unit,
                    onFailed: APIErrorHandler) {
        val part = createMultipartBody(audioFile, "audio")
        runAsync(fileApi.uploadAudio(part), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun uploadFile(file: Uri, coroutineContext: CoroutineContext,
                   onSuccess: (List<UploadedFileModel>) -> Unit,
                   onFailed: APIErrorHandler) {
        val part = createMultipartBody(file, "file")
        runAsync(fileApi.uploadFile(part), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun downloadImage(imageName: String, coroutineContext: CoroutineContext,
                      onSuccess: (ResponseBody) -> Unit,
                      onFailed: APIErrorHandler): Job {
        // The !! makes a null from imageUrl throw at once, before any request or Job exists;
        // downloadVideo and downloadFile behave the same way with their own URL helpers.
        return runAsync(fileApi.downloadFile(imageUrl(imageName)!!), coroutineContext, onSuccess,
                onFailed, tokenErrorHandler)
    }

    fun downloadVideo(videoName: String, coroutineContext: CoroutineContext,
                      onSuccess: (ResponseBody) -> Unit,
                      onFailed: APIErrorHandler): Job {
        return runAsync(fileApi.downloadFile(videoUrl(videoName)!!), coroutineContext, onSuccess,
                onFailed, tokenErrorHandler)
    }

    fun downloadFile(fileName: String, coroutineContext: CoroutineContext,
                     onSuccess: (ResponseBody) -> Unit,
                     onFailed: APIErrorHandler): Job {
        return runAsync(fileApi.downloadFile(fileUrl(fileName)!!), coroutineContext, onSuccess,
                onFailed, tokenErrorHandler)
    }
}
