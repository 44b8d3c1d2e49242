/*
 * Builds LoadSeriesShelfItemListUseCase instances for Dagger from three dependencies: a Context, a
 * MyLibraryRepository and a SeriesRepository. The factory holds one provider per dependency. get()
 * resolves them in constructor order and delegates to newInstance, which calls the constructor
 * directly. The static create method builds a factory from the three providers.
 */
package com.galratix.app.books.domain.usecase;

import android.content.Context;

import com.galratix.app.books.domain.repository.MyLibraryRepository;
import com.galratix.app.books.domain.repository.SeriesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoadSeriesShelfItemListUseCase_Factory implements Factory<LoadSeriesShelfItemListUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  /**
   * Third constructor argument, resolved last in get().
   */
  private final Provider<SeriesRepository> seriesRepositoryProvider;

  public LoadSeriesShelfItemListUseCase_Factory(Provider<Context> contextProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.seriesRepositoryProvider = seriesRepositoryProvider;
  }

  @Override
  public LoadSeriesShelfItemListUseCase get() {
    // Providers are called left to right: the Context, then the library repository, then the
    // series repository. Nothing is cached, so two get() calls build two use cases.
    return newInstance(contextProvider.get(), myLibraryRepositoryProvider.get(), seriesRepositoryProvider.get());
  }

  public static LoadSeriesShelfItemListUseCase_Factory create(Provider<Context> contextProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<SeriesRepository> seriesRepositoryProvider) {
    return new LoadSeriesShelfItemListUseCase_Factory(contextProvider, myLibraryRepositoryProvider, seriesRepositoryProvider);
  }

  public static LoadSeriesShelfItemListUseCase newInstance(Context context,
      MyLibraryRepository myLibraryRepository, SeriesRepository seriesRepository) {
    return new LoadSeriesShelfItemListUseCase(context, myLibraryRepository, seriesRepository);
  }
}
