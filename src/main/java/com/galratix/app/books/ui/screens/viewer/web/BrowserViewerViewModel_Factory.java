/*
 * Builds BrowserViewerViewModel from nine providers. The constructor only stores them; get()
 * resolves every provider and passes the values to newInstance, which calls the view model
 * constructor. create() is a static equivalent of the constructor, and newInstance serves callers
 * that already hold the dependencies. The class annotation lists the ApplicationContext qualifier,
 * which applies to the Context provider, so the view model receives the application context and
 * not an activity.
 */
package com.galratix.app.books.ui.screens.viewer.web;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.galratix.app.books.domain.repository.DmmAuthRepository;
import com.galratix.app.books.domain.repository.MyLibraryRepository;
import com.galratix.app.books.domain.usecase.AddBuyLaterUseCase;
import com.galratix.app.books.domain.usecase.IssueSessionUseCase;
import com.galratix.app.books.domain.usecase.LoadReissueUrlUseCase;
import com.galratix.app.books.domain.usecase.SaveBrowseReadLogUseCase;
import com.galratix.app.dmmbooks.domain.repository.Tracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata
public final class BrowserViewerViewModel_Factory implements Factory<BrowserViewerViewModel> {
    private final Provider<AddBuyLaterUseCase> addBuyLaterUseCaseProvider;
    private final Provider<Context> contextProvider;
    private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;
    private final Provider<IssueSessionUseCase> issueSessionUseCaseProvider;
    private final Provider<LoadReissueUrlUseCase> loadReissueUrlUseCaseProvider;
    private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;
    private final Provider<SavedStateHandle> savedStateHandleProvider;
    private final Provider<SaveBrowseReadLogUseCase> saveBrowseReadLogUseCaseProvider;
    private final Provider<Tracker> trackerProvider;

    /**
     * Fields are declared in name order, but this parameter list, the one in create and the one in
     * newInstance all follow the view model constructor's order; all three must change together
     * when a dependency is added.
     */
    public BrowserViewerViewModel_Factory(final Provider<Context> contextProvider, final Provider<MyLibraryRepository> myLibraryRepositoryProvider, final Provider<DmmAuthRepository> dmmAuthRepositoryProvider, final Provider<IssueSessionUseCase> issueSessionUseCaseProvider, final Provider<LoadReissueUrlUseCase> loadReissueUrlUseCaseProvider, final Provider<SaveBrowseReadLogUseCase> saveBrowseReadLogUseCaseProvider, final Provider<AddBuyLaterUseCase> addBuyLaterUseCaseProvider, final Provider<SavedStateHandle> savedStateHandleProvider, final Provider<Tracker> trackerProvider) {
        this.contextProvider = contextProvider;
        this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
        this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
        this.issueSessionUseCaseProvider = issueSessionUseCaseProvider;
        this.loadReissueUrlUseCaseProvider = loadReissueUrlUseCaseProvider;
        this.saveBrowseReadLogUseCaseProvider = saveBrowseReadLogUseCaseProvider;
        this.addBuyLaterUseCaseProvider = addBuyLaterUseCaseProvider;
        this.savedStateHandleProvider = savedStateHandleProvider;
        this.trackerProvider = trackerProvider;
    }

    /**
     * Positional: provider through provider9 go to the constructor in order, so provider8 becomes
     * the SavedStateHandle provider and provider9 the Tracker provider.
     */
    public static BrowserViewerViewModel_Factory create(final Provider<Context> provider, final Provider<MyLibraryRepository> provider2, final Provider<DmmAuthRepository> provider3, final Provider<IssueSessionUseCase> provider4, final Provider<LoadReissueUrlUseCase> provider5, final Provider<SaveBrowseReadLogUseCase> provider6, final Provider<AddBuyLaterUseCase> provider7, final Provider<SavedStateHandle> provider8, final Provider<Tracker> provider9) {
        return new BrowserViewerViewModel_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9);
    }

    /**
     * Static so that a caller with ready values, such as a test, can build the view model without
     * providers.
     */
    public static BrowserViewerViewModel newInstance(final Context context, final MyLibraryRepository myLibraryRepository, final DmmAuthRepository dmmAuthRepository, final IssueSessionUseCase issueSessionUseCase, final LoadReissueUrlUseCase loadReissueUrlUseCase, final SaveBrowseReadLogUseCase saveBrowseReadLogUseCase, final AddBuyLaterUseCase addBuyLaterUseCase, final SavedStateHandle savedStateHandle, final Tracker tracker) {
        return new BrowserViewerViewModel(context, myLibraryRepository, dmmAuthRepository, issueSessionUseCase, loadReissueUrlUseCase, saveBrowseReadLogUseCase, addBuyLaterUseCase, savedStateHandle, tracker);
    }

    @Override
    public BrowserViewerViewModel get() {
        // Each call resolves all nine providers in constructor order and returns a new
        // BrowserViewerViewModel; the factory keeps no instance of its own.
        return newInstance(this.contextProvider.get(), this.myLibraryRepositoryProvider.get(), this.dmmAuthRepositoryProvider.get(), this.issueSessionUseCaseProvider.get(), this.loadReissueUrlUseCaseProvider.get(), this.saveBrowseReadLogUseCaseProvider.get(), this.addBuyLaterUseCaseProvider.get(), this.savedStateHandleProvider.get(), this.trackerProvider.get());
    }
}
