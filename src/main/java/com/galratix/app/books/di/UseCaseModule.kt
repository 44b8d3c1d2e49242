/*
 * Builds the app's use-case objects for Hilt's SingletonComponent. Each @Provides function takes
 * repositories, preferences, the application Context or other use cases from the graph and passes
 * them to one use case's constructor; @Singleton makes Dagger run it at most once per component
 * and reuse the result. Leaf use cases built from repositories are themselves parameters of
 * composite ones such as DownloadVolumeUseCase, EnabledDrmLicenseUseCase,
 * MakeLocalViewerParamsUseCase, SyncMyLibraryUseCase and SyncBookmarkUseCase, so Dagger builds
 * dependencies first no matter where their provider sits in this object. Some inputs bypass the
 * graph: DownloadManager.getInstance, MyLibraryUpdater.getInstance, a new
 * HttpURLConnectionProvider, and a new dmmbooks MyLibraryRepository created inline in six
 * providers.
 */
package com.galratix.app.books.di

import android.content.Context

import com.galratix.android.lib.auth.DMMAuthSDK
import com.galratix.app.books.domain.repository.AuthSessionRepository
import com.galratix.app.books.domain.repository.BookDetailListRepository
import com.galratix.app.books.domain.repository.BookmarkRepository
import com.galratix.app.books.domain.repository.BookshelfRepository
import com.galratix.app.books.domain.repository.BrowserViewerRepository
import com.galratix.app.books.domain.repository.BuyLaterRepository
import com.galratix.app.books.domain.repository.CSAMCheckRepository
import com.galratix.app.books.domain.repository.CSAMCountryRepository
import com.galratix.app.books.domain.repository.CatalogDetailOverviewRepository
import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.books.domain.repository.DownloadAuthRepository
import com.galratix.app.books.domain.repository.DrmRepository
import com.galratix.app.books.domain.repository.FreeBookRepository
import com.galratix.app.books.domain.repository.FreeItemsRepository
import com.galratix.app.books.domain.repository.MarkerRepository
import com.galratix.app.books.domain.repository.MyLibraryRepository
import com.galratix.app.books.domain.repository.MyLibrarySortRepository
import com.galratix.app.books.domain.repository.NotPurchasedItemsRepository
import com.galratix.app.books.domain.repository.NoticeInfoRepository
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
import com.galratix.app.books.domain.repository.TokenRepository
import com.galratix.app.books.domain.repository.VersionRepository
import com.galratix.app.books.domain.usecase.AcquireDrmLicenseUseCase
import com.galratix.app.books.domain.usecase.AddBuyLaterUseCase
import com.galratix.app.books.domain.usecase.AddSeriesBuyLaterUseCase
import com.galratix.app.books.domain.usecase.AllocateShelfListUseCase
import com.galratix.app.books.domain.usecase.BookDetailListUseCase
import com.galratix.app.books.domain.usecase.CanOpenBookWithPublusViewerUseCase
import com.galratix.app.books.domain.usecase.CheckCSAMStatusUseCase
import com.galratix.app.books.domain.usecase.CheckDrmLicenseUseCase
import com.galratix.app.books.domain.usecase.CheckNeedSyncByPurchasedDateUseCase
import com.galratix.app.books.domain.usecase.CheckPromoteReviewUseCase
import com.galratix.app.books.domain.usecase.CheckSchemeUrlBookUseCase
import com.galratix.app.books.domain.usecase.CheckViewableItemUseCase
import com.galratix.app.books.domain.usecase.DeleteDownloadFileUseCase
import com.galratix.app.books.domain.usecase.DeleteShelfUseCase
import com.galratix.app.books.domain.usecase.DownloadAllCancelUseCase
import com.galratix.app.books.domain.usecase.DownloadCancelUseCase
import com.galratix.app.books.domain.usecase.DownloadStartUseCase
import com.galratix.app.books.domain.usecase.DownloadVolumeUseCase
import com.galratix.app.books.domain.usecase.EnabledDrmLicenseUseCase
import com.galratix.app.books.domain.usecase.GetDividedFileSizeUseCase
import com.galratix.app.books.domain.usecase.GetLibraryShelfListUseCase
import com.galratix.app.books.domain.usecase.GetNoticeInfoUseCase
import com.galratix.app.books.domain.usecase.GetPrivateItemIdsUseCase
import com.galratix.app.books.domain.usecase.HandleDrmLicenseErrorUseCase
import com.galratix.app.books.domain.usecase.IssueSessionUseCase
import com.galratix.app.books.domain.usecase.LoadBookmarkUseCase
import com.galratix.app.books.domain.usecase.LoadBrowserViewerUrlUseCase
import com.galratix.app.books.domain.usecase.LoadCSAMCountryUseCase
import com.galratix.app.books.domain.usecase.LoadCSAMRemediesUseCase
import com.galratix.app.books.domain.usecase.LoadCatalogDetailOverviewUseCase
import com.galratix.app.books.domain.usecase.LoadCatalogDetailSeriesInfoUseCase
import com.galratix.app.books.domain.usecase.LoadCatalogSearchPageUseCase
import com.galratix.app.books.domain.usecase.LoadCatalogSeriesPageUseCase
import com.galratix.app.books.domain.usecase.LoadFreeBookListUseCase
import com.galratix.app.books.domain.usecase.LoadFreeItemsUseCase
import com.galratix.app.books.domain.usecase.LoadHiddenBooksUseCase
import com.galratix.app.books.domain.usecase.LoadMarkerUseCase
import com.galratix.app.books.domain.usecase.LoadNotPurchasedItemsUseCase
import com.galratix.app.books.domain.usecase.LoadPurchasedShelfItemListUseCase
import com.galratix.app.books.domain.usecase.LoadRankingItemsUseCase
import com.galratix.app.books.domain.usecase.LoadRecentReadBookUseCase
import com.galratix.app.books.domain.usecase.LoadRecommendItemsUseCase
import com.galratix.app.books.domain.usecase.LoadReissueUrlUseCase
import com.galratix.app.books.domain.usecase.LoadRelatedCatalogItemsUseCase
import com.galratix.app.books.domain.usecase.LoadReviewInfoUseCase
import com.galratix.app.books.domain.usecase.LoadSameAuthorSeriesCatalogItemsUseCase
import com.galratix.app.books.domain.usecase.LoadSearchListUseCase
import com.galratix.app.books.domain.usecase.LoadSeriesShelfItemListUseCase
import com.galratix.app.books.domain.usecase.LoadShelfListUseCase
import com.galratix.app.books.domain.usecase.LoadUnreadBookUseCase
import com.galratix.app.books.domain.usecase.LoadUrlSchemeItemUseCase
import com.galratix.app.books.domain.usecase.LoadUserShelfItemListUseCase
import com.galratix.app.books.domain.usecase.LoadVersionUseCase
import com.galratix.app.books.domain.usecase.MakeLocalViewerParamsUseCase
import com.galratix.app.books.domain.usecase.MoveContentToShelfUseCase
import com.galratix.app.books.domain.usecase.MoveHiddenBooksUseCase
import com.galratix.app.books.domain.usecase.NewIssueSessionUseCase
import com.galratix.app.books.domain.usecase.RemoveBuyLaterUseCase
import com.galratix.app.books.domain.usecase.ReplaceContentUseCase
import com.galratix.app.books.domain.usecase.RestoreHiddenBooksUseCase
import com.galratix.app.books.domain.usecase.RestoreShelfJsonUseCase
import com.galratix.app.books.domain.usecase.SaveBookmarkUseCase
import com.galratix.app.books.domain.usecase.SaveBrowseReadLogUseCase
import com.galratix.app.books.domain.usecase.SaveDownloadReadLogUseCase
import com.galratix.app.books.domain.usecase.SaveMarkerUseCase
import com.galratix.app.books.domain.usecase.SaveMyLibraryListUseCase
import com.galratix.app.books.domain.usecase.SaveShelfJsonUseCase
import com.galratix.app.books.domain.usecase.SwapShelfListUseCase
import com.galratix.app.books.domain.usecase.SyncBookmarkUseCase
import com.galratix.app.books.domain.usecase.SyncMyLibraryUseCase
import com.galratix.app.books.domain.usecase.ValidateDownloadConditionsUseCase
import com.galratix.app.dmmbooks.di.provider.HttpURLConnectionProvider
import com.galratix.app.dmmbooks.infra.download.DownloadManager
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper
import com.galratix.app.dmmbooks.preference.DmmBooksInfo
import com.galratix.app.dmmbooks.preference.SyncStatePreference
import com.galratix.app.dmmbooks.shelf.loader.MyLibraryUpdater

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

/**
 * Installed in SingletonComponent, so every scoped use case here lives as long as the application
 * component. Dagger keys each binding by its return type, not the function name. Two providers
 * returning the same type would be a duplicate-binding error, and a cycle between use cases fails
 * at compile time.
 */
@InstallIn(SingletonComponent::class)
@Module
object UseCaseModule {

    /**
     * The function name says BrowseReadLog while the bound type is SaveBrowseReadLogUseCase; only
     * the return type matters to Dagger, so renaming the function changes nothing for consumers.
     * ReadLogRepository also feeds SaveDownloadReadLogUseCase and CheckPromoteReviewUseCase below.
     */
    @Provides
    @Singleton
    fun provideBrowseReadLogUseCase(
        readLogRepository: ReadLogRepository
    ): SaveBrowseReadLogUseCase {
        // A positional argument, so this relies on the constructor's first parameter accepting a
        // ReadLogRepository; the named arguments used further down don't depend on parameter
        // order.
        return SaveBrowseReadLogUseCase(readLogRepository)
    }

    /**
     * Being a singleton, this same BookDetailListUseCase instance is the one that
     * provideSyncMyLibraryUseCase receives.
     */
    @Provides
    @Singleton
    fun providesBookDetailListUseCase(
        bookDetailListRepository: BookDetailListRepository
    ): BookDetailListUseCase {
        return BookDetailListUseCase(bookDetailListRepository)
    }

    /**
     * The single IssueSessionUseCase built here is shared by DownloadVolumeUseCase and
     * SyncMyLibraryUseCase. AddBuyLaterUseCase and ValidateDownloadConditionsUseCase take the same
     * two repositories directly instead.
     */
    @Provides
    @Singleton
    fun provideIssueSessionUseCase(
        tokenRepository: TokenRepository,
        authSessionRepository: AuthSessionRepository
    ): IssueSessionUseCase {
        // Arguments are positional; because the two repositories are different types, reordering
        // the constructor's parameters would break compilation rather than silently swap them.
        return IssueSessionUseCase(
            tokenRepository,
            authSessionRepository
        )
    }

    /**
     * DownloadManager is not injected but fetched through its static getInstance with the
     * application context. provideDownloadVolumeUseCase makes the same call, so whether both use
     * cases hold one manager depends on getInstance, not on Dagger.
     */
    @Provides
    @Singleton
    fun provideDownloadStartUseCase(
        @ApplicationContext context: Context,
        preferenceHelper: PreferenceHelper
    ): DownloadStartUseCase {
        return DownloadStartUseCase(
            context,
            DownloadManager.getInstance(context),
            preferenceHelper
        )
    }

    @Provides
    @Singleton
    fun provideDownloadAllCancelUseCase(
        @ApplicationContext context: Context
    ): DownloadAllCancelUseCase {
        return DownloadAllCancelUseCase(context)
    }

    /**
     * Same wiring as the cancel-all use case: a Context-only singleton with no repository in the
     * graph.
     */
    @Provides
    @Singleton
    fun provideDownloadCancelUseCase(
        @ApplicationContext context: Context
    ): DownloadCancelUseCase {
        return DownloadCancelUseCase(context)
    }

    /**
     * Depends on CheckCSAMStatusUseCase, whose provider comes right after this one. Dagger
     * resolves it by type, so it builds that use case first even though it is declared later.
     */
    @Provides
    @Singleton
    fun provideLoadBrowserViewerUrlUseCase(
        checkCSAMStatusUseCase: CheckCSAMStatusUseCase,
        browserViewerRepository: BrowserViewerRepository
    ): LoadBrowserViewerUrlUseCase {
        return LoadBrowserViewerUrlUseCase(
            repository = browserViewerRepository,
            checkCSAMStatusUseCase = checkCSAMStatusUseCase
        )
    }

    /**
     * In this module LoadBrowserViewerUrlUseCase is the only consumer of this use case. Its inputs
     * are PreferenceHelper and DmmAuthRepository; PreferenceHelper also reaches
     * DownloadStartUseCase, ValidateDownloadConditionsUseCase and LoadRecentReadBookUseCase.
     */
    @Provides
    @Singleton
    fun provideCheckCSAMStatusUseCase(
        preferenceHelper: PreferenceHelper,
        dmmAuthRepository: DmmAuthRepository
    ): CheckCSAMStatusUseCase {
        return CheckCSAMStatusUseCase(
            preferenceHelper = preferenceHelper,
            dmmAuthRepository = dmmAuthRepository
        )
    }

    /**
     * CSAMCountryRepository is handed to this use case and to LoadCSAMRemediesUseCase below, both
     * through whatever binding the graph holds for that type.
     */
    @Provides
    @Singleton
    fun provideLoadCSAMCountryUseCase(
        csamCountryRepository: CSAMCountryRepository
    ): LoadCSAMCountryUseCase {
        return LoadCSAMCountryUseCase(
            csamCountryRepository = csamCountryRepository
        )
    }

    /**
     * Combines CSAMCheckRepository with the same CSAMCountryRepository binding given to
     * LoadCSAMCountryUseCase.
     */
    @Provides
    @Singleton
    fun provideLoadCSAMRemediesUseCase(
        csamCheckRepository: CSAMCheckRepository,
        csamCountryRepository: CSAMCountryRepository
    ): LoadCSAMRemediesUseCase {
        return LoadCSAMRemediesUseCase(
            csamCheckRepository = csamCheckRepository,
            csamCountryRepository = csamCountryRepository
        )
    }

    /**
     * The constructor's parameter is named repository, so SessionRepository is matched by name
     * here. Renaming that constructor parameter breaks this call at compile time.
     */
    @Provides
    @Singleton
    fun provideLoadReissueUrlUseCase(
        @ApplicationContext context: Context,
        sessionRepository: SessionRepository
    ): LoadReissueUrlUseCase {
        return LoadReissueUrlUseCase(
            context = context,
            repository = sessionRepository
        )
    }

    /**
     * Built from the application Context alone. The ReviewInfoRepository binding goes to
     * CheckPromoteReviewUseCase instead, not to this use case.
     */
    @Provides
    @Singleton
    fun provideLoadReviewInfoUseCase(@ApplicationContext context: Context): LoadReviewInfoUseCase {
        return LoadReviewInfoUseCase(
            context = context
        )
    }

    /**
     * VersionRepository is the only input, passed under the constructor parameter name repository.
     */
    @Provides
    @Singleton
    fun provideLoadVersionUseCase(
        versionRepository: VersionRepository
    ): LoadVersionUseCase {
        return LoadVersionUseCase(
            repository = versionRepository
        )
    }

    /**
     * The download counterpart of SaveBrowseReadLogUseCase; both take the ReadLogRepository
     * binding.
     */
    @Provides
    @Singleton
    fun provideSaveDownloadReadLogUseCase(
        readLogRepository: ReadLogRepository
    ): SaveDownloadReadLogUseCase {
        return SaveDownloadReadLogUseCase(
            readLogRepository = readLogRepository
        )
    }

    /**
     * Pairs ReviewInfoRepository with ReadLogRepository. It is the only use case in this module
     * that receives ReviewInfoRepository.
     */
    @Provides
    @Singleton
    fun provideCheckPromoteReviewUseCase(
        reviewInfoRepository: ReviewInfoRepository,
        readLogRepository: ReadLogRepository
    ): CheckPromoteReviewUseCase {
        return CheckPromoteReviewUseCase(
            reviewInfoRepository = reviewInfoRepository,
            readLogRepository = readLogRepository
        )
    }

    /**
     * NoticeInfoRepository is the sole input; no Context is passed.
     */
    @Provides
    @Singleton
    fun provideGetNoticeInfoUseCase(
        noticeInfoRepository: NoticeInfoRepository
    ): GetNoticeInfoUseCase {
        return GetNoticeInfoUseCase(
            noticeInfoRepository = noticeInfoRepository
        )
    }

    /**
     * Takes the application Context and BookshelfRepository. BookshelfRepository goes to many
     * shelf use cases below, so whether they share one instance depends on how that type is bound.
     */
    @Provides
    @Singleton
    fun provideCheckViewableItemUseCase(
        @ApplicationContext context: Context,
        bookshelfRepository: BookshelfRepository
    ): CheckViewableItemUseCase {
        return CheckViewableItemUseCase(
            context = context,
            bookshelfRepository = bookshelfRepository
        )
    }

    /**
     * SyncStatePreference reaches only this use case. In this module its only consumer is
     * LoadCatalogSeriesPageUseCase.
     */
    @Provides
    @Singleton
    fun provideCheckNeedSyncByPurchasedDateUseCase(
        dmmAuthRepository: DmmAuthRepository,
        syncStatePreference: SyncStatePreference
    ): CheckNeedSyncByPurchasedDateUseCase {
        return CheckNeedSyncByPurchasedDateUseCase(
            dmmAuthRepository = dmmAuthRepository,
            syncStatePreference = syncStatePreference
        )
    }

    /**
     * Receives the injected books-domain MyLibraryRepository. LoadUrlSchemeItemUseCase instead
     * builds the dmmbooks type of the same simple name.
     */
    @Provides
    @Singleton
    fun provideCheckSchemeUrlBookUseCase(
        @ApplicationContext context: Context,
        myLibraryRepository: MyLibraryRepository,
        bookshelfRepository: BookshelfRepository,
        dmmAuthRepository: DmmAuthRepository
    ): CheckSchemeUrlBookUseCase {
        return CheckSchemeUrlBookUseCase(
            context = context,
            myLibraryRepository = myLibraryRepository,
            bookshelfRepository = bookshelfRepository,
            dmmAuthRepository = dmmAuthRepository
        )
    }

    /**
     * The Context parameter is used only to look up DownloadManager; it is not passed to
     * DownloadVolumeUseCase. The first request for this use case forces construction of
     * ValidateDownloadConditionsUseCase, GetDividedFileSizeUseCase, IssueSessionUseCase and
     * DownloadStartUseCase.
     */
    @Provides
    @Singleton
    fun provideDownloadVolumeUseCase(
        @ApplicationContext context: Context,
        validateDownloadConditionsUseCase: ValidateDownloadConditionsUseCase,
        issueSessionUseCase: IssueSessionUseCase,
        downloadStartUseCase: DownloadStartUseCase
    ): DownloadVolumeUseCase {
        // downloadManager comes from the same static getInstance call made in
        // provideDownloadStartUseCase.
        return DownloadVolumeUseCase(
            validateDownloadConditionsUseCase = validateDownloadConditionsUseCase,
            issueSessionUseCase = issueSessionUseCase,
            downloadStartUseCase = downloadStartUseCase,
            downloadManager = DownloadManager.getInstance(context)
        )
    }

    /**
     * DrmRepository feeds both this use case and AcquireDrmLicenseUseCase; both end up inside
     * EnabledDrmLicenseUseCase.
     */
    @Provides
    @Singleton
    fun provideCheckDrmLicenseUseCase(
        drmRepository: DrmRepository
    ): CheckDrmLicenseUseCase {
        return CheckDrmLicenseUseCase(
            drmRepository = drmRepository
        )
    }

    /**
     * DMMAuthSDK is taken from the graph like any other dependency; Dagger fails the build if
     * nothing binds that type.
     */
    @Provides
    @Singleton
    fun provideCanOpenBookWithPublusViewerUseCase(
        @ApplicationContext context: Context,
        dmmAuthSDK: DMMAuthSDK
    ): CanOpenBookWithPublusViewerUseCase {
        return CanOpenBookWithPublusViewerUseCase(
            context = context,
            dmmAuthSDK = dmmAuthSDK
        )
    }

    /**
     * Builds the center of the DRM chain from four injected use cases. NewIssueSessionUseCase is
     * the same singleton given to RemoveBuyLaterUseCase and AddSeriesBuyLaterUseCase.
     */
    @Provides
    @Singleton
    fun provideEnabledDrmLicenseUseCase(
        @ApplicationContext context: Context,
        handleDrmLicenseErrorUseCase: HandleDrmLicenseErrorUseCase,
        checkDrmLicenseUseCase: CheckDrmLicenseUseCase,
        newIssueSessionUseCase: NewIssueSessionUseCase,
        acquireDrmLicenseUseCase: AcquireDrmLicenseUseCase
    ): EnabledDrmLicenseUseCase {
        return EnabledDrmLicenseUseCase(
            context = context,
            handleDrmLicenseErrorUseCase = handleDrmLicenseErrorUseCase,
            checkDrmLicenseUseCase = checkDrmLicenseUseCase,
            newIssueSessionUseCase = newIssueSessionUseCase,
            acquireDrmLicenseUseCase = acquireDrmLicenseUseCase
        )
    }

    /**
     * Hidden-book use cases split across three providers. This one and MoveHiddenBooksUseCase get
     * Context plus MyLibraryRepository; RestoreHiddenBooksUseCase gets MyLibrarySortRepository and
     * no Context.
     */
    @Provides
    @Singleton
    fun provideLoadHiddenBooksUseCase(
        @ApplicationContext context: Context,
        myLibraryRepository: MyLibraryRepository
    ): LoadHiddenBooksUseCase {
        return LoadHiddenBooksUseCase(
            context = context,
            myLibraryRepository = myLibraryRepository
        )
    }

    /**
     * Top of the DRM chain. The first injection of MakeLocalViewerParamsUseCase builds
     * CanOpenBookWithPublusViewerUseCase, EnabledDrmLicenseUseCase and, through the latter, its
     * four nested use cases.
     */
    @Provides
    @Singleton
    fun provideMakeLocalViewerParamsUseCase(
        canOpenBookWithPublusViewerUseCase: CanOpenBookWithPublusViewerUseCase,
        enabledDrmLicenseUseCase: EnabledDrmLicenseUseCase
    ): MakeLocalViewerParamsUseCase {
        return MakeLocalViewerParamsUseCase(
            canOpenBookWithPublusViewerUseCase = canOpenBookWithPublusViewerUseCase,
            enabledDrmLicenseUseCase = enabledDrmLicenseUseCase
        )
    }

    /**
     * Takes TokenRepository and AuthSessionRepository directly, the same pair IssueSessionUseCase
     * receives. The remove and series buy-later providers below take NewIssueSessionUseCase
     * instead.
     */
    @Provides
    @Singleton
    fun provideAddBuyLaterUseCase(
        @ApplicationContext context: Context,
        buyLaterRepository: BuyLaterRepository,
        tokenRepository: TokenRepository,
        authSessionRepository: AuthSessionRepository
    ): AddBuyLaterUseCase {
        return AddBuyLaterUseCase(
            context = context,
            repository = buyLaterRepository,
            tokenRepository = tokenRepository,
            authSessionRepository = authSessionRepository
        )
    }

    /**
     * Shares BuyLaterRepository with the add variants and the singleton NewIssueSessionUseCase
     * with AddSeriesBuyLaterUseCase and EnabledDrmLicenseUseCase.
     */
    @Provides
    @Singleton
    fun provideRemoveBuyLaterUseCase(
        @ApplicationContext context: Context,
        buyLaterRepository: BuyLaterRepository,
        newIssueSessionUseCase: NewIssueSessionUseCase
    ): RemoveBuyLaterUseCase {
        return RemoveBuyLaterUseCase(
            context = context,
            buyLaterRepository = buyLaterRepository,
            newIssueSessionUseCase = newIssueSessionUseCase
        )
    }

    /**
     * Wired the same way as RemoveBuyLaterUseCase: Context, BuyLaterRepository and
     * NewIssueSessionUseCase.
     */
    @Provides
    @Singleton
    fun provideAddSeriesBuyLaterUseCase(
        @ApplicationContext context: Context,
        buyLaterRepository: BuyLaterRepository,
        newIssueSessionUseCase: NewIssueSessionUseCase
    ): AddSeriesBuyLaterUseCase {
        return AddSeriesBuyLaterUseCase(
            context = context,
            buyLaterRepository = buyLaterRepository,
            newIssueSessionUseCase = newIssueSessionUseCase
        )
    }

    /**
     * Same two inputs as SwapShelfListUseCase: DmmAuthRepository and BookshelfRepository, with no
     * Context.
     */
    @Provides
    @Singleton
    fun provideAllocateShelfListUseCase(
        dmmAuthRepository: DmmAuthRepository,
        bookshelfRepository: BookshelfRepository
    ): AllocateShelfListUseCase {
        return AllocateShelfListUseCase(
            dmmAuthRepository = dmmAuthRepository,
            bookshelfRepository = bookshelfRepository
        )
    }

    /**
     * Built from the application Context alone; it has no repository.
     */
    @Provides
    @Singleton
    fun provideDeleteDownloadFileUseCase(@ApplicationContext context: Context): DeleteDownloadFileUseCase {
        return DeleteDownloadFileUseCase(context = context)
    }

    /**
     * Takes the three repositories that RestoreShelfJsonUseCase and SaveShelfJsonUseCase also
     * receive, but without a Context.
     */
    @Provides
    @Singleton
    fun provideDeleteShelfUseCase(
        myLibraryRepository: MyLibraryRepository,
        myLibrarySortRepository: MyLibrarySortRepository,
        bookshelfRepository: BookshelfRepository
    ): DeleteShelfUseCase {
        return DeleteShelfUseCase(
            myLibraryRepository = myLibraryRepository,
            myLibrarySortRepository = myLibrarySortRepository,
            bookshelfRepository = bookshelfRepository
        )
    }

    /**
     * The Context goes into a new HttpURLConnectionProvider rather than into the use case. Because
     * the provider is scoped, exactly one such HttpURLConnectionProvider exists per component, and
     * this use case holds it outside the graph.
     */
    @Provides
    @Singleton
    fun provideGetDividedFileSizeUseCase(
        @ApplicationContext context: Context,
        downloadAuthRepository: DownloadAuthRepository
    ): GetDividedFileSizeUseCase {
        return GetDividedFileSizeUseCase(
            downloadAuthRepository = downloadAuthRepository,
            httpURLConnectionProvider = HttpURLConnectionProvider(context = context)
        )
    }

    /**
     * Context, BookshelfRepository and DmmAuthRepository; none of these is another use case, so
     * building it triggers no chain.
     */
    @Provides
    @Singleton
    fun provideGetLibraryShelfListUseCase(
        @ApplicationContext context: Context,
        bookshelfRepository: BookshelfRepository,
        dmmAuthRepository: DmmAuthRepository
    ): GetLibraryShelfListUseCase {
        return GetLibraryShelfListUseCase(
            context = context,
            bookshelfRepository = bookshelfRepository,
            dmmAuthRepository = dmmAuthRepository
        )
    }

    /**
     * This singleton is shared by LoadNotPurchasedItemsUseCase, LoadCatalogDetailSeriesInfoUseCase
     * and LoadCatalogDetailOverviewUseCase. Any state it keeps is therefore seen by all three.
     */
    @Provides
    @Singleton
    fun provideGetPrivateItemIdsUseCase(
        @ApplicationContext context: Context,
        dmmAuthRepository: DmmAuthRepository,
        myLibraryRepository: MyLibraryRepository,
        bookshelfRepository: BookshelfRepository
    ): GetPrivateItemIdsUseCase {
        return GetPrivateItemIdsUseCase(
            context = context,
            dmmAuthRepository = dmmAuthRepository,
            myLibraryRepository = myLibraryRepository,
            bookshelfRepository = bookshelfRepository
        )
    }

    /**
     * The only consumer of CheckNeedSyncByPurchasedDateUseCase here. It also takes
     * SeriesCatalogItemsRepository, which LoadCatalogDetailSeriesInfoUseCase shares.
     */
    @Provides
    @Singleton
    fun provideLoadCatalogSeriesPageUseCase(
        @ApplicationContext context: Context,
        seriesCatalogItemsRepository: SeriesCatalogItemsRepository,
        dmmAuthRepository: DmmAuthRepository,
        myLibraryRepository: MyLibraryRepository,
        checkNeedSyncByPurchasedDateUseCase: CheckNeedSyncByPurchasedDateUseCase
    ): LoadCatalogSeriesPageUseCase {
        return LoadCatalogSeriesPageUseCase(
            context = context,
            seriesCatalogItemsRepository = seriesCatalogItemsRepository,
            dmmAuthRepository = dmmAuthRepository,
            myLibraryRepository = myLibraryRepository,
            checkNeedSyncByPurchasedDateUseCase = checkNeedSyncByPurchasedDateUseCase
        )
    }

    /**
     * FreeBookRepository only, passed as repository; unlike LoadFreeItemsUseCase it gets no
     * Context.
     */
    @Provides
    @Singleton
    fun provideLoadFreeBookListUseCase(
        freeBookRepository: FreeBookRepository
    ): LoadFreeBookListUseCase {
        return LoadFreeBookListUseCase(
            repository = freeBookRepository
        )
    }

    /**
     * Context plus FreeItemsRepository; no use case dependencies.
     */
    @Provides
    @Singleton
    fun provideLoadFreeItemsUseCase(
        @ApplicationContext context: Context,
        freeItemsRepository: FreeItemsRepository
    ): LoadFreeItemsUseCase {
        return LoadFreeItemsUseCase(
            context = context,
            freeItemsRepository = freeItemsRepository
        )
    }

    /**
     * Combines NotPurchasedItemsRepository with the shared GetPrivateItemIdsUseCase singleton.
     */
    @Provides
    @Singleton
    fun provideLoadNotPurchasedItemsUseCase(
        @ApplicationContext context: Context,
        notPurchasedItemsRepository: NotPurchasedItemsRepository,
        getPrivateItemIdsUseCase: GetPrivateItemIdsUseCase
    ): LoadNotPurchasedItemsUseCase {
        return LoadNotPurchasedItemsUseCase(
            context = context,
            notPurchasedItemsRepository = notPurchasedItemsRepository,
            getPrivateItemIdsUseCase = getPrivateItemIdsUseCase
        )
    }

    /**
     * Besides being injectable on its own, this singleton is the instance that
     * provideLoadShelfListUseCase receives.
     */
    @Provides
    @Singleton
    fun provideLoadPurchasedShelfItemListUseCase(
        @ApplicationContext context: Context,
        myLibraryRepository: MyLibraryRepository
    ): LoadPurchasedShelfItemListUseCase {
        return LoadPurchasedShelfItemListUseCase(
            context = context,
            myLibraryRepository = myLibraryRepository
        )
    }

    /**
     * Context plus RankingItemsRepository; no use case dependencies.
     */
    @Provides
    @Singleton
    fun provideLoadRankingItemsUseCase(
        @ApplicationContext context: Context,
        rankingItemsRepository: RankingItemsRepository
    ): LoadRankingItemsUseCase {
        return LoadRankingItemsUseCase(
            context = context,
            rankingItemsRepository = rankingItemsRepository
        )
    }

    /**
     * The only use case in this module that receives SeriesRepository.
     */
    @Provides
    @Singleton
    fun provideLoadSeriesShelfItemListUseCase(
        @ApplicationContext context: Context,
        myLibraryRepository: MyLibraryRepository,
        seriesRepository: SeriesRepository
    ): LoadSeriesShelfItemListUseCase {
        return LoadSeriesShelfItemListUseCase(
            context = context,
            myLibraryRepository = myLibraryRepository,
            seriesRepository = seriesRepository
        )
    }

    /**
     * Depends on LoadPurchasedShelfItemListUseCase, so the first request for it also builds that
     * use case if it does not exist yet.
     */
    @Provides
    @Singleton
    fun provideLoadShelfListUseCase(
        bookshelfRepository: BookshelfRepository,
        myLibraryRepository: MyLibraryRepository,
        loadPurchasedShelfItemListUseCase: LoadPurchasedShelfItemListUseCase
    ): LoadShelfListUseCase {
        return LoadShelfListUseCase(
            bookshelfRepository = bookshelfRepository,
            myLibraryRepository = myLibraryRepository,
            loadPurchasedShelfItemListUseCase = loadPurchasedShelfItemListUseCase
        )
    }

    /**
     * Has no parameters, so Dagger needs nothing from the graph to call it.
     */
    @Provides
    @Singleton
    fun provideLoadUrlSchemeItemUseCase(): LoadUrlSchemeItemUseCase {
        // The fully qualified name is required because the simple name MyLibraryRepository already
        // refers to the imported com.galratix.app.books.domain.repository type, which is a different
        // type. This dmmbooks repository is constructed directly instead of being injected, so it
        // is outside the graph, no test binding can replace it, and this use case holds its own
        // instance.
        return LoadUrlSchemeItemUseCase(
            myLibraryRepository = com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository()
        )
    }

    /**
     * Same inputs as LoadPurchasedShelfItemListUseCase: Context and the books-domain
     * MyLibraryRepository.
     */
    @Provides
    @Singleton
    fun provideLoadUserShelfItemListUseCase(
        @ApplicationContext context: Context,
        myLibraryRepository: MyLibraryRepository
    ): LoadUserShelfItemListUseCase {
        return LoadUserShelfItemListUseCase(
            context = context,
            myLibraryRepository = myLibraryRepository
        )
    }

    /**
     * Takes both library repositories plus BookshelfRepository and DmmAuthRepository, the widest
     * repository set of any provider here.
     */
    @Provides
    @Singleton
    fun provideMoveContentToShelfUseCase(
        @ApplicationContext context: Context,
        myLibrarySortRepository: MyLibrarySortRepository,
        myLibraryRepository: MyLibraryRepository,
        bookshelfRepository: BookshelfRepository,
        dmmAuthRepository: DmmAuthRepository
    ): MoveContentToShelfUseCase {
        return MoveContentToShelfUseCase(
            context = context,
            myLibrarySortRepository = myLibrarySortRepository,
            myLibraryRepository = myLibraryRepository,
            bookshelfRepository = bookshelfRepository,
            dmmAuthRepository = dmmAuthRepository
        )
    }

    /**
     * Context plus the books-domain MyLibraryRepository, like LoadHiddenBooksUseCase.
     */
    @Provides
    @Singleton
    fun provideMoveHiddenBooksUseCase(
        @ApplicationContext context: Context,
        myLibraryRepository: MyLibraryRepository
    ): MoveHiddenBooksUseCase {
        return MoveHiddenBooksUseCase(
            context = context,
            myLibraryRepository = myLibraryRepository
        )
    }

    /**
     * Needs only DmmAuthRepository. Its single instance feeds EnabledDrmLicenseUseCase,
     * RemoveBuyLaterUseCase and AddSeriesBuyLaterUseCase.
     */
    @Provides
    @Singleton
    fun provideNewIssueSessionUseCase(
        dmmAuthRepository: DmmAuthRepository
    ): NewIssueSessionUseCase {
        return NewIssueSessionUseCase(
            dmmAuthRepository = dmmAuthRepository
        )
    }

    /**
     * Only DownloadVolumeUseCase comes from the graph; the repository and updater are obtained
     * inside the body. The first request therefore builds the whole download chain behind
     * DownloadVolumeUseCase.
     */
    @Provides
    @Singleton
    fun provideReplaceContentUseCase(
        @ApplicationContext context: Context,
        downloadVolumeUseCase: DownloadVolumeUseCase
    ): ReplaceContentUseCase {
        // The dmmbooks MyLibraryRepository created here is a separate instance from the ones built
        // in the other five providers that construct it. MyLibraryUpdater comes from its static
        // getInstance.
        return ReplaceContentUseCase(
            context = context,
            downloadVolumeUseCase = downloadVolumeUseCase,
            myLibraryRepository = com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository(),
            myLibraryUpdater = MyLibraryUpdater.getInstance()
        )
    }

    /**
     * Pairs MyLibrarySortRepository with the books-domain MyLibraryRepository; no Context.
     */
    @Provides
    @Singleton
    fun provideRestoreHiddenBooksUseCase(
        myLibrarySortRepository: MyLibrarySortRepository,
        myLibraryRepository: MyLibraryRepository
    ): RestoreHiddenBooksUseCase {
        return RestoreHiddenBooksUseCase(
            myLibrarySortRepository = myLibrarySortRepository,
            myLibraryRepository = myLibraryRepository
        )
    }

    /**
     * Same three repositories as SaveShelfJsonUseCase, plus Context, passed in a different order
     * but by name, so order is irrelevant.
     */
    @Provides
    @Singleton
    fun provideRestoreShelfJsonUseCase(
        @ApplicationContext context: Context,
        myLibraryRepository: MyLibraryRepository,
        myLibrarySortRepository: MyLibrarySortRepository,
        bookshelfRepository: BookshelfRepository
    ): RestoreShelfJsonUseCase {
        return RestoreShelfJsonUseCase(
            context = context,
            myLibraryRepository = myLibraryRepository,
            myLibrarySortRepository = myLibrarySortRepository,
            bookshelfRepository = bookshelfRepository
        )
    }

    /**
     * Note the mix: MyLibrarySortRepository and DmmBooksInfo are injected, while the library
     * repository is a new dmmbooks instance built below.
     */
    @Provides
    @Singleton
    fun provideSaveMyLibraryListUseCase(
        @ApplicationContext context: Context,
        dmmBooksInfo: DmmBooksInfo,
        myLibrarySortRepository: MyLibrarySortRepository
    ): SaveMyLibraryListUseCase {
        // DmmBooksInfo arrives under the parameter name booksInfo. This singleton is the one
        // SyncMyLibraryUseCase receives.
        return SaveMyLibraryListUseCase(
            context = context,
            myLibraryRepository = com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository(),
            myLibrarySortRepository = myLibrarySortRepository,
            booksInfo = dmmBooksInfo
        )
    }

    /**
     * Counterpart of RestoreShelfJsonUseCase with the same three repositories and Context.
     */
    @Provides
    @Singleton
    fun provideSaveShelfJsonUseCase(
        @ApplicationContext context: Context,
        myLibraryRepository: MyLibraryRepository,
        bookshelfRepository: BookshelfRepository,
        myLibrarySortRepository: MyLibrarySortRepository
    ): SaveShelfJsonUseCase {
        return SaveShelfJsonUseCase(
            context = context,
            myLibraryRepository = myLibraryRepository,
            bookshelfRepository = bookshelfRepository,
            myLibrarySortRepository = myLibrarySortRepository
        )
    }

    /**
     * Identical inputs to AllocateShelfListUseCase.
     */
    @Provides
    @Singleton
    fun provideSwapShelfListUseCase(
        dmmAuthRepository: DmmAuthRepository,
        bookshelfRepository: BookshelfRepository
    ): SwapShelfListUseCase {
        return SwapShelfListUseCase(
            dmmAuthRepository = dmmAuthRepository,
            bookshelfRepository = bookshelfRepository
        )
    }

    /**
     * Composed of the four bookmark and marker use cases defined at the end of this object. Dagger
     * builds those first, and each of them takes the books-domain MyLibraryRepository.
     */
    @Provides
    @Singleton
    fun provideSyncBookmarkUseCase(
        @ApplicationContext context: Context,
        saveBookmarkUseCase: SaveBookmarkUseCase,
        saveMarkerUseCase: SaveMarkerUseCase,
        loadBookmarkUseCase: LoadBookmarkUseCase,
        loadMarkerUseCase: LoadMarkerUseCase
    ): SyncBookmarkUseCase {
        // Each nested use case is the scoped singleton, so these are the same load and save
        // instances any other consumer would inject.
        return SyncBookmarkUseCase(
            context = context,
            saveBookmarkUseCase = saveBookmarkUseCase,
            saveMarkerUseCase = saveMarkerUseCase,
            loadBookmarkUseCase = loadBookmarkUseCase,
            loadMarkerUseCase = loadMarkerUseCase
        )
    }

    /**
     * The parameter saveMyLibraryUseCase is passed on as saveMyLibraryListUseCase.
     * IssueSessionUseCase and BookDetailListUseCase are the same singletons used elsewhere in this
     * module.
     */
    @Provides
    @Singleton
    fun provideSyncMyLibraryUseCase(
        @ApplicationContext context: Context,
        issueSessionUseCase: IssueSessionUseCase,
        bookDetailListUseCase: BookDetailListUseCase,
        saveMyLibraryUseCase: SaveMyLibraryListUseCase
    ): SyncMyLibraryUseCase {
        return SyncMyLibraryUseCase(
            context = context,
            issueSessionUseCase = issueSessionUseCase,
            bookDetailListUseCase = bookDetailListUseCase,
            saveMyLibraryListUseCase = saveMyLibraryUseCase
        )
    }

    /**
     * The only consumer of GetDividedFileSizeUseCase, and itself consumed by
     * DownloadVolumeUseCase. It also takes the token and session repositories used by
     * IssueSessionUseCase.
     */
    @Provides
    @Singleton
    fun provideValidateDownloadConditionsUseCase(
        @ApplicationContext context: Context,
        tokenRepository: TokenRepository,
        authSessionRepository: AuthSessionRepository,
        getDividedFileSizeUseCase: GetDividedFileSizeUseCase,
        preferenceHelper: PreferenceHelper
    ): ValidateDownloadConditionsUseCase {
        return ValidateDownloadConditionsUseCase(
            context = context,
            tokenRepository = tokenRepository,
            authSessionRepository = authSessionRepository,
            getDividedFileSizeUseCase = getDividedFileSizeUseCase,
            preferenceHelper = preferenceHelper

        )
    }

    /**
     * No dependencies; the provider exists so the single instance can be injected into
     * EnabledDrmLicenseUseCase.
     */
    @Provides
    @Singleton
    fun provideHandleDrmLicenseErrorUseCase(): HandleDrmLicenseErrorUseCase {
        return HandleDrmLicenseErrorUseCase()
    }

    /**
     * Shares the DrmRepository binding with CheckDrmLicenseUseCase.
     */
    @Provides
    @Singleton
    fun provideAcquireDrmLicenseUseCase(
        drmRepository: DrmRepository
    ): AcquireDrmLicenseUseCase {
        return AcquireDrmLicenseUseCase(
            drmRepository = drmRepository
        )
    }

    /**
     * The function name says SeriesCatalogInfo but the bound type is
     * LoadCatalogDetailSeriesInfoUseCase, and the type is what injection sites request.
     */
    @Provides
    @Singleton
    fun provideSeriesCatalogInfoUseCase(
        @ApplicationContext context: Context,
        seriesCatalogItemsRepository: SeriesCatalogItemsRepository,
        getPrivateItemIdsUseCase: GetPrivateItemIdsUseCase
    ): LoadCatalogDetailSeriesInfoUseCase {
        return LoadCatalogDetailSeriesInfoUseCase(
            context = context,
            seriesCatalogItemsRepository = seriesCatalogItemsRepository,
            getPrivateItemIdsUseCase = getPrivateItemIdsUseCase
        )
    }

    /**
     * Second catalog-detail loader that reuses the shared GetPrivateItemIdsUseCase.
     */
    @Provides
    @Singleton
    fun provideLoadCatalogDetailOverviewUseCase(
        @ApplicationContext context: Context,
        catalogDetailOverviewRepository: CatalogDetailOverviewRepository,
        getPrivateItemIdsUseCase: GetPrivateItemIdsUseCase
    ): LoadCatalogDetailOverviewUseCase {
        return LoadCatalogDetailOverviewUseCase(
            context = context,
            catalogDetailOverviewRepository = catalogDetailOverviewRepository,
            getPrivateItemIdsUseCase = getPrivateItemIdsUseCase
        )
    }

    /**
     * Context plus RecommendItemsRepository; no use case dependencies.
     */
    @Provides
    @Singleton
    fun provideLoadRecommendItemsUseCase(
        @ApplicationContext context: Context,
        recommendItemsRepository: RecommendItemsRepository
    ): LoadRecommendItemsUseCase {
        return LoadRecommendItemsUseCase(
            context = context,
            recommendItemsRepository = recommendItemsRepository
        )
    }

    /**
     * Context plus RelatedCatalogItemsRepository; no use case dependencies.
     */
    @Provides
    @Singleton
    fun provideLoadRelatedCatalogItemsUseCase(
        @ApplicationContext context: Context,
        relatedCatalogItemsRepository: RelatedCatalogItemsRepository
    ): LoadRelatedCatalogItemsUseCase {
        return LoadRelatedCatalogItemsUseCase(
            context = context,
            relatedCatalogItemsRepository = relatedCatalogItemsRepository
        )
    }

    /**
     * Context plus SameAuthorSeriesCatalogItemsRepository; no use case dependencies.
     */
    @Provides
    @Singleton
    fun provideLoadSameAuthorSeriesCatalogItemsUseCase(
        @ApplicationContext context: Context,
        sameAuthorSeriesCatalogItemsRepository: SameAuthorSeriesCatalogItemsRepository
    ): LoadSameAuthorSeriesCatalogItemsUseCase {
        return LoadSameAuthorSeriesCatalogItemsUseCase(
            context = context,
            sameAuthorSeriesCatalogItemsRepository = sameAuthorSeriesCatalogItemsRepository
        )
    }

    /**
     * Context plus SearchCatalogItemsRepository, its only repository.
     */
    @Provides
    @Singleton
    fun provideLoadCatalogSearchPageUseCase(
        @ApplicationContext context: Context,
        searchCatalogItemsRepository: SearchCatalogItemsRepository
    ): LoadCatalogSearchPageUseCase {
        return LoadCatalogSearchPageUseCase(
            context = context,
            searchCatalogItemsRepository = searchCatalogItemsRepository
        )
    }

    /**
     * Takes only the Context from the graph; its library repository is a new dmmbooks instance,
     * not the injected books-domain one.
     */
    @Provides
    @Singleton
    fun provideLoadSearchListUseCase(
        @ApplicationContext context: Context
    ): LoadSearchListUseCase {
        return LoadSearchListUseCase(
            context = context,
            myLibraryRepository = com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository()
        )
    }

    /**
     * PreferenceHelper and BookshelfRepository are injected, but the library repository is a new
     * dmmbooks instance, so this use case does not share the books-domain MyLibraryRepository
     * binding.
     */
    @Provides
    @Singleton
    fun provideLoadRecentReadBookUseCase(
        preferenceHelper: PreferenceHelper,
        bookshelfRepository: BookshelfRepository
    ): LoadRecentReadBookUseCase {
        return LoadRecentReadBookUseCase(
            bookshelfRepository = bookshelfRepository,
            myLibraryRepository = com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository(),
            preferenceHelper = preferenceHelper
        )
    }

    /**
     * Like LoadSearchListUseCase, Context is the only graph input and the library repository is
     * built inline.
     */
    @Provides
    @Singleton
    fun provideLoadUnreadBookUseCase(
        @ApplicationContext context: Context
    ): LoadUnreadBookUseCase {
        return LoadUnreadBookUseCase(
            context = context,
            myLibraryRepository = com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository()
        )
    }

    /**
     * The bookmark and marker providers use the same pattern: the books-domain MyLibraryRepository
     * paired with BookmarkRepository or MarkerRepository. All four feed SyncBookmarkUseCase.
     */
    @Provides
    @Singleton
    fun provideLoadBookmarkUseCase(
        myLibraryRepository: MyLibraryRepository,
        bookmarkRepository: BookmarkRepository
    ): LoadBookmarkUseCase {
        return LoadBookmarkUseCase(
            myLibraryRepository = myLibraryRepository,
            bookmarkRepository = bookmarkRepository
        )
    }

    /**
     * Marker counterpart of LoadBookmarkUseCase, injected into SyncBookmarkUseCase as
     * loadMarkerUseCase.
     */
    @Provides
    @Singleton
    fun provideLoadMarkerUseCase(
        myLibraryRepository: MyLibraryRepository,
        markerRepository: MarkerRepository
    ): LoadMarkerUseCase {
        return LoadMarkerUseCase(
            myLibraryRepository = myLibraryRepository,
            markerRepository = markerRepository
        )
    }

    /**
     * Shares BookmarkRepository with LoadBookmarkUseCase; both instances go into
     * SyncBookmarkUseCase.
     */
    @Provides
    @Singleton
    fun provideSaveBookmarkUseCase(
        myLibraryRepository: MyLibraryRepository,
        bookmarkRepository: BookmarkRepository
    ): SaveBookmarkUseCase {
        return SaveBookmarkUseCase(
            myLibraryRepository = myLibraryRepository,
            bookmarkRepository = bookmarkRepository
        )
    }

    /**
     * Marker counterpart of SaveBookmarkUseCase and the last of the four SyncBookmarkUseCase
     * dependencies.
     */
    @Provides
    @Singleton
    fun provideSaveMarkerUseCase(
        myLibraryRepository: MyLibraryRepository,
        markerRepository: MarkerRepository
    ): SaveMarkerUseCase {
        return SaveMarkerUseCase(
            myLibraryRepository = myLibraryRepository,
            markerRepository = markerRepository
        )
    }
}
