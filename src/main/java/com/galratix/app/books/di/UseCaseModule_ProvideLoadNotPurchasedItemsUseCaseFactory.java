/*
 * Builds a LoadNotPurchasedItemsUseCase from the application Context, a
 * NotPurchasedItemsRepository and a GetPrivateItemIdsUseCase. One input is itself a use case, so
 * resolving its provider may run another factory's get before this one continues. get resolves the
 * three providers in argument order and passes the values to UseCaseModule.INSTANCE. A null result
 * is rejected with a NullPointerException.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.repository.NotPurchasedItemsRepository;
import com.galratix.app.books.domain.usecase.GetPrivateItemIdsUseCase;
import com.galratix.app.books.domain.usecase.LoadNotPurchasedItemsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The ApplicationContext qualifier applies to the Context input only. The Singleton scope is
 * recorded as metadata and this class holds no cached result.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UseCaseModule_ProvideLoadNotPurchasedItemsUseCaseFactory implements Factory<LoadNotPurchasedItemsUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<NotPurchasedItemsRepository> notPurchasedItemsRepositoryProvider;

  // A use-case dependency rather than a repository. Whatever its provider does to build it happens
  // during this factory's get, not at construction.
  private final Provider<GetPrivateItemIdsUseCase> getPrivateItemIdsUseCaseProvider;

  public UseCaseModule_ProvideLoadNotPurchasedItemsUseCaseFactory(
      Provider<Context> contextProvider,
      Provider<NotPurchasedItemsRepository> notPurchasedItemsRepositoryProvider,
      Provider<GetPrivateItemIdsUseCase> getPrivateItemIdsUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.notPurchasedItemsRepositoryProvider = notPurchasedItemsRepositoryProvider;
    this.getPrivateItemIdsUseCaseProvider = getPrivateItemIdsUseCaseProvider;
  }

  // Resolves context, then repository, then the private-id use case. If any provider throws, the
  // module method is never reached and no use case is returned.
  @Override
  public LoadNotPurchasedItemsUseCase get() {
    return provideLoadNotPurchasedItemsUseCase(contextProvider.get(), notPurchasedItemsRepositoryProvider.get(), getPrivateItemIdsUseCaseProvider.get());
  }

  public static UseCaseModule_ProvideLoadNotPurchasedItemsUseCaseFactory create(
      Provider<Context> contextProvider,
      Provider<NotPurchasedItemsRepository> notPurchasedItemsRepositoryProvider,
      Provider<GetPrivateItemIdsUseCase> getPrivateItemIdsUseCaseProvider) {
    return new UseCaseModule_ProvideLoadNotPurchasedItemsUseCaseFactory(contextProvider, notPurchasedItemsRepositoryProvider, getPrivateItemIdsUseCaseProvider);
  }

  // Static path for callers that already hold all three dependencies; it applies the same null
  // check as get.
  public static LoadNotPurchasedItemsUseCase provideLoadNotPurchasedItemsUseCase(Context context,
      NotPurchasedItemsRepository notPurchasedItemsRepository,
      GetPrivateItemIdsUseCase getPrivateItemIdsUseCase) {
    // Wrapping the module call in checkNotNullFromProvides means a null from the module fails here
    // rather than later at the point of use.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideLoadNotPurchasedItemsUseCase(context, notPurchasedItemsRepository, getPrivateItemIdsUseCase));
  }
}
