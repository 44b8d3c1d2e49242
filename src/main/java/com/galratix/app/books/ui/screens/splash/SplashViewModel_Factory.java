/*
 * Builds SplashViewModel from seven providers. The constructor only stores them; get() resolves
 * each one and passes the values to newInstance, which calls the view model constructor. create()
 * is a static shortcut for the constructor, and newInstance serves callers that already hold the
 * dependency values. The class annotation lists the ApplicationContext qualifier, which applies to
 * the Context provider, so the view model receives the application context rather than an
 * activity.
 */
package com.galratix.app.books.ui.screens.splash;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.galratix.app.books.domain.repository.DmmAuthRepository;
import com.galratix.app.books.domain.repository.LoveculStateRepository;
import com.galratix.app.books.domain.usecase.AllocateShelfListUseCase;
import com.galratix.app.books.domain.usecase.GetNoticeInfoUseCase;
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata
public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
    private final Provider<AllocateShelfListUseCase> allocateShelfListUseCaseProvider;
    private final Provider<Context> contextProvider;
    private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;
    private final Provider<DmmOpenAuthPreference> dmmOpenAuthPreferenceProvider;
    private final Provider<GetNoticeInfoUseCase> getNoticeInfoUseCaseProvider;
    private final Provider<LoveculStateRepository> loveculStateRepositoryProvider;
    private final Provider<SavedStateHandle> savedStateHandleProvider;

    /**
     * The fields are declared in name order, but the parameter order here, in create and in
     * newInstance follows the view model constructor; keep all three in step when adding or
     * removing a dependency.
     */
    public SplashViewModel_Factory(final Provider<Context> contextProvider, final Provider<SavedStateHandle> savedStateHandleProvider, final Provider<GetNoticeInfoUseCase> getNoticeInfoUseCaseProvider, final Provider<AllocateShelfListUseCase> allocateShelfListUseCaseProvider, final Provider<DmmAuthRepository> dmmAuthRepositoryProvider, final Provider<LoveculStateRepository> loveculStateRepositoryProvider, final Provider<DmmOpenAuthPreference> dmmOpenAuthPreferenceProvider) {
        this.contextProvider = contextProvider;
        this.savedStateHandleProvider = savedStateHandleProvider;
        this.getNoticeInfoUseCaseProvider = getNoticeInfoUseCaseProvider;
        this.allocateShelfListUseCaseProvider = allocateShelfListUseCaseProvider;
        this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
        this.loveculStateRepositoryProvider = loveculStateRepositoryProvider;
        this.dmmOpenAuthPreferenceProvider = dmmOpenAuthPreferenceProvider;
    }

    /**
     * Positional: provider through provider7 map onto the constructor parameters in the same
     * order, for example provider3 becomes the notice-info use case provider.
     */
    public static SplashViewModel_Factory create(final Provider<Context> provider, final Provider<SavedStateHandle> provider2, final Provider<GetNoticeInfoUseCase> provider3, final Provider<AllocateShelfListUseCase> provider4, final Provider<DmmAuthRepository> provider5, final Provider<LoveculStateRepository> provider6, final Provider<DmmOpenAuthPreference> provider7) {
        return new SplashViewModel_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    /**
     * Static so that a caller holding ready values can build the view model without going through
     * providers.
     */
    public static SplashViewModel newInstance(final Context context, final SavedStateHandle savedStateHandle, final GetNoticeInfoUseCase getNoticeInfoUseCase, final AllocateShelfListUseCase allocateShelfListUseCase, final DmmAuthRepository dmmAuthRepository, final LoveculStateRepository loveculStateRepository, final DmmOpenAuthPreference dmmOpenAuthPreference) {
        return new SplashViewModel(context, savedStateHandle, getNoticeInfoUseCase, allocateShelfListUseCase, dmmAuthRepository, loveculStateRepository, dmmOpenAuthPreference);
    }

    @Override
    public SplashViewModel get() {
        // Each call resolves all seven providers in constructor order and constructs a new
        // SplashViewModel; nothing is cached in this factory.
        return newInstance(this.contextProvider.get(), this.savedStateHandleProvider.get(), this.getNoticeInfoUseCaseProvider.get(), this.allocateShelfListUseCaseProvider.get(), this.dmmAuthRepositoryProvider.get(), this.loveculStateRepositoryProvider.get(), this.dmmOpenAuthPreferenceProvider.get());
    }
}
