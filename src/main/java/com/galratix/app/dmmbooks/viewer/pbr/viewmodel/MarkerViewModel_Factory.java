/*
 * Builds a MarkerViewModel on request from four providers: the application context, the marker
 * repository, and the load and save use cases. The constructor only stores the providers. Each
 * get() takes one value from each provider in constructor order and passes them through
 * newInstance(), so every call returns a new view model.
 */
package com.galratix.app.dmmbooks.viewer.pbr.viewmodel;

import android.content.Context;

import com.galratix.app.books.domain.repository.MarkerRepository;
import com.galratix.app.books.domain.usecase.LoadMarkerUseCase;
import com.galratix.app.books.domain.usecase.SaveMarkerUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier metadata ties the Context dependency to the application context. The empty scope
 * metadata means this binding reuses no instance.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class MarkerViewModel_Factory implements Factory<MarkerViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<MarkerRepository> repositoryProvider;

  private final Provider<LoadMarkerUseCase> loadMarkerUseCaseProvider;

  private final Provider<SaveMarkerUseCase> saveMarkerUseCaseProvider;

  public MarkerViewModel_Factory(Provider<Context> contextProvider,
      Provider<MarkerRepository> repositoryProvider,
      Provider<LoadMarkerUseCase> loadMarkerUseCaseProvider,
      Provider<SaveMarkerUseCase> saveMarkerUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.loadMarkerUseCaseProvider = loadMarkerUseCaseProvider;
    this.saveMarkerUseCaseProvider = saveMarkerUseCaseProvider;
  }

  /**
   * A provider that throws ends the call before the constructor runs, and the providers after it
   * in the argument list are not queried.
   */
  @Override
  public MarkerViewModel get() {
    return newInstance(contextProvider.get(), repositoryProvider.get(), loadMarkerUseCaseProvider.get(), saveMarkerUseCaseProvider.get());
  }

  public static MarkerViewModel_Factory create(Provider<Context> contextProvider,
      Provider<MarkerRepository> repositoryProvider,
      Provider<LoadMarkerUseCase> loadMarkerUseCaseProvider,
      Provider<SaveMarkerUseCase> saveMarkerUseCaseProvider) {
    return new MarkerViewModel_Factory(contextProvider, repositoryProvider, loadMarkerUseCaseProvider, saveMarkerUseCaseProvider);
  }

  /**
   * Single place where the constructor is invoked, so get() and callers holding the dependencies
   * directly build the view model identically.
   */
  public static MarkerViewModel newInstance(Context context, MarkerRepository repository,
      LoadMarkerUseCase loadMarkerUseCase, SaveMarkerUseCase saveMarkerUseCase) {
    return new MarkerViewModel(context, repository, loadMarkerUseCase, saveMarkerUseCase);
  }
}
