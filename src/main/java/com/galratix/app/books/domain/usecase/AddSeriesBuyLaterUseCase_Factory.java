/*
 * Constructs AddSeriesBuyLaterUseCase from a Context, the buy-later repository and a
 * NewIssueSessionUseCase, each pulled from a stored provider when get() runs. One dependency is
 * itself a use case, so its provider is asked for an instance before this use case is built.
 */
package com.galratix.app.books.domain.usecase;

import android.content.Context;

import com.galratix.app.books.domain.repository.BuyLaterRepository;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AddSeriesBuyLaterUseCase_Factory implements Factory<AddSeriesBuyLaterUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<BuyLaterRepository> buyLaterRepositoryProvider;

  // Holding a provider rather than an instance defers obtaining the session use case until get()
  // runs.
  private final Provider<NewIssueSessionUseCase> newIssueSessionUseCaseProvider;

  public AddSeriesBuyLaterUseCase_Factory(Provider<Context> contextProvider,
      Provider<BuyLaterRepository> buyLaterRepositoryProvider,
      Provider<NewIssueSessionUseCase> newIssueSessionUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.buyLaterRepositoryProvider = buyLaterRepositoryProvider;
    this.newIssueSessionUseCaseProvider = newIssueSessionUseCaseProvider;
  }

  @Override
  public AddSeriesBuyLaterUseCase get() {
    // No instance is retained; two get() calls yield two distinct use cases.
    return newInstance(contextProvider.get(), buyLaterRepositoryProvider.get(), newIssueSessionUseCaseProvider.get());
  }

  public static AddSeriesBuyLaterUseCase_Factory create(Provider<Context> contextProvider,
      Provider<BuyLaterRepository> buyLaterRepositoryProvider,
      Provider<NewIssueSessionUseCase> newIssueSessionUseCaseProvider) {
    return new AddSeriesBuyLaterUseCase_Factory(contextProvider, buyLaterRepositoryProvider, newIssueSessionUseCaseProvider);
  }

  // Builds the use case directly from supplied values for code that already has them.
  public static AddSeriesBuyLaterUseCase newInstance(Context context,
      BuyLaterRepository buyLaterRepository, NewIssueSessionUseCase newIssueSessionUseCase) {
    return new AddSeriesBuyLaterUseCase(context, buyLaterRepository, newIssueSessionUseCase);
  }
}
