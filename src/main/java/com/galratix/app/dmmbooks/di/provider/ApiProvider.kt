/*
 * Builds every Retrofit service interface the app uses and exposes each as a property, so callers
 * get ready-made API objects from one place. Four converter-less Retrofit templates fix the host,
 * and each service derives a copy that adds Moshi converters and one of six OkHttp clients picked
 * for its host and timeout needs. All services are created eagerly while the constructor runs, in
 * declaration order. The constructor's default arguments pull the clients from an
 * OkHttpClientProvider and the Moshi instance from MoshiProvider, but a caller may pass its own.
 */
package com.galratix.app.dmmbooks.di.provider

import android.content.Context
import com.galratix.app.books.data.remote.AddBuyLaterApi
import com.galratix.app.books.data.remote.AddSeriesBuyLaterApi
import com.galratix.app.books.data.remote.AuthorSeriesItemsApi
import com.galratix.app.books.data.remote.CatalogItemDetailApi
import com.galratix.app.books.data.remote.FreeItemsApi
import com.galratix.app.books.data.remote.LoveculStateApi
import com.galratix.app.books.data.remote.NotPurchasedItemsApi
import com.galratix.app.books.data.remote.RankingItemsApi
import com.galratix.app.books.data.remote.RecommendItemsApi
import com.galratix.app.books.data.remote.RelatedCatalogItemsApi
import com.galratix.app.books.data.remote.RemoveBuyLaterApi
import com.galratix.app.books.data.remote.SearchCatalogItemsApi
import com.galratix.app.books.data.remote.SeriesCatalogItemsApi
import com.galratix.app.dmmbooks.domain.DmmBooksApiConstants
import com.galratix.app.dmmbooks.domain.api.BookDetaiListApi
import com.galratix.app.dmmbooks.domain.api.BookSeriesListApi
import com.galratix.app.dmmbooks.domain.api.BookmarkApi
import com.galratix.app.dmmbooks.domain.api.BrowserViewerApi
import com.galratix.app.dmmbooks.domain.api.CSAMCheckApi
import com.galratix.app.dmmbooks.domain.api.CSAMCountryApi
import com.galratix.app.dmmbooks.domain.api.DownloadAuthApi
import com.galratix.app.dmmbooks.domain.api.DrmApi
import com.galratix.app.dmmbooks.domain.api.FreeBookApi
import com.galratix.app.dmmbooks.domain.api.MarkerApi
import com.galratix.app.dmmbooks.domain.api.NoticeInfoApi
import com.galratix.app.dmmbooks.domain.api.SessionApi
import com.galratix.app.dmmbooks.domain.api.VersionApi
import com.galratix.app.dmmbooks.json.MoshiStringConverterFactory
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Default arguments are evaluated left to right, which is why the client parameters can default to
 * properties of okHttpClientProvider declared just before them. Passing an explicit client
 * overrides only that one client, and the provider is still created. The clients come in two sets:
 * the ApiRequest clients are used with the general and notice hosts, and the plain clients with
 * the book API host.
 */
class ApiProvider(
    val context: Context,
    /**
     * OkHttpのファクトリークラス
     */
    private val okHttpClientProvider: OkHttpClientProvider = OkHttpClientProvider(context),

    /**
     * タイムアウト時間が短めのbooks以外のHttpClient
     */
    val shortTimeoutOkHttpClient: OkHttpClient = okHttpClientProvider.shortTimeoutApiRequestClient,

    /**
     * タイムアウト時間がデフォルトのbooks以外のHttpClient
     */
    val defaultTimeoutOkHttpClient: OkHttpClient = okHttpClientProvider.defaultTimeoutApiRequestClient,

    /**
     * タイムアウト時間が長めのbooks以外のHttpClient
     */
    val longReadTimeoutOkHttpClient: OkHttpClient = okHttpClientProvider.longReadTimeoutApiRequestClient,

    /**
     * タイムアウト時間が短めのbooks用のHttpClient。
     */
    val shortTimeoutBookApiOkHttpClient: OkHttpClient = okHttpClientProvider.shortTimeoutClient,

    /**
     * タイムアウト時間がデフォルトのbooks用のHttpClient。
     */
    val defaultTimeoutBookApiOkHttpClient: OkHttpClient = okHttpClientProvider.defaultTimeoutClient,

    /**
     * タイムアウト時間が長めのbooks用のHttpClient。
     */
    val longReadTimeoutBookApiOkHttpClient: OkHttpClient = okHttpClientProvider.longReadTimeoutClient,

    moshi: Moshi = MoshiProvider.moshi,
) {

    /**
     * These templates carry only a base URL, with no converter and no client, and they are never
     * used to create a service directly. Because properties initialize in declaration order, they
     * must stay above every property that calls newBuilder on them, or that property would read a
     * null template during construction.
     */
    private val baseRetrofit = Retrofit.Builder()
        .baseUrl(DmmBooksApiConstants.bookBaseUrl)
        .build()

    private val baseWwwRetrofit = Retrofit.Builder()
        .baseUrl("https://www.store.example/")
        .build()

    private val bookApiRetrofit = Retrofit.Builder()
        .baseUrl(DmmBooksApiConstants.bookApiBaseUrl)
        .build()

    private val noticeInfoApiRetrofit = Retrofit.Builder()
        .baseUrl(DmmBooksApiConstants.noticeInfoApiBaseUrl)
        .build()

    /**
     * HTTPリクエストのタイムアウトが短い通信用Retrofit（Moshi）。
     */
    private val shortTimeoutMoshiRetrofit = baseRetrofit.buildMoshiRetrofit(
        client = shortTimeoutOkHttpClient,
        moshi = moshi,
    )

    /**
     * HTTPリクエストのタイムアウトが短い通信用Retrofit（Gson）。
     */
    private val shortTimeoutGsonRetrofit = baseRetrofit.buildGsonRetrofit(
        client = shortTimeoutOkHttpClient,
    )

    /**
     * HTTPリクエストのタイムアウトが標準時間の通信用Retrofit（Moshi）。
     */
    private val defaultTimeoutMoshiRetrofit = baseRetrofit.buildMoshiRetrofit(
        client = defaultTimeoutOkHttpClient,
        moshi = moshi,
    )

    /**
     * freeBookApi, bookmarkApi and the two CSAM services pair the book API host with the
     * short-timeout books client, unlike most book API services, which use the default-timeout
     * books client.
     */
    val freeBookApi: FreeBookApi = bookApiRetrofit.buildMoshiRetrofit(
        client = shortTimeoutBookApiOkHttpClient,
        moshi = moshi,
    ).create(FreeBookApi::class.java)

    val bookmarkApi: BookmarkApi = bookApiRetrofit.buildMoshiRetrofit(
        client = shortTimeoutBookApiOkHttpClient,
        moshi = moshi,
    ).create(BookmarkApi::class.java)

    /**
     * Unlike the other two buy-later services, this one goes to bookBaseUrl with the non-books
     * default client, because it reuses defaultTimeoutMoshiRetrofit.
     */
    internal val addBuyLaterApi: AddBuyLaterApi =
        defaultTimeoutMoshiRetrofit.create(AddBuyLaterApi::class.java)

    /**
     * Every buildMoshiRetrofit call returns a separate Retrofit instance, even when two services
     * share the same host and client.
     */
    internal val addSeriesBuyLaterApi: AddSeriesBuyLaterApi = bookApiRetrofit.buildMoshiRetrofit(
        client = defaultTimeoutBookApiOkHttpClient,
        moshi = moshi,
    ).create(AddSeriesBuyLaterApi::class.java)

    internal val removeBuyLaterApi: RemoveBuyLaterApi = bookApiRetrofit.buildMoshiRetrofit(
        client = defaultTimeoutBookApiOkHttpClient,
        moshi = moshi,
    ).create(RemoveBuyLaterApi::class.java)

    /**
     * Shares shortTimeoutMoshiRetrofit, so it targets bookBaseUrl with the non-books short-timeout
     * client.
     */
    val markerApi: MarkerApi = shortTimeoutMoshiRetrofit.create(
        MarkerApi::class.java
    )

    val bookSeriesListApi: BookSeriesListApi = bookApiRetrofit.buildMoshiRetrofit(
        client = defaultTimeoutBookApiOkHttpClient,
        moshi = moshi,
    ).create(BookSeriesListApi::class.java)

    /**
     * This is the only service on a long-read-timeout client, so it can tolerate slow, large
     * responses from the book API host.
     */
    val bookDetailListApi: BookDetaiListApi = bookApiRetrofit.buildMoshiRetrofit(
        client = longReadTimeoutBookApiOkHttpClient,
        moshi = moshi,
    ).create(BookDetaiListApi::class.java)

    val versionApi: VersionApi = bookApiRetrofit.buildMoshiRetrofit(
        client = defaultTimeoutBookApiOkHttpClient,
        moshi = moshi,
    ).create(VersionApi::class.java)

    val downloadAuthApi: DownloadAuthApi = bookApiRetrofit.buildMoshiRetrofit(
        client = defaultTimeoutBookApiOkHttpClient,
        moshi = moshi,
    ).create(DownloadAuthApi::class.java)

    val browserViewerApi: BrowserViewerApi = bookApiRetrofit.buildMoshiRetrofit(
        client = defaultTimeoutBookApiOkHttpClient,
        moshi = moshi,
    ).create(BrowserViewerApi::class.java)

    val csamCountryApi: CSAMCountryApi = bookApiRetrofit.buildMoshiRetrofit(
        client = shortTimeoutBookApiOkHttpClient,
        moshi = moshi,
    ).create(CSAMCountryApi::class.java)

    val csamCheckApi: CSAMCheckApi = bookApiRetrofit.buildMoshiRetrofit(
        client = shortTimeoutBookApiOkHttpClient,
        moshi = moshi,
    ).create(CSAMCheckApi::class.java)

    /**
     * This has the same host, client and converters as defaultTimeoutMoshiRetrofit, but it builds
     * its own instance instead of sharing that one.
     */
    val sessionApi: SessionApi = baseRetrofit.buildMoshiRetrofit(
        client = defaultTimeoutOkHttpClient,
        moshi = moshi,
    ).create(SessionApi::class.java)

    val drmApi: DrmApi = bookApiRetrofit.buildMoshiRetrofit(
        client = defaultTimeoutBookApiOkHttpClient,
        moshi = moshi,
    ).create(DrmApi::class.java)

    /**
     * The notice host is served through the non-books default client, not one of the books
     * clients.
     */
    val noticeInfoApi: NoticeInfoApi = noticeInfoApiRetrofit.buildMoshiRetrofit(
        client = defaultTimeoutOkHttpClient,
        moshi = moshi,
    ).create(NoticeInfoApi::class.java)

    val loveculStateApi: LoveculStateApi = bookApiRetrofit.buildMoshiRetrofit(
        client = defaultTimeoutBookApiOkHttpClient,
        moshi = moshi,
    ).create(LoveculStateApi::class.java)

    val notPurchasedItemsApi: NotPurchasedItemsApi = bookApiRetrofit.buildMoshiRetrofit(
        client = defaultTimeoutBookApiOkHttpClient,
        moshi = moshi,
    ).create(NotPurchasedItemsApi::class.java)

    val recommendItemsApi: RecommendItemsApi = bookApiRetrofit.buildMoshiRetrofit(
        client = defaultTimeoutBookApiOkHttpClient,
        moshi = moshi,
    ).create(RecommendItemsApi::class.java)

    val freeItemsApi: FreeItemsApi = bookApiRetrofit.buildMoshiRetrofit(
        client = defaultTimeoutBookApiOkHttpClient,
        moshi = moshi,
    ).create(FreeItemsApi::class.java)

    val rankingItemsApi: RankingItemsApi = bookApiRetrofit.buildMoshiRetrofit(
        client = defaultTimeoutBookApiOkHttpClient,
        moshi = moshi,
    ).create(RankingItemsApi::class.java)

    internal val catalogItemDetailApi: CatalogItemDetailApi = bookApiRetrofit.buildMoshiRetrofit(
        client = defaultTimeoutBookApiOkHttpClient,
        moshi = moshi,
    ).create(CatalogItemDetailApi::class.java)

    internal val seriesCatalogItemsApi: SeriesCatalogItemsApi = bookApiRetrofit.buildMoshiRetrofit(
        client = defaultTimeoutBookApiOkHttpClient,
        moshi = moshi,
    ).create(SeriesCatalogItemsApi::class.java)

    val authorSeriesItemsApi: AuthorSeriesItemsApi = bookApiRetrofit.buildMoshiRetrofit(
        client = defaultTimeoutBookApiOkHttpClient,
        moshi = moshi,
    ).create(AuthorSeriesItemsApi::class.java)

    val relatedCatalogItemsApi: RelatedCatalogItemsApi = bookApiRetrofit.buildMoshiRetrofit(
        client = defaultTimeoutBookApiOkHttpClient,
        moshi = moshi,
    ).create(RelatedCatalogItemsApi::class.java)

    internal val searchCatalogItemsApi: SearchCatalogItemsApi = bookApiRetrofit.buildMoshiRetrofit(
        client = defaultTimeoutBookApiOkHttpClient,
        moshi = moshi,
    ).create(SearchCatalogItemsApi::class.java)

    /**
     * Derives a Retrofit that parses bodies with a default-configured Gson, not the injected
     * Moshi, so any Moshi adapters registered in MoshiProvider do not apply to services built from
     * it.
     */
    private fun Retrofit.buildGsonRetrofit(
        client: OkHttpClient,
    ): Retrofit {
        // newBuilder copies the template's base URL, so the copy keeps its host while gaining a
        // converter and client. The template itself stays unchanged.
        return this.newBuilder()
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
    }

    /**
     * This is the common path for nearly every service here: copy a host template, attach the
     * shared Moshi instance twice through two factories, then bind the chosen client.
     */
    private fun Retrofit.buildMoshiRetrofit(
        client: OkHttpClient,
        moshi: Moshi,
    ): Retrofit {
        // Retrofit asks converter factories in the order they were added and uses the first that
        // returns a converter. MoshiConverterFactory supplies only body converters, so string
        // conversions for annotated parameters fall through to MoshiStringConverterFactory.
        // Swapping the two lines could let the second factory claim body conversions too.
        return this.newBuilder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addConverterFactory(MoshiStringConverterFactory.create(moshi))
            .client(client)
            .build()
    }
}
