/*
 * Supplies AddSeriesBuyLaterUseCase from an application Context, a BuyLaterRepository and a
 * NewIssueSessionUseCase. The last of these is another use case rather than a repository, so its
 * own binding must be resolvable whenever this factory runs. Construction only stores the three
 * providers, and resolving and building wait until get or the static provide method is called.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.repository.BuyLaterRepository;
import com.galratix.app.books.domain.usecase.AddSeriesBuyLaterUseCase;
import com.galratix.app.books.domain.usecase.NewIssueSessionUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UseCaseModule_ProvideAddSeriesBuyLaterUseCaseFactory implements Factory<AddSeriesBuyLaterUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<BuyLaterRepository> buyLaterRepositoryProvider;

  /**
   * Resolving this provider may build a whole NewIssueSessionUseCase, with its own dependencies,
   * each time get runs.
   */
  private final Provider<NewIssueSessionUseCase> newIssueSessionUseCaseProvider;

  public UseCaseModule_ProvideAddSeriesBuyLaterUseCaseFactory(
      Provider<Context> contextProvider, Provider<BuyLaterRepository> buyLaterRepositoryProvider,
      Provider<NewIssueSessionUseCase> newIssueSessionUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.buyLaterRepositoryProvider = buyLaterRepositoryProvider;
    this.newIssueSessionUseCaseProvider = newIssueSessionUseCaseProvider;
  }

  @Override
  public AddSeriesBuyLaterUseCase get() {
    // Each call resolves all three providers and builds a fresh use case from UseCaseModule, and
    // no result is cached here.
    return provideAddSeriesBuyLaterUseCase(contextProvider.get(), buyLaterRepositoryProvider.get(), newIssueSessionUseCaseProvider.get());
  }

  public static UseCaseModule_ProvideAddSeriesBuyLaterUseCaseFactory create(
      Provider<Context> contextProvider, Provider<BuyLaterRepository> buyLaterRepositoryProvider,
      Provider<NewIssueSessionUseCase> newIssueSessionUseCaseProvider) {
    return new UseCaseModule_ProvideAddSeriesBuyLaterUseCaseFactory(contextProvider, buyLaterRepositoryProvider, newIssueSessionUseCaseProvider);
  }

  public static AddSeriesBuyLaterUseCase provideAddSeriesBuyLaterUseCase(Context context,
      BuyLaterRepository buyLaterRepository, NewIssueSessionUseCase newIssueSessionUseCase) {
    // A null from the module method becomes a NullPointerException rather than a null result.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideAddSeriesBuyLaterUseCase(context, buyLaterRepository, newIssueSessionUseCase));
  }
}
