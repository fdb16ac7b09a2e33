/*
 * Holds two lazily built Retrofit clients that share one OkHttp client with 15-minute timeouts and
 * a logging interceptor. One uses the stored login site URL and the other the stored
 * graphResourceUrl. Each access to service or office365Service builds a fresh interface proxy from
 * the cached Retrofit. The main client is created on first use, so the site URL must be stored
 * before then. changeApiBaseUrl replaces that client outright.
 */
package com.pelronix.carambola.apiUtils

import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.webservice.TKWebserviceInterface

import android.os.Handler
import android.os.Looper

import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object TKApiClient {
    //Office 365 client
    private var retrofitOffice365: Retrofit? = null

    /**
     * Read once when the object initialises, so later changes to the preference do not reach it.
     */
    var graphResourceUrl: String = TKPrefs.getString("graphResourceUrl", "https://graph.microsoft.com/v1.0/")
        private set

    /**
     * It keeps the library's default level, which logs nothing until a level is set.
     */
    private val mInterceptor = HttpLoggingInterceptor()

    // Callbacks run on the main thread, as Retrofit does on Android; under Robolectric its JVM
    // default would run them on OkHttp's threads.
    private val mMainThreadExecutor = Executor { Handler(Looper.getMainLooper()).post(it) }

    private var retrofit: Retrofit? = null


    /**
     * The JvmName keeps the generated getter from clashing with the explicit getService function
     * below; office365Service uses the same approach.
     */
    @get:JvmName("serviceProxy")
    val service: TKWebserviceInterface
        get() = client.create(TKWebserviceInterface::class.java)

    // Callers written against the Java-style accessor.
    fun getService(): TKWebserviceInterface = service

    @get:JvmName("office365ServiceProxy")
    val office365Service: TKWebserviceInterface
        get() = office365.create(TKWebserviceInterface::class.java)

    fun getOffice365Service(): TKWebserviceInterface = office365Service

    private val okHttpClient = OkHttpClient().newBuilder().connectTimeout(15,TimeUnit.MINUTES).readTimeout(15,TimeUnit.MINUTES)
        .writeTimeout(15,TimeUnit.MINUTES).addInterceptor(mInterceptor).build()



    private val client: Retrofit
        get() {
            if (retrofit == null) {
                // Throws if the stored URL is null; Retrofit also rejects a base URL that is
                // malformed or whose path does not end in "/".
                retrofit = Retrofit.Builder().baseUrl(TKPrefs.getString("login_siteURL", "")!!)
                    .client(okHttpClient)
                    .callbackExecutor(mMainThreadExecutor)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }
            return retrofit!!
        }

    private val office365: Retrofit
        get() {
            if (retrofitOffice365 == null) {
                retrofitOffice365 = Retrofit.Builder().baseUrl(graphResourceUrl)
                    .client(okHttpClient)
                    .callbackExecutor(mMainThreadExecutor)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }
            return retrofitOffice365!!
        }



    /**
     * Takes effect on the next service access, because service builds its proxy from client each
     * time; proxies obtained earlier keep the old base URL, and the graph client is unaffected.
     */
    fun changeApiBaseUrl(newApiBaseUrl: String) {
        retrofit = Retrofit.Builder()
            .baseUrl(newApiBaseUrl).client(okHttpClient)
            .callbackExecutor(mMainThreadExecutor)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
