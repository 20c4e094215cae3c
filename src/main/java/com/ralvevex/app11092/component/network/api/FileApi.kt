/*
 * Declares Retrofit calls to download a file from any url and to upload one multipart part per
 * request to the image, sound, video or file endpoint. Each upload answers with a list of
 * UploadedFileModel.
 */
package com.ralvevex.app11092.component.network.api

import com.ralvevex.app11092.model.file.UploadedFileModel
import kotlinx.coroutines.Deferred
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface FileApi {

    @GET
    fun downloadFile(@Url fileUrl: String): Deferred<ResponseBody>

    @Multipart
    @POST("Upload")
    fun uploadImage(@Part file: MultipartBody.Part): Deferred<List<UploadedFileModel>>

    @Multipart
    @POST("Upload/Sound")
    fun uploadAudio(@Part file: MultipartBody.Part): Deferred<List<UploadedFileModel>>

    /**
     * The convert=true query is fixed in the route, so every video upload sends it.
     */
    @Multipart
    @POST("Upload/Video?convert=true")
    fun uploadVideo(@Part file: MultipartBody.Part): Deferred<List<UploadedFileModel>>

    @Multipart
    @POST("Upload/File")
    fun uploadFile(@Part file: MultipartBody.Part): Deferred<List<UploadedFileModel>>
}
