/*
 * Builds SaveMarkerUseCase objects for Dagger from two dependencies, a library repository and a
 * marker repository, each reached through its own provider. get() resolves both providers at call
 * time, in constructor order, and passes the results to UseCaseModule.INSTANCE. The static provide
 * method does the same for callers that already hold both repositories.
 */
package com.galratix.app.books.di;

import com.galratix.app.books.domain.repository.MarkerRepository;
import com.galratix.app.books.domain.repository.MyLibraryRepository;
import com.galratix.app.books.domain.usecase.SaveMarkerUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UseCaseModule_ProvideSaveMarkerUseCaseFactory implements Factory<SaveMarkerUseCase> {
  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  private final Provider<MarkerRepository> markerRepositoryProvider;

  public UseCaseModule_ProvideSaveMarkerUseCaseFactory(
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<MarkerRepository> markerRepositoryProvider) {
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.markerRepositoryProvider = markerRepositoryProvider;
  }

  @Override
  public SaveMarkerUseCase get() {
    // Providers are read here and not in the constructor, so the repositories are obtained each
    // time a use case is requested. The library repository is obtained first, then the marker
    // repository.
    return provideSaveMarkerUseCase(myLibraryRepositoryProvider.get(), markerRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideSaveMarkerUseCaseFactory create(
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<MarkerRepository> markerRepositoryProvider) {
    return new UseCaseModule_ProvideSaveMarkerUseCaseFactory(myLibraryRepositoryProvider, markerRepositoryProvider);
  }

  public static SaveMarkerUseCase provideSaveMarkerUseCase(
      MyLibraryRepository myLibraryRepository, MarkerRepository markerRepository) {
    // A null from the module method fails here with NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideSaveMarkerUseCase(myLibraryRepository, markerRepository));
  }
}
