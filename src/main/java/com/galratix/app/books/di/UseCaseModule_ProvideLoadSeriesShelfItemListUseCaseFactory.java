/*
 * Assembles a LoadSeriesShelfItemListUseCase from three inputs: the application Context, a
 * MyLibraryRepository and a SeriesRepository. The three providers are fixed at construction. On
 * each get() they are resolved in declaration order, and the results are passed positionally to
 * UseCaseModule.INSTANCE through the static provide method. The null check on the module's result
 * turns a missing use case into an immediate NullPointerException.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.repository.MyLibraryRepository;
import com.galratix.app.books.domain.repository.SeriesRepository;
import com.galratix.app.books.domain.usecase.LoadSeriesShelfItemListUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata("javax.inject.Singleton")
public final class UseCaseModule_ProvideLoadSeriesShelfItemListUseCaseFactory implements Factory<LoadSeriesShelfItemListUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  private final Provider<SeriesRepository> seriesRepositoryProvider;

  /**
   * The parameter order here must match create() and the static provide method. All three types
   * differ, so a mismatch would fail to compile rather than pass the wrong object.
   */
  public UseCaseModule_ProvideLoadSeriesShelfItemListUseCaseFactory(
      Provider<Context> contextProvider, Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.seriesRepositoryProvider = seriesRepositoryProvider;
  }

  @Override
  public LoadSeriesShelfItemListUseCase get() {
    // Arguments are evaluated left to right: Context first, then the library repository, then the
    // series repository. Each call yields a separately built use case.
    return provideLoadSeriesShelfItemListUseCase(contextProvider.get(), myLibraryRepositoryProvider.get(), seriesRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideLoadSeriesShelfItemListUseCaseFactory create(
      Provider<Context> contextProvider, Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    return new UseCaseModule_ProvideLoadSeriesShelfItemListUseCaseFactory(contextProvider, myLibraryRepositoryProvider, seriesRepositoryProvider);
  }

  /**
   * A null from the module is rejected here; the three arguments themselves are passed on without
   * checks.
   */
  public static LoadSeriesShelfItemListUseCase provideLoadSeriesShelfItemListUseCase(
      Context context, MyLibraryRepository myLibraryRepository,
      SeriesRepository seriesRepository) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideLoadSeriesShelfItemListUseCase(context, myLibraryRepository, seriesRepository));
  }
}
