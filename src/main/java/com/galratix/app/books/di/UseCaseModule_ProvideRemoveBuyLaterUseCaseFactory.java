/*
 * Provides a RemoveBuyLaterUseCase from the application Context, a BuyLaterRepository and a
 * NewIssueSessionUseCase. That last dependency is the same type the NewIssueSession factory
 * produces, so resolving it can build a further object graph. get() reads all three providers in
 * parameter order and hands them to the static provide method, which delegates to
 * UseCaseModule.INSTANCE and checks for null.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.repository.BuyLaterRepository;
import com.galratix.app.books.domain.usecase.NewIssueSessionUseCase;
import com.galratix.app.books.domain.usecase.RemoveBuyLaterUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UseCaseModule_ProvideRemoveBuyLaterUseCaseFactory implements Factory<RemoveBuyLaterUseCase> {
  /**
   * The ApplicationContext qualifier metadata on the class means this provider yields the
   * application Context.
   */
  private final Provider<Context> contextProvider;

  private final Provider<BuyLaterRepository> buyLaterRepositoryProvider;

  /**
   * Held as a provider, not an instance, so the session use case is only created when get() runs.
   */
  private final Provider<NewIssueSessionUseCase> newIssueSessionUseCaseProvider;

  public UseCaseModule_ProvideRemoveBuyLaterUseCaseFactory(Provider<Context> contextProvider,
      Provider<BuyLaterRepository> buyLaterRepositoryProvider,
      Provider<NewIssueSessionUseCase> newIssueSessionUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.buyLaterRepositoryProvider = buyLaterRepositoryProvider;
    this.newIssueSessionUseCaseProvider = newIssueSessionUseCaseProvider;
  }

  @Override
  public RemoveBuyLaterUseCase get() {
    // Order of the three provider reads matches provideRemoveBuyLaterUseCase: context, repository,
    // then session use case.
    return provideRemoveBuyLaterUseCase(contextProvider.get(), buyLaterRepositoryProvider.get(), newIssueSessionUseCaseProvider.get());
  }

  public static UseCaseModule_ProvideRemoveBuyLaterUseCaseFactory create(
      Provider<Context> contextProvider, Provider<BuyLaterRepository> buyLaterRepositoryProvider,
      Provider<NewIssueSessionUseCase> newIssueSessionUseCaseProvider) {
    return new UseCaseModule_ProvideRemoveBuyLaterUseCaseFactory(contextProvider, buyLaterRepositoryProvider, newIssueSessionUseCaseProvider);
  }

  public static RemoveBuyLaterUseCase provideRemoveBuyLaterUseCase(Context context,
      BuyLaterRepository buyLaterRepository, NewIssueSessionUseCase newIssueSessionUseCase) {
    // A null module result throws NullPointerException here, so callers never receive null.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideRemoveBuyLaterUseCase(context, buyLaterRepository, newIssueSessionUseCase));
  }
}
