/*
 * Builds OkHttp clients from one base in three timeout profiles: short for good networks, default,
 * and long-read for downloads. Each profile gets an AddHeaderInterceptor carrying the user agent.
 * An API variant of each profile stacks a RequestInterceptor on top. The user agent comes from the
 * current user ID, read through a DmmAuthRepository taken from the Hilt entry point unless one is
 * supplied.
 */
package com.galratix.app.dmmbooks.di.provider

import android.content.Context
import com.galratix.app.books.common.libs.okhttp.ApiDevLoggingInterceptor
import com.galratix.app.books.di.RepositoryEntryPoint
import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.dmmbooks.domain.AddHeaderInterceptor
import com.galratix.app.dmmbooks.domain.DmmBooksApiConstants
import com.galratix.app.dmmbooks.domain.RequestInterceptor
import dagger.hilt.android.EntryPointAccessors
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * [OkHttpClient]を提供する
 */
class OkHttpClientProvider(
    private val context: Context,
    private val authRepository: DmmAuthRepository = EntryPointAccessors.fromApplication(
        context = context.applicationContext,
        entryPoint = RepositoryEntryPoint::class.java,
    ).dmmAuthRepository(),
) {
    private val devLogging: ApiDevLoggingInterceptor? = null

    /**
     * 接続が良好なネットワークを想定した[OkHttpClient]
     */
    val shortTimeoutClient: OkHttpClient

    /**
     * 通常の[OkHttpClient]
     */
    val defaultTimeoutClient: OkHttpClient

    /**
     * ダウンロード用のような時間のかかる処理の[OkHttpClient]
     */
    val longReadTimeoutClient: OkHttpClient

    /**
     * APIリクエスト用に定義した、接続が良好なネットワークを想定した[OkHttpClient]
     */
    val shortTimeoutApiRequestClient: OkHttpClient

    /**
     * APIリクエスト用に定義した、通常の[OkHttpClient]
     */
    val defaultTimeoutApiRequestClient: OkHttpClient

    /**
     * APIリクエスト用に定義した、ダウンロード用のような時間のかかる処理の[OkHttpClient]
     */
    val longReadTimeoutApiRequestClient: OkHttpClient

    /**
     * userAgent is a getter with no backing field, so reading it here before its declaration is
     * valid; it uses authRepository, which the constructor has already set. Each interceptor
     * receives the value as it stands at construction, while later reads of userAgent recompute
     * it.
     */
    init {
        // 基本となる[OkHttpClient]
        val baseClientBuilder = OkHttpClient().newBuilder()
        // Clients derived through newBuilder share this base client's connection pool and
        // dispatcher.
        val baseClient = baseClientBuilder.build()

        // 接続が良好なネットワークを想定した[OkHttpClient]を構築する
        // ネットワークが良好であるため、接続タイムアウトを2秒、読み込みタイムアウトを3秒に設定する
        shortTimeoutClient = baseClient.newBuilder()
            .connectTimeout(2000, TimeUnit.MILLISECONDS)
            .readTimeout(3000, TimeUnit.MILLISECONDS)
            .addInterceptor(AddHeaderInterceptor(userAgent))
            .build()

        // 通常の[OkHttpClient]を構築する。
        // 接続タイムアウトを5秒に設定する
        defaultTimeoutClient = baseClient.newBuilder()
            .connectTimeout(5000, TimeUnit.MILLISECONDS)
            .readTimeout(DmmBooksApiConstants.READ_TIMEOUT_DEFAULT, TimeUnit.MILLISECONDS)
            .addInterceptor(AddHeaderInterceptor(userAgent))
            .build()

        // ダウンロード用のような時間のかかる処理の[OkHttpClient]。
        // 読み込みタイムアウトを1時間にすることでレスポンスを最後まで受け取ることができる
        longReadTimeoutClient = baseClient.newBuilder()
            .connectTimeout(5000, TimeUnit.MILLISECONDS)
            .readTimeout(3600000, TimeUnit.MILLISECONDS)
            .addInterceptor(AddHeaderInterceptor(userAgent))
            .build()

        // APIリクエスト用に各種[OkHttpClient]を構築する
        shortTimeoutApiRequestClient = shortTimeoutClient.newBuilder()
            .addInterceptor(RequestInterceptor())
            .build()
        // newBuilder copies the parent's interceptors, so each API client runs
        // AddHeaderInterceptor first and RequestInterceptor after it.
        defaultTimeoutApiRequestClient = defaultTimeoutClient.newBuilder()
            .addInterceptor(RequestInterceptor())
            .build()
        longReadTimeoutApiRequestClient = longReadTimeoutClient.newBuilder()
            .addInterceptor(RequestInterceptor())
            .build()
    }

    /**
     * Starts with a space and falls back to an empty ID when getUserId returns null, e.g. ID 123
     * gives " OpenId/123" and null gives " OpenId/".
     */
    val userAgent: String
        get() = " OpenId/${authRepository.getUserId() ?: ""}"
}
