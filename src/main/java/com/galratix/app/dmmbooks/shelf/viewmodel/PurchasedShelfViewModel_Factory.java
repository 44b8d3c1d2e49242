/*
 * Builds PurchasedShelfViewModel instances for Dagger from four providers. The generated component
 * calls create() once to wrap the providers and keeps the factory. It then calls get() whenever a
 * view model is wanted. get() reads one value from each provider and hands them to newInstance(),
 * which only invokes the constructor.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel;

import com.galratix.app.books.domain.repository.DmmAuthRepository;
import com.galratix.app.books.domain.usecase.LoadPurchasedShelfItemListUseCase;
import com.galratix.app.books.domain.usecase.MoveContentToShelfUseCase;
import com.galratix.app.dmmbooks.domain.repository.Tracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PurchasedShelfViewModel_Factory implements Factory<PurchasedShelfViewModel> {
  /**
   * Providers are stored rather than values, so every get() asks them again; whether that yields a
   * fresh object or a shared one depends on how each binding is scoped.
   */
  private final Provider<LoadPurchasedShelfItemListUseCase> loadPurchasedShelfItemListUseCaseProvider;

  private final Provider<MoveContentToShelfUseCase> moveContentToShelfUseCaseProvider;

  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  private final Provider<Tracker> trackerProvider;

  public PurchasedShelfViewModel_Factory(
      Provider<LoadPurchasedShelfItemListUseCase> loadPurchasedShelfItemListUseCaseProvider,
      Provider<MoveContentToShelfUseCase> moveContentToShelfUseCaseProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider, Provider<Tracker> trackerProvider) {
    // The constructor only stores references; nothing is resolved until get() runs.
    this.loadPurchasedShelfItemListUseCaseProvider = loadPurchasedShelfItemListUseCaseProvider;
    this.moveContentToShelfUseCaseProvider = moveContentToShelfUseCaseProvider;
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
    this.trackerProvider = trackerProvider;
  }

  /**
   * Each call creates a new PurchasedShelfViewModel. The arguments follow the constructor's order,
   * and all four types differ, so a misplaced argument fails to compile instead of miswiring.
   */
  @Override
  public PurchasedShelfViewModel get() {
    return newInstance(loadPurchasedShelfItemListUseCaseProvider.get(), moveContentToShelfUseCaseProvider.get(), dmmAuthRepositoryProvider.get(), trackerProvider.get());
  }

  public static PurchasedShelfViewModel_Factory create(
      Provider<LoadPurchasedShelfItemListUseCase> loadPurchasedShelfItemListUseCaseProvider,
      Provider<MoveContentToShelfUseCase> moveContentToShelfUseCaseProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider, Provider<Tracker> trackerProvider) {
    return new PurchasedShelfViewModel_Factory(loadPurchasedShelfItemListUseCaseProvider, moveContentToShelfUseCaseProvider, dmmAuthRepositoryProvider, trackerProvider);
  }

  /**
   * A static path that skips the providers, for a caller that already holds all four dependencies.
   */
  public static PurchasedShelfViewModel newInstance(
      LoadPurchasedShelfItemListUseCase loadPurchasedShelfItemListUseCase,
      MoveContentToShelfUseCase moveContentToShelfUseCase, DmmAuthRepository dmmAuthRepository,
      Tracker tracker) {
    return new PurchasedShelfViewModel(loadPurchasedShelfItemListUseCase, moveContentToShelfUseCase, dmmAuthRepository, tracker);
  }
}
