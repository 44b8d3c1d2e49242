/*
 * Lets code that Hilt does not construct pull use cases from the application-level component. A
 * caller obtains this interface through Hilt's EntryPoints or EntryPointAccessors with the
 * application context and then calls an accessor. Dagger builds that use case and its repository
 * dependencies from the SingletonComponent graph, including RepositoryModule's bindings. Because
 * the interface lives in SingletonComponent, none of these use cases can depend on RxModule's
 * @ViewModelScoped CompositeDisposable or Scheduler, which exist only in the child
 * ViewModelComponent; such a dependency fails the build.
 */
package com.galratix.app.books.di

import com.galratix.app.books.domain.usecase.AddBuyLaterUseCase
import com.galratix.app.books.domain.usecase.AddSeriesBuyLaterUseCase
import com.galratix.app.books.domain.usecase.BookDetailListUseCase
import com.galratix.app.books.domain.usecase.CheckCSAMStatusUseCase
import com.galratix.app.books.domain.usecase.CheckPromoteReviewUseCase
import com.galratix.app.books.domain.usecase.CheckSchemeUrlBookUseCase
import com.galratix.app.books.domain.usecase.CheckViewableItemUseCase
import com.galratix.app.books.domain.usecase.DeleteDownloadFileUseCase
import com.galratix.app.books.domain.usecase.DeleteShelfUseCase
import com.galratix.app.books.domain.usecase.DownloadVolumeUseCase
import com.galratix.app.books.domain.usecase.GetPrivateItemIdsUseCase
import com.galratix.app.books.domain.usecase.HandleByBrowsingTypeUseCase
import com.galratix.app.books.domain.usecase.IssueSessionUseCase
import com.galratix.app.books.domain.usecase.LoadBrowserViewerUrlUseCase
import com.galratix.app.books.domain.usecase.LoadCatalogDetailOverviewUseCase
import com.galratix.app.books.domain.usecase.LoadCatalogDetailSeriesInfoUseCase
import com.galratix.app.books.domain.usecase.LoadCatalogSearchPageUseCase
import com.galratix.app.books.domain.usecase.LoadCatalogSeriesPageUseCase
import com.galratix.app.books.domain.usecase.LoadFreeBookListUseCase
import com.galratix.app.books.domain.usecase.LoadHiddenBooksUseCase
import com.galratix.app.books.domain.usecase.LoadMarkerUseCase
import com.galratix.app.books.domain.usecase.LoadNotPurchasedItemsUseCase
import com.galratix.app.books.domain.usecase.LoadPurchasedShelfItemListUseCase
import com.galratix.app.books.domain.usecase.LoadRecentReadBookUseCase
import com.galratix.app.books.domain.usecase.LoadRelatedCatalogItemsUseCase
import com.galratix.app.books.domain.usecase.LoadSameAuthorSeriesCatalogItemsUseCase
import com.galratix.app.books.domain.usecase.LoadSearchListUseCase
import com.galratix.app.books.domain.usecase.LoadSeriesShelfItemListUseCase
import com.galratix.app.books.domain.usecase.LoadShelfListUseCase
import com.galratix.app.books.domain.usecase.LoadUnreadBookUseCase
import com.galratix.app.books.domain.usecase.LoadUrlSchemeItemUseCase
import com.galratix.app.books.domain.usecase.LoadUserShelfItemListUseCase
import com.galratix.app.books.domain.usecase.MakeLocalViewerParamsUseCase
import com.galratix.app.books.domain.usecase.MoveContentToShelfUseCase
import com.galratix.app.books.domain.usecase.MoveHiddenBooksUseCase
import com.galratix.app.books.domain.usecase.NewIssueSessionUseCase
import com.galratix.app.books.domain.usecase.RemoveBuyLaterUseCase
import com.galratix.app.books.domain.usecase.RestoreHiddenBooksUseCase
import com.galratix.app.books.domain.usecase.RestoreShelfJsonUseCase
import com.galratix.app.books.domain.usecase.SaveBrowseReadLogUseCase
import com.galratix.app.books.domain.usecase.SaveDownloadReadLogUseCase
import com.galratix.app.books.domain.usecase.SaveShelfJsonUseCase
import com.galratix.app.books.domain.usecase.SwapShelfListUseCase
import com.galratix.app.books.domain.usecase.SyncBookmarkUseCase
import com.galratix.app.books.domain.usecase.SyncMyLibraryUseCase
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * UseCaseを取得するためのEntryPoint.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface UseCaseEntryPoint {

    /**
     * 書籍縦リストユースケース.
     */
    fun bookDetailListUseCase(): BookDetailListUseCase

    /**
     * 性表現確認チェックユースケース.
     */
    fun checkCSAMStatusUseCase(): CheckCSAMStatusUseCase

    /** The books jobs' use cases, for callers that Hilt does not inject (tests, plain objects). */
    fun syncMyLibraryUseCase(): SyncMyLibraryUseCase
    /**
     * Dagger matches each accessor only by its return type, so method names and the order of this
     * list carry no meaning. Two accessors returning the same type would both yield that type's
     * binding.
     */
    fun loadShelfListUseCase(): LoadShelfListUseCase
    fun swapShelfListUseCase(): SwapShelfListUseCase
    fun deleteShelfUseCase(): DeleteShelfUseCase
    fun moveContentToShelfUseCase(): MoveContentToShelfUseCase
    fun loadPurchasedShelfItemListUseCase(): LoadPurchasedShelfItemListUseCase
    fun loadUserShelfItemListUseCase(): LoadUserShelfItemListUseCase
    fun loadRecentReadBookUseCase(): LoadRecentReadBookUseCase
    fun loadUnreadBookUseCase(): LoadUnreadBookUseCase
    fun loadSearchListUseCase(): LoadSearchListUseCase
    /**
     * Each accessor call asks the component again. Unless a use case class carries a scope, every
     * call returns a fresh object, so a caller that needs one instance across several steps should
     * keep the first result.
     */
    fun loadHiddenBooksUseCase(): LoadHiddenBooksUseCase
    fun moveHiddenBooksUseCase(): MoveHiddenBooksUseCase
    fun restoreHiddenBooksUseCase(): RestoreHiddenBooksUseCase
    fun getPrivateItemIdsUseCase(): GetPrivateItemIdsUseCase
    fun checkViewableItemUseCase(): CheckViewableItemUseCase
    fun checkSchemeUrlBookUseCase(): CheckSchemeUrlBookUseCase
    fun loadUrlSchemeItemUseCase(): LoadUrlSchemeItemUseCase
    fun makeLocalViewerParamsUseCase(): MakeLocalViewerParamsUseCase
    fun handleByBrowsingTypeUseCase(): HandleByBrowsingTypeUseCase
    fun loadSeriesShelfItemListUseCase(): LoadSeriesShelfItemListUseCase
    fun loadNotPurchasedItemsUseCase(): LoadNotPurchasedItemsUseCase
    fun loadCatalogSearchPageUseCase(): LoadCatalogSearchPageUseCase
    fun loadCatalogDetailOverviewUseCase(): LoadCatalogDetailOverviewUseCase
    fun loadCatalogDetailSeriesInfoUseCase(): LoadCatalogDetailSeriesInfoUseCase
    fun loadRelatedCatalogItemsUseCase(): LoadRelatedCatalogItemsUseCase
    fun loadSameAuthorSeriesCatalogItemsUseCase(): LoadSameAuthorSeriesCatalogItemsUseCase
    fun loadCatalogSeriesPageUseCase(): LoadCatalogSeriesPageUseCase
    fun addBuyLaterUseCase(): AddBuyLaterUseCase
    fun removeBuyLaterUseCase(): RemoveBuyLaterUseCase
    fun addSeriesBuyLaterUseCase(): AddSeriesBuyLaterUseCase
    /**
     * IssueSessionUseCase and NewIssueSessionUseCase are distinct types with independent bindings,
     * so fetching one never creates or reuses the other.
     */
    fun issueSessionUseCase(): IssueSessionUseCase
    fun newIssueSessionUseCase(): NewIssueSessionUseCase
    fun loadBrowserViewerUrlUseCase(): LoadBrowserViewerUrlUseCase
    fun saveBrowseReadLogUseCase(): SaveBrowseReadLogUseCase
    fun downloadVolumeUseCase(): DownloadVolumeUseCase
    fun deleteDownloadFileUseCase(): DeleteDownloadFileUseCase
    fun syncBookmarkUseCase(): SyncBookmarkUseCase
    fun loadMarkerUseCase(): LoadMarkerUseCase
    fun saveDownloadReadLogUseCase(): SaveDownloadReadLogUseCase
    fun checkPromoteReviewUseCase(): CheckPromoteReviewUseCase
    /**
     * The save and restore accessors are fetched independently, and this interface imposes no
     * order between them; any ordering a caller relies on has to be kept by the caller.
     */
    fun saveShelfJsonUseCase(): SaveShelfJsonUseCase
    fun restoreShelfJsonUseCase(): RestoreShelfJsonUseCase
    /**
     * A use case becomes reachable through this interface only once an accessor returning its type
     * is declared; importing the type alone exposes nothing.
     */
    fun loadFreeBookListUseCase(): LoadFreeBookListUseCase
}
