/*
 * Builds ReplaceContentUseCase objects from four providers: a Context, a DownloadVolumeUseCase, a
 * MyLibraryRepository and a MyLibraryUpdater. get() reads every provider once and passes the
 * results to newInstance, which calls the constructor, so each call yields a new object. create
 * only wraps the providers and resolves nothing until get() runs.
 */
package com.galratix.app.books.domain.usecase;

import android.content.Context;

import com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository;
import com.galratix.app.dmmbooks.shelf.loader.MyLibraryUpdater;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier metadata marks the Context dependency as the one bound under Hilt's
 * ApplicationContext qualifier, so contextProvider supplies the application context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReplaceContentUseCase_Factory implements Factory<ReplaceContentUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<DownloadVolumeUseCase> downloadVolumeUseCaseProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  private final Provider<MyLibraryUpdater> myLibraryUpdaterProvider;

  public ReplaceContentUseCase_Factory(Provider<Context> contextProvider,
      Provider<DownloadVolumeUseCase> downloadVolumeUseCaseProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<MyLibraryUpdater> myLibraryUpdaterProvider) {
    this.contextProvider = contextProvider;
    this.downloadVolumeUseCaseProvider = downloadVolumeUseCaseProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.myLibraryUpdaterProvider = myLibraryUpdaterProvider;
  }

  @Override
  public ReplaceContentUseCase get() {
    // Argument order must match the constructor's parameter order. All four types differ, so a
    // mismatch fails to compile rather than silently swapping values.
    return newInstance(contextProvider.get(), downloadVolumeUseCaseProvider.get(), myLibraryRepositoryProvider.get(), myLibraryUpdaterProvider.get());
  }

  public static ReplaceContentUseCase_Factory create(Provider<Context> contextProvider,
      Provider<DownloadVolumeUseCase> downloadVolumeUseCaseProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<MyLibraryUpdater> myLibraryUpdaterProvider) {
    return new ReplaceContentUseCase_Factory(contextProvider, downloadVolumeUseCaseProvider, myLibraryRepositoryProvider, myLibraryUpdaterProvider);
  }

  // Bypasses the providers and passes already resolved objects straight to the constructor.
  public static ReplaceContentUseCase newInstance(Context context,
      DownloadVolumeUseCase downloadVolumeUseCase, MyLibraryRepository myLibraryRepository,
      MyLibraryUpdater myLibraryUpdater) {
    return new ReplaceContentUseCase(context, downloadVolumeUseCase, myLibraryRepository, myLibraryUpdater);
  }
}
