/*
 * Tells Dagger which concrete class to build whenever code asks for a domain repository interface,
 * so consumers depend only on the interface types while the data-layer classes do the work. The
 * module is an interface of @Binds methods, which Dagger reads at compile time and never calls;
 * each one maps its parameter type to its return type. Installed in SingletonComponent, these
 * bindings live as long as the application. Every binding except the DownloadRepository one is
 * @Singleton, so each of those implementations is created once and shared by every class that
 * injects it.
 */
package com.galratix.app.books.di

import com.galratix.app.books.data.repository.AppThemeRepositoryImpl
import com.galratix.app.books.data.repository.AuthSessionRepositoryImpl
import com.galratix.app.books.data.repository.BookDetailListRepositoryImpl
import com.galratix.app.books.data.repository.BookmarkRepositoryImpl
import com.galratix.app.books.data.repository.BookshelfRepositoryImpl
import com.galratix.app.books.data.repository.BrowserViewerRepositoryImpl
import com.galratix.app.books.data.repository.BuyLaterRepositoryImpl
import com.galratix.app.books.data.repository.CSAMCheckRepositoryImpl
import com.galratix.app.books.data.repository.CSAMCountryRepositoryImpl
import com.galratix.app.books.data.repository.CatalogDetailOverviewRepositoryImpl
import com.galratix.app.books.data.repository.ControlCSAMStatusRepositoryImpl
import com.galratix.app.books.data.repository.DmmAuthRepositoryImpl
import com.galratix.app.books.data.repository.DownloadAuthRepositoryImpl
import com.galratix.app.books.data.repository.DownloadRepositoryImpl
import com.galratix.app.books.data.repository.DrmRepositoryImpl
import com.galratix.app.books.data.repository.FreeBookRepositoryImpl
import com.galratix.app.books.data.repository.FreeItemsRepositoryImpl
import com.galratix.app.books.data.repository.LicenseRepositoryImpl
import com.galratix.app.books.data.repository.LoveculStateRepositoryImpl
import com.galratix.app.books.data.repository.MarkerRepositoryImpl
import com.galratix.app.books.data.repository.MyLibraryRepositoryImpl
import com.galratix.app.books.data.repository.MyLibrarySortRepositoryImpl
import com.galratix.app.books.data.repository.NotPurchasedItemsRepositoryImpl
import com.galratix.app.books.data.repository.NoticeInfoRepositoryImpl
import com.galratix.app.books.data.repository.PdfViewerInfoRepositoryImpl
import com.galratix.app.books.data.repository.RankingItemsRepositoryImpl
import com.galratix.app.books.data.repository.ReadLogRepositoryImpl
import com.galratix.app.books.data.repository.RecommendItemsRepositoryImpl
import com.galratix.app.books.data.repository.RelatedCatalogItemsRepositoryImpl
import com.galratix.app.books.data.repository.ReviewInfoRepositoryImpl
import com.galratix.app.books.data.repository.SameAuthorSeriesCatalogItemsRepositoryImpl
import com.galratix.app.books.data.repository.SearchCatalogItemsRepositoryImpl
import com.galratix.app.books.data.repository.SeriesCatalogItemsRepositoryImpl
import com.galratix.app.books.data.repository.SeriesRepositoryImpl
import com.galratix.app.books.data.repository.SessionRepositoryImpl
import com.galratix.app.books.data.repository.ShelfStateRepositoryImpl
import com.galratix.app.books.data.repository.TokenRepositoryImpl
import com.galratix.app.books.data.repository.VersionRepositoryImpl
import com.galratix.app.books.domain.repository.AppThemeRepository
import com.galratix.app.books.domain.repository.AuthSessionRepository
import com.galratix.app.books.domain.repository.BookDetailListRepository
import com.galratix.app.books.domain.repository.BookmarkRepository
import com.galratix.app.books.domain.repository.BookshelfRepository
import com.galratix.app.books.domain.repository.BrowserViewerRepository
import com.galratix.app.books.domain.repository.BuyLaterRepository
import com.galratix.app.books.domain.repository.CSAMCheckRepository
import com.galratix.app.books.domain.repository.CSAMCountryRepository
import com.galratix.app.books.domain.repository.CatalogDetailOverviewRepository
import com.galratix.app.books.domain.repository.ControlCSAMStatusRepository
import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.books.domain.repository.DownloadAuthRepository
import com.galratix.app.books.domain.repository.DownloadRepository
import com.galratix.app.books.domain.repository.DrmRepository
import com.galratix.app.books.domain.repository.FreeBookRepository
import com.galratix.app.books.domain.repository.FreeItemsRepository
import com.galratix.app.books.domain.repository.LicenseRepository
import com.galratix.app.books.domain.repository.LoveculStateRepository
import com.galratix.app.books.domain.repository.MarkerRepository
import com.galratix.app.books.domain.repository.MyLibraryRepository
import com.galratix.app.books.domain.repository.MyLibrarySortRepository
import com.galratix.app.books.domain.repository.NotPurchasedItemsRepository
import com.galratix.app.books.domain.repository.NoticeInfoRepository
import com.galratix.app.books.domain.repository.PdfViewerInfoRepository
import com.galratix.app.books.domain.repository.RankingItemsRepository
import com.galratix.app.books.domain.repository.ReadLogRepository
import com.galratix.app.books.domain.repository.RecommendItemsRepository
import com.galratix.app.books.domain.repository.RelatedCatalogItemsRepository
import com.galratix.app.books.domain.repository.ReviewInfoRepository
import com.galratix.app.books.domain.repository.SameAuthorSeriesCatalogItemsRepository
import com.galratix.app.books.domain.repository.SearchCatalogItemsRepository
import com.galratix.app.books.domain.repository.SeriesCatalogItemsRepository
import com.galratix.app.books.domain.repository.SeriesRepository
import com.galratix.app.books.domain.repository.SessionRepository
import com.galratix.app.books.domain.repository.ShelfStateRepository
import com.galratix.app.books.domain.repository.TokenRepository
import com.galratix.app.books.domain.repository.VersionRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
interface RepositoryModule {

    @Binds
    @Singleton
    fun bindAppThemeRepository(impl: AppThemeRepositoryImpl): AppThemeRepository

    @Binds
    @Singleton
    fun bindAuthSessionRepository(impl: AuthSessionRepositoryImpl): AuthSessionRepository

    @Binds
    @Singleton
    fun bindBookDetailListRepository(impl: BookDetailListRepositoryImpl): BookDetailListRepository

    @Binds
    @Singleton
    fun bindBookmarkRepository(impl: BookmarkRepositoryImpl): BookmarkRepository

    @Binds
    @Singleton
    fun bindBookshelfRepository(impl: BookshelfRepositoryImpl): BookshelfRepository

    @Binds
    @Singleton
    fun bindBrowserViewerRepository(impl: BrowserViewerRepositoryImpl): BrowserViewerRepository

    /**
     * The cached instance lives for the whole process, so anything this implementation holds in
     * memory stays until the process ends or the implementation clears it itself.
     */
    @Binds
    @Singleton
    fun bindBuyLaterRepository(impl: BuyLaterRepositoryImpl): BuyLaterRepository

    @Binds
    @Singleton
    fun bindCSAMCheckRepository(impl: CSAMCheckRepositoryImpl): CSAMCheckRepository

    @Binds
    @Singleton
    fun bindCSAMCountryRepository(impl: CSAMCountryRepositoryImpl): CSAMCountryRepository

    @Binds
    @Singleton
    fun bindCatalogDetailOverviewRepository(impl: CatalogDetailOverviewRepositoryImpl): CatalogDetailOverviewRepository

    @Binds
    @Singleton
    fun bindControlCSAMStatusRepository(impl: ControlCSAMStatusRepositoryImpl): ControlCSAMStatusRepository

    @Binds
    @Singleton
    fun bindDmmAuthRepository(impl: DmmAuthRepositoryImpl): DmmAuthRepository

    @Binds
    @Singleton
    fun bindDownloadAuthRepository(impl: DownloadAuthRepositoryImpl): DownloadAuthRepository

    /**
     * This binding carries no scope of its own. Unless DownloadRepositoryImpl is scoped on its
     * class, each injection point and each Provider.get() receives a new instance, and state held
     * in its fields is not shared between them.
     */
    @Binds
    fun bindDownloadRepository(impl: DownloadRepositoryImpl): DownloadRepository

    @Binds
    @Singleton
    fun bindDrmRepository(impl: DrmRepositoryImpl): DrmRepository

    @Binds
    @Singleton
    fun bindFreeBookRepository(impl: FreeBookRepositoryImpl): FreeBookRepository

    @Binds
    @Singleton
    fun bindFreeItemsRepository(impl: FreeItemsRepositoryImpl): FreeItemsRepository

    @Binds
    @Singleton
    fun bindLicenseRepository(impl: LicenseRepositoryImpl): LicenseRepository

    @Binds
    @Singleton
    fun bindLoveculStateRepository(impl: LoveculStateRepositoryImpl): LoveculStateRepository

    @Binds
    @Singleton
    fun bindMarkerRepository(impl: MarkerRepositoryImpl): MarkerRepository

    /**
     * Implementations bound here may inject other repositories from this module. Dagger resolves
     * that graph at compile time and reports a cycle between two implementations as an error
     * unless one side takes a Provider or Lazy.
     */
    @Binds
    @Singleton
    fun bindMyLibraryRepository(impl: MyLibraryRepositoryImpl): MyLibraryRepository

    @Binds
    @Singleton
    fun bindMyLibrarySortRepository(impl: MyLibrarySortRepositoryImpl): MyLibrarySortRepository

    @Binds
    @Singleton
    fun bindNotPurchasedItemsRepository(impl: NotPurchasedItemsRepositoryImpl): NotPurchasedItemsRepository

    @Binds
    @Singleton
    fun bindNoticeInfoRepository(impl: NoticeInfoRepositoryImpl): NoticeInfoRepository

    @Binds
    @Singleton
    fun bindPdfViewerInfoRepository(impl: PdfViewerInfoRepositoryImpl): PdfViewerInfoRepository

    @Binds
    @Singleton
    fun bindRankingItemsRepository(impl: RankingItemsRepositoryImpl): RankingItemsRepository

    @Binds
    @Singleton
    fun bindReadLogRepository(impl: ReadLogRepositoryImpl): ReadLogRepository

    @Binds
    @Singleton
    fun bindRecommendItemsRepository(impl: RecommendItemsRepositoryImpl): RecommendItemsRepository

    @Binds
    @Singleton
    fun bindRelatedCatalogItemsRepository(impl: RelatedCatalogItemsRepositoryImpl): RelatedCatalogItemsRepository

    @Binds
    @Singleton
    fun bindReviewInfoRepository(impl: ReviewInfoRepositoryImpl): ReviewInfoRepository

    /**
     * Dagger identifies a binding by its parameter and return types, not by the method name, so
     * renaming this method changes nothing for consumers of
     * SameAuthorSeriesCatalogItemsRepository.
     */
    @Binds
    @Singleton
    fun bindSameAuthorSeresCatalogItemsRepository(impl: SameAuthorSeriesCatalogItemsRepositoryImpl): SameAuthorSeriesCatalogItemsRepository

    @Binds
    @Singleton
    fun bindSearchCatalogItemsRepository(impl: SearchCatalogItemsRepositoryImpl): SearchCatalogItemsRepository

    @Binds
    @Singleton
    fun bindSeriesCatalogItemsRepository(impl: SeriesCatalogItemsRepositoryImpl): SeriesCatalogItemsRepository

    @Binds
    @Singleton
    fun bindSeriesRepository(impl: SeriesRepositoryImpl): SeriesRepository

    @Binds
    @Singleton
    fun bindSessionRepository(impl: SessionRepositoryImpl): SessionRepository

    @Binds
    @Singleton
    fun bindShelfStateRepository(impl: ShelfStateRepositoryImpl): ShelfStateRepository

    @Binds
    @Singleton
    fun bindTokenRepository(impl: TokenRepositoryImpl): TokenRepository

    @Binds
    @Singleton
    fun bindVersionRepository(impl: VersionRepositoryImpl): VersionRepository
}
