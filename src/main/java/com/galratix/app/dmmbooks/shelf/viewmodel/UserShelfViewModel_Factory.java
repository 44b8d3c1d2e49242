/*
 * Builds UserShelfViewModel objects for Dagger from five providers covering shelf item loading,
 * moving content to a shelf, authentication, library sort settings and tracking. The constructor
 * or create keeps the providers. Each get call pulls one value from each provider and passes them
 * to newInstance, which constructs a new view model. No qualifier or scope is declared, so nothing
 * here is cached between calls.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel;

import com.galratix.app.books.domain.repository.DmmAuthRepository;
import com.galratix.app.books.domain.repository.MyLibrarySortRepository;
import com.galratix.app.books.domain.usecase.LoadUserShelfItemListUseCase;
import com.galratix.app.books.domain.usecase.MoveContentToShelfUseCase;
import com.galratix.app.dmmbooks.domain.repository.Tracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class UserShelfViewModel_Factory implements Factory<UserShelfViewModel> {
  private final Provider<LoadUserShelfItemListUseCase> loadUserShelfItemListUseCaseProvider;

  private final Provider<MoveContentToShelfUseCase> moveContentToShelfUseCaseProvider;

  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  private final Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider;

  private final Provider<Tracker> trackerProvider;

  /**
   * Only stores the providers; calling none of them here keeps dependency creation deferred until
   * get.
   */
  public UserShelfViewModel_Factory(
      Provider<LoadUserShelfItemListUseCase> loadUserShelfItemListUseCaseProvider,
      Provider<MoveContentToShelfUseCase> moveContentToShelfUseCaseProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider,
      Provider<Tracker> trackerProvider) {
    this.loadUserShelfItemListUseCaseProvider = loadUserShelfItemListUseCaseProvider;
    this.moveContentToShelfUseCaseProvider = moveContentToShelfUseCaseProvider;
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
    this.myLibrarySortRepositoryProvider = myLibrarySortRepositoryProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public UserShelfViewModel get() {
    // Arguments are fetched in the exact order of newInstance's parameters. Reordering fields or
    // parameters without matching this call would pass the wrong dependency only if two types
    // coincide, and otherwise fails to compile.
    return newInstance(loadUserShelfItemListUseCaseProvider.get(), moveContentToShelfUseCaseProvider.get(), dmmAuthRepositoryProvider.get(), myLibrarySortRepositoryProvider.get(), trackerProvider.get());
  }

  /**
   * Static equivalent of the constructor, letting callers obtain a factory without new.
   */
  public static UserShelfViewModel_Factory create(
      Provider<LoadUserShelfItemListUseCase> loadUserShelfItemListUseCaseProvider,
      Provider<MoveContentToShelfUseCase> moveContentToShelfUseCaseProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider,
      Provider<Tracker> trackerProvider) {
    return new UserShelfViewModel_Factory(loadUserShelfItemListUseCaseProvider, moveContentToShelfUseCaseProvider, dmmAuthRepositoryProvider, myLibrarySortRepositoryProvider, trackerProvider);
  }

  /**
   * Builds the view model from already resolved dependencies and bypasses every provider.
   */
  public static UserShelfViewModel newInstance(
      LoadUserShelfItemListUseCase loadUserShelfItemListUseCase,
      MoveContentToShelfUseCase moveContentToShelfUseCase,
      DmmAuthRepository dmmAuthRepository, MyLibrarySortRepository myLibrarySortRepository,
      Tracker tracker) {
    return new UserShelfViewModel(loadUserShelfItemListUseCase, moveContentToShelfUseCase, dmmAuthRepository, myLibrarySortRepository, tracker);
  }
}
