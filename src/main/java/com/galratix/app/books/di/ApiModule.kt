/*
 * Hilt module that supplies every API interface the app injects, from both the books.data.remote
 * and dmmbooks.domain.api packages. Each provider builds a fresh ApiProvider from the application
 * context and returns one of its properties. Because each provider is @Singleton in
 * SingletonComponent, Hilt calls it at most once and then reuses that instance for every
 * injection. Dagger binds by return type, so each API type may appear in only one provider here; a
 * second provider for the same type would be a duplicate binding.
 */
package com.galratix.app.books.di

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
import com.galratix.app.dmmbooks.di.provider.ApiProvider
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
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Installed in SingletonComponent, so the scoped instances below live as long as the application
 * component.
 */
@InstallIn(SingletonComponent::class)
@Module
object ApiModule {
    /**
     * A new ApiProvider is built for each provider method, so ApiProvider's constructor runs once
     * for each API that is actually requested, not once for the whole module.
     */
    @Singleton
    @Provides
    fun provideAuthorSeriesItemsApi(@ApplicationContext context: Context): AuthorSeriesItemsApi = ApiProvider(context).authorSeriesItemsApi

    /**
     * The return type is spelled BookDetaiListApi; injection sites must use that exact type name.
     */
    @Singleton
    @Provides
    fun provideBookDetailListApi(@ApplicationContext context: Context): BookDetaiListApi = ApiProvider(context).bookDetailListApi

    @Singleton
    @Provides
    fun provideBookSeriesListApi(@ApplicationContext context: Context): BookSeriesListApi = ApiProvider(context).bookSeriesListApi

    @Singleton
    @Provides
    fun provideBookmarkApi(@ApplicationContext context: Context): BookmarkApi = ApiProvider(context).bookmarkApi

    @Singleton
    @Provides
    fun provideBrowserViewerApi(@ApplicationContext context: Context): BrowserViewerApi = ApiProvider(context).browserViewerApi

    /**
     * Binds AddBuyLaterApi. Dagger matches on the return type, so the method name does not affect
     * injection.
     */
    @Singleton
    @Provides
    fun provideBuyLaterApi(@ApplicationContext context: Context): AddBuyLaterApi = ApiProvider(context).addBuyLaterApi

    @Singleton
    @Provides
    fun provideCSAMCheckApi(@ApplicationContext context: Context): CSAMCheckApi = ApiProvider(context).csamCheckApi

    @Singleton
    @Provides
    fun provideCSAMCountryApi(@ApplicationContext context: Context): CSAMCountryApi = ApiProvider(context).csamCountryApi

    /**
     * CatalogItemDetailApi comes from books.data.remote but is taken from the same ApiProvider as
     * the dmmbooks.domain.api types.
     */
    @Singleton
    @Provides
    fun provideCatalogItemDetailApi(@ApplicationContext context: Context): CatalogItemDetailApi = ApiProvider(context).catalogItemDetailApi

    @Singleton
    @Provides
    fun provideDownloadAuthApi(@ApplicationContext context: Context): DownloadAuthApi = ApiProvider(context).downloadAuthApi

    @Singleton
    @Provides
    fun provideDrmApi(@ApplicationContext context: Context): DrmApi = ApiProvider(context).drmApi

    @Singleton
    @Provides
    fun provideFreeBookApi(@ApplicationContext context: Context): FreeBookApi = ApiProvider(context).freeBookApi

    @Singleton
    @Provides
    fun provideFreeItemsApi(@ApplicationContext context: Context): FreeItemsApi = ApiProvider(context).freeItemsApi

    @Singleton
    @Provides
    fun provideLoveculStateApi(@ApplicationContext context: Context): LoveculStateApi = ApiProvider(context).loveculStateApi

    @Singleton
    @Provides
    fun provideMarkerApi(@ApplicationContext context: Context): MarkerApi = ApiProvider(context).markerApi

    @Singleton
    @Provides
    fun provideNotPurchasedItemsApi(@ApplicationContext context: Context): NotPurchasedItemsApi = ApiProvider(context).notPurchasedItemsApi

    @Singleton
    @Provides
    fun provideNoticeInfoApi(@ApplicationContext context: Context): NoticeInfoApi = ApiProvider(context).noticeInfoApi

    @Singleton
    @Provides
    fun provideRankingItemsApi(@ApplicationContext context: Context): RankingItemsApi = ApiProvider(context).rankingItemsApi

    @Singleton
    @Provides
    fun provideRecommendItemsApi(@ApplicationContext context: Context): RecommendItemsApi = ApiProvider(context).recommendItemsApi

    @Singleton
    @Provides
    fun provideRelatedCatalogItemsApi(@ApplicationContext context: Context): RelatedCatalogItemsApi = ApiProvider(context).relatedCatalogItemsApi

    /**
     * Binds RemoveBuyLaterApi; the method name differs from the type but only the return type
     * matters.
     */
    @Singleton
    @Provides
    fun provideRemoveLaterApi(@ApplicationContext context: Context): RemoveBuyLaterApi = ApiProvider(context).removeBuyLaterApi

    @Singleton
    @Provides
    fun provideSearchCatalogItemsApi(@ApplicationContext context: Context): SearchCatalogItemsApi = ApiProvider(context).searchCatalogItemsApi

    /**
     * Binds AddSeriesBuyLaterApi, which is a separate type from AddBuyLaterApi, so both bindings
     * can exist side by side.
     */
    @Singleton
    @Provides
    fun provideSeriesBuyLaterApi(@ApplicationContext context: Context): AddSeriesBuyLaterApi = ApiProvider(context).addSeriesBuyLaterApi

    @Singleton
    @Provides
    fun provideSeriesCatalogItemsApi(@ApplicationContext context: Context): SeriesCatalogItemsApi = ApiProvider(context).seriesCatalogItemsApi

    @Singleton
    @Provides
    fun provideSessionApi(@ApplicationContext context: Context): SessionApi = ApiProvider(context).sessionApi

    /**
     * This is the VersionApi that VersionRepositoryImpl receives through its constructor.
     */
    @Singleton
    @Provides
    fun provideVersionApi(@ApplicationContext context: Context): VersionApi = ApiProvider(context).versionApi
}
