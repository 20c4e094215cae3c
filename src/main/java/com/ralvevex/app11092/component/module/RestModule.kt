/*
 * Builds the app's singleton networking stack for dependency injection. The disk cache and the
 * Gson instance feed the OkHttp client, and that one client backs both Retrofit and Picasso. The
 * client's interceptors add auth, app id and version headers only to requests whose URL contains
 * the configured API base URL. They also report 401 responses over the default EventBus. The
 * ImageDownloader implementation wraps Picasso so callers can load images by name, file or URL
 * into views or drawables.
 */
package com.ralvevex.app11092.component.module

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.ralvevex.app11092.AppIdStorage
import com.ralvevex.app11092.Configuration
import com.ralvevex.app11092.component.AccountManager
import com.ralvevex.app11092.component.network.ImageDownloader
import com.ralvevex.app11092.model.eventbus.UnauthorizedReceivedEvent
import com.ralvevex.app11092.util.gson.LocalDateTimeSerializer
import com.ralvevex.app11092.util.gson.LocalTimeSerializer
import com.ralvevex.app11092.util.imageUrl
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jakewharton.picasso.OkHttp3Downloader
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import dagger.Module
import dagger.Provides
import java.io.File
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

private const val AUTH_HEADER_NAME = "Authorization"
private const val AUTH_PREFIX = "bearer "
private const val APP_ID_HEADER_NAME = "appId"
private const val VERSION_HEADER_NAME = "appVersion"

@Module
class RestModule {

    @Provides
    @Singleton
    internal fun provideOkHttpCache(application: Application): Cache {
        // 10 * 1024 * 1024 = 10,485,760 bytes, kept under the app's cacheDir, which Android may
        // clear when storage runs low.
        val cacheSize = 10 * 1024 * 1024 // 10 MiB
        return Cache(application.cacheDir, cacheSize.toLong())
    }

    @Provides
    @Singleton
    internal fun provideGson(): Gson {
        val builder = GsonBuilder()
        // Gson has no built-in handling for Joda types, so these adapters decide how LocalDateTime
        // and LocalTime appear in JSON.
        builder.registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeSerializer())
        builder.registerTypeAdapter(LocalTime::class.java, LocalTimeSerializer())
        // Maps Kotlin field names to snake_case in both directions, so a field createdAt reads and
        // writes the JSON key created_at.
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        return builder.create()
    }

    @Provides
    @Singleton
    internal fun provideOkHttpClient(accountManager: AccountManager,
                                     appIdStorage: AppIdStorage,
                                     cache: Cache): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // Interceptors run in the order they are added, so this one sees each request first and
        // its request then passes through the version interceptor below; URLs outside the API pass
        // through untouched.
        builder.addInterceptor { chain ->
            if (chain.isGeekApsApiCall()) {
                val requestBuilder = chain.request().newBuilder()
                // The Authorization header is added only while a stored token exists; without one
                // the request still goes out with the app id header.
                if (accountManager.isTokenExist()) {
                    Timber.d("from account")
                    requestBuilder.addHeader(AUTH_HEADER_NAME, AUTH_PREFIX + " " + accountManager.restoreAccessToken())
                }
                requestBuilder.addHeader(APP_ID_HEADER_NAME, appIdStorage.getAppId().toString())
                val request = requestBuilder.build()
                val response = chain.proceed(request)
                // A 401 is not swallowed: the event is posted and the same response is still
                // returned, so both EventBus subscribers and the caller see the failure.
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    Timber.d("Unauthorized request: ${request.url()}")
                    EventBus.getDefault().post(UnauthorizedReceivedEvent())
                }
                response
            } else {
                chain.proceed(chain.request())
            }
        }
        builder.addInterceptor { chain ->
            if (chain.isGeekApsApiCall()) {
                val requestBuilder = chain.request().newBuilder()
                requestBuilder.addHeader(VERSION_HEADER_NAME, "2.1.3")
                chain.proceed(requestBuilder.build())
            } else {
                chain.proceed(chain.request())
            }
        }
        // Connect, read and write each time out after 60 seconds.
        builder.connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS)
        // The cache applies to every request made through this client, including Picasso image
        // loads, since providePicasso reuses it.
        return builder.cache(cache).build()
    }

    /**
     * Matches by substring, so any URL that contains the base URL string counts as an API call;
     * the result is logged for every request that reaches either interceptor.
     */
    private fun Interceptor.Chain.isGeekApsApiCall(): Boolean {
        val url = this.request().url().toString()
        val isGeekApsApiCall = url.contains(Configuration.apiBaseUrl())
        Timber.d("isGeekApsApiCall = $isGeekApsApiCall")
        return isGeekApsApiCall
    }

    @Provides
    @Singleton
    internal fun provideRetrofit(gson: Gson, okHttpClient: OkHttpClient): Retrofit {
        // Relative paths in the API interfaces resolve against apiBaseUrl, and the coroutine
        // adapter lets them return Deferred results.
        return Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .baseUrl(Configuration.apiBaseUrl())
                .client(okHttpClient)
                .build()
    }

    @Provides
    @Singleton
    internal fun providePicasso(context: Context, okHttpClient: OkHttpClient): Picasso {
        // Reusing the OkHttpClient gives image downloads the same timeouts and cache, and the API
        // headers when an image URL contains the base URL.
        return Picasso.Builder(context).downloader(OkHttp3Downloader(okHttpClient)).build()
    }

    @Provides
    @Singleton
    internal fun provideImageDownloader(picasso: Picasso): ImageDownloader {
        return object : ImageDownloader {
            override fun downloadArtyGeekImage(localImage: File, placeholderId: Int, target: ImageView) {
                picasso.load(localImage).placeholder(placeholderId).into(target)
            }

            override fun downloadSimpleImage(simpleImageUrl: String?, placeholderId: Int, target: ImageView) {
                picasso.load(simpleImageUrl).placeholder(placeholderId).into(target)
            }

            /**
             * The placeholder is applied when given and otherwise explicitly disabled, and the
             * error image is optional; with a listener the load reports true or false, and without
             * one it loads plainly.
             */
            override fun downloadArtyGeekImage(target: ImageView, imageName: String?, @DrawableRes placeholderId: Int?,
                                               @DrawableRes errorResId: Int?, onLoadFinishedListener: ((success: Boolean) -> Unit)?) {
                // A null name is replaced with a single-space string before the URL is built.
                val requestCreator = picasso.load(imageUrl(imageName ?: " "))
                placeholderId?.let { requestCreator.placeholder(it) } ?: run { requestCreator.noPlaceholder() }
                errorResId?.let { requestCreator.error(it) }
                onLoadFinishedListener?.let {
                    requestCreator.into(target, object : Callback {
                        override fun onSuccess() = it(true)
                        override fun onError() = it(false)
                    })
                } ?: run { requestCreator.into(target) }
            }

            /**
             * Picasso keeps only a weak reference to a Target, so this set holds the anonymous
             * targets strongly until their load ends; each one removes itself on success or
             * failure.
             */
            private val drawableTargets = mutableSetOf<Target>()

            override fun downloadArtyGeekDrawable(imageName: String?, callback: (drawable: Drawable) -> Unit) {
                val drawableTarget = object: Target {

                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) { /* no op */ }
                    // On failure the target is only dropped, and the callback is never invoked, so
                    // callers get no signal.
                    override fun onBitmapFailed(errorDrawable: Drawable?) {
                        drawableTargets.remove(this)
                    }

                    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                        drawableTargets.remove(this)
                        callback(BitmapDrawable(bitmap))
                    }
                }
                drawableTargets.add(drawableTarget)
                picasso.load(imageUrl(imageName)).into(drawableTarget)

            }

            /**
             * fit() sizes the image to the view's measured bounds, so the load waits for layout;
             * centerCrop fills the view while the placeholder is shown unscaled, and noFade skips
             * the fade-in.
             */
            override fun downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(imageName: String?, @DrawableRes placeholderId: Int, target: ImageView) {
                picasso.load(imageUrl(imageName))
                        .placeholder(placeholderId)
                        .fit()
                        .centerCrop()
                        .noFade()
                        .into(target)
            }

            /**
             * resize followed by centerInside scales the image to fit within targetWidth by
             * targetHeight while keeping its aspect ratio.
             */
            override fun downloadResizedArtyGeekImage(imageName: String?, @DrawableRes placeholderId: Int,
                                            targetWidth: Int, targetHeight: Int, target: ImageView) {
                picasso.load(imageUrl(imageName))
                        .placeholder(placeholderId)
                        .resize(targetWidth, targetHeight)
                        .centerInside()
                        .into(target)
            }

            /**
             * fetch() downloads into the cache with no target, so a later load of the same name
             * can be served from the cache.
             */
            override fun prefetchArtyGeekImage(imageName: String?) {
                picasso.load(imageUrl(imageName)).fetch()
            }
        }
    }
}
