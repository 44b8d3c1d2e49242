/*
 * Supplies RemoveBuyLaterUseCase objects to the dependency graph. It holds one Provider for each
 * constructor dependency, and each get() pulls a Context, a BuyLaterRepository and a
 * NewIssueSessionUseCase from them and hands them to newInstance, which calls the constructor. The
 * factory keeps no instance of its own, so every get() yields a new object.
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
    "rawtypes"
})
public final class RemoveBuyLaterUseCase_Factory implements Factory<RemoveBuyLaterUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<BuyLaterRepository> buyLaterRepositoryProvider;

  private final Provider<NewIssueSessionUseCase> newIssueSessionUseCaseProvider;

  public RemoveBuyLaterUseCase_Factory(Provider<Context> contextProvider,
      Provider<BuyLaterRepository> buyLaterRepositoryProvider,
      Provider<NewIssueSessionUseCase> newIssueSessionUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.buyLaterRepositoryProvider = buyLaterRepositoryProvider;
    this.newIssueSessionUseCaseProvider = newIssueSessionUseCaseProvider;
  }

  @Override
  public RemoveBuyLaterUseCase get() {
    // Providers are read left to right in constructor parameter order. Whether each dependency is
    // fresh or shared is decided by the provider, not here.
    return newInstance(contextProvider.get(), buyLaterRepositoryProvider.get(), newIssueSessionUseCaseProvider.get());
  }

  public static RemoveBuyLaterUseCase_Factory create(Provider<Context> contextProvider,
      Provider<BuyLaterRepository> buyLaterRepositoryProvider,
      Provider<NewIssueSessionUseCase> newIssueSessionUseCaseProvider) {
    return new RemoveBuyLaterUseCase_Factory(contextProvider, buyLaterRepositoryProvider, newIssueSessionUseCaseProvider);
  }

  // Static path for callers that already hold the three dependencies; it skips the providers
  // entirely.
  public static RemoveBuyLaterUseCase newInstance(Context context,
      BuyLaterRepository buyLaterRepository, NewIssueSessionUseCase newIssueSessionUseCase) {
    return new RemoveBuyLaterUseCase(context, buyLaterRepository, newIssueSessionUseCase);
  }
}
