/*
 * Factory that builds a PrivacyViewModel from four providers: an application Context, the Dmm auth
 * repository, the my-library repository and the download-cancel use case. The constructor and
 * create() only store the providers, and nothing is resolved until get() is called. get() pulls
 * one value from each provider and passes them to newInstance in constructor order. newInstance is
 * static and needs no providers, so it can build the ViewModel from values a caller already holds.
 */
package com.galratix.app.books.ui.screens.privacy;

import android.content.Context;

import com.galratix.app.books.domain.repository.DmmAuthRepository;
import com.galratix.app.books.domain.repository.MyLibraryRepository;
import com.galratix.app.books.domain.usecase.DownloadAllCancelUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PrivacyViewModel_Factory implements Factory<PrivacyViewModel> {
  // The class's QualifierMetadata lists the ApplicationContext qualifier, which marks this context
  // as the application's rather than an activity's.
  private final Provider<Context> contextProvider;

  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  private final Provider<DownloadAllCancelUseCase> downloadCancelUseCaseProvider;

  public PrivacyViewModel_Factory(Provider<Context> contextProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<DownloadAllCancelUseCase> downloadCancelUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.downloadCancelUseCaseProvider = downloadCancelUseCaseProvider;
  }

  @Override
  public PrivacyViewModel get() {
    // Every call asks each provider again, so whether values are shared or fresh depends on each
    // provider's own scoping; a new PrivacyViewModel is returned each time.
    return newInstance(contextProvider.get(), dmmAuthRepositoryProvider.get(), myLibraryRepositoryProvider.get(), downloadCancelUseCaseProvider.get());
  }

  public static PrivacyViewModel_Factory create(Provider<Context> contextProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<DownloadAllCancelUseCase> downloadCancelUseCaseProvider) {
    // Static counterpart of the constructor with the same parameter order; returns a new factory
    // on every call.
    return new PrivacyViewModel_Factory(contextProvider, dmmAuthRepositoryProvider, myLibraryRepositoryProvider, downloadCancelUseCaseProvider);
  }

  public static PrivacyViewModel newInstance(Context context, DmmAuthRepository dmmAuthRepository,
      MyLibraryRepository myLibraryRepository, DownloadAllCancelUseCase downloadCancelUseCase) {
    // The argument order must match the PrivacyViewModel constructor, because several parameters
    // are only told apart by position.
    return new PrivacyViewModel(context, dmmAuthRepository, myLibraryRepository, downloadCancelUseCase);
  }
}
