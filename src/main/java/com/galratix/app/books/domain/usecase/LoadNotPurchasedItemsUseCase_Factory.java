/*
 * Dagger factory for LoadNotPurchasedItemsUseCase, which combines an Android Context, a
 * NotPurchasedItemsRepository and GetPrivateItemIdsUseCase. The constructor captures the three
 * providers once. get resolves them left to right and passes the results to newInstance. One
 * dependency is another use case, so each get may also build that use case through its own
 * provider.
 */
package com.galratix.app.books.domain.usecase;

import android.content.Context;

import com.galratix.app.books.domain.repository.NotPurchasedItemsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoadNotPurchasedItemsUseCase_Factory implements Factory<LoadNotPurchasedItemsUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<NotPurchasedItemsRepository> notPurchasedItemsRepositoryProvider;

  // This provider supplies a use case rather than a repository, so the not-purchased items use
  // case depends on a peer in the same package.
  private final Provider<GetPrivateItemIdsUseCase> getPrivateItemIdsUseCaseProvider;

  public LoadNotPurchasedItemsUseCase_Factory(Provider<Context> contextProvider,
      Provider<NotPurchasedItemsRepository> notPurchasedItemsRepositoryProvider,
      Provider<GetPrivateItemIdsUseCase> getPrivateItemIdsUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.notPurchasedItemsRepositoryProvider = notPurchasedItemsRepositoryProvider;
    this.getPrivateItemIdsUseCaseProvider = getPrivateItemIdsUseCaseProvider;
  }

  @Override
  public LoadNotPurchasedItemsUseCase get() {
    return newInstance(contextProvider.get(), notPurchasedItemsRepositoryProvider.get(), getPrivateItemIdsUseCaseProvider.get());
  }

  public static LoadNotPurchasedItemsUseCase_Factory create(Provider<Context> contextProvider,
      Provider<NotPurchasedItemsRepository> notPurchasedItemsRepositoryProvider,
      Provider<GetPrivateItemIdsUseCase> getPrivateItemIdsUseCaseProvider) {
    return new LoadNotPurchasedItemsUseCase_Factory(contextProvider, notPurchasedItemsRepositoryProvider, getPrivateItemIdsUseCaseProvider);
  }

  // Static path for callers that already hold all three instances; it bypasses the providers
  // entirely.
  public static LoadNotPurchasedItemsUseCase newInstance(Context context,
      NotPurchasedItemsRepository notPurchasedItemsRepository,
      GetPrivateItemIdsUseCase getPrivateItemIdsUseCase) {
    return new LoadNotPurchasedItemsUseCase(context, notPurchasedItemsRepository, getPrivateItemIdsUseCase);
  }
}
