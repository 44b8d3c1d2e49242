/*
 * Builds a LoadRecentReadBookUseCase from a PreferenceHelper and a BookshelfRepository, with no
 * Context input. The PreferenceHelper type comes from a separate infra package, yet it is resolved
 * through a provider like any other dependency. get resolves the helper first, then the
 * repository, and hands both to UseCaseModule.INSTANCE. A null result is rejected.
 */
package com.galratix.app.books.di;

import com.galratix.app.books.domain.repository.BookshelfRepository;
import com.galratix.app.books.domain.usecase.LoadRecentReadBookUseCase;
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty qualifier metadata means neither input is qualified. The Singleton scope is only
 * recorded.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UseCaseModule_ProvideLoadRecentReadBookUseCaseFactory implements Factory<LoadRecentReadBookUseCase> {
  private final Provider<PreferenceHelper> preferenceHelperProvider;

  private final Provider<BookshelfRepository> bookshelfRepositoryProvider;

  // The parameter order, preference helper then bookshelf repository, is the order that get and
  // the static provide method pass on.
  public UseCaseModule_ProvideLoadRecentReadBookUseCaseFactory(
      Provider<PreferenceHelper> preferenceHelperProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider) {
    this.preferenceHelperProvider = preferenceHelperProvider;
    this.bookshelfRepositoryProvider = bookshelfRepositoryProvider;
  }

  // Both providers are queried on each call, so a change in what a provider returns is picked up
  // by the next get.
  @Override
  public LoadRecentReadBookUseCase get() {
    return provideLoadRecentReadBookUseCase(preferenceHelperProvider.get(), bookshelfRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideLoadRecentReadBookUseCaseFactory create(
      Provider<PreferenceHelper> preferenceHelperProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider) {
    return new UseCaseModule_ProvideLoadRecentReadBookUseCaseFactory(preferenceHelperProvider, bookshelfRepositoryProvider);
  }

  public static LoadRecentReadBookUseCase provideLoadRecentReadBookUseCase(
      PreferenceHelper preferenceHelper, BookshelfRepository bookshelfRepository) {
    // A null from the module method raises a NullPointerException here rather than reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideLoadRecentReadBookUseCase(preferenceHelper, bookshelfRepository));
  }
}
