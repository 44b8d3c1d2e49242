/*
 * Assembles a LoadMarkerUseCase from a MyLibraryRepository and a MarkerRepository, with no Context
 * input. Providers are stored at construction and resolved only inside get: library repository
 * first, then marker repository. The module method on UseCaseModule.INSTANCE builds the result,
 * which is checked for null.
 */
package com.galratix.app.books.di;

import com.galratix.app.books.domain.repository.MarkerRepository;
import com.galratix.app.books.domain.repository.MyLibraryRepository;
import com.galratix.app.books.domain.usecase.LoadMarkerUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty qualifier metadata shows neither repository input is qualified. The Singleton entry
 * only records the binding's scope.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UseCaseModule_ProvideLoadMarkerUseCaseFactory implements Factory<LoadMarkerUseCase> {
  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  private final Provider<MarkerRepository> markerRepositoryProvider;

  // Argument order matters: get and the static provide method pass the library repository first
  // and the marker repository second.
  public UseCaseModule_ProvideLoadMarkerUseCaseFactory(
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<MarkerRepository> markerRepositoryProvider) {
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.markerRepositoryProvider = markerRepositoryProvider;
  }

  // No state is kept between calls; each get re-queries both providers and asks the module again.
  @Override
  public LoadMarkerUseCase get() {
    return provideLoadMarkerUseCase(myLibraryRepositoryProvider.get(), markerRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideLoadMarkerUseCaseFactory create(
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<MarkerRepository> markerRepositoryProvider) {
    return new UseCaseModule_ProvideLoadMarkerUseCaseFactory(myLibraryRepositoryProvider, markerRepositoryProvider);
  }

  public static LoadMarkerUseCase provideLoadMarkerUseCase(
      MyLibraryRepository myLibraryRepository, MarkerRepository markerRepository) {
    // checkNotNullFromProvides fails with a NullPointerException if the module hands back null.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideLoadMarkerUseCase(myLibraryRepository, markerRepository));
  }
}
