/*
 * Builds AddBuyLaterUseCase for the dependency graph from four providers: an application Context,
 * a BuyLaterRepository, a TokenRepository and an AuthSessionRepository. The graph can build an
 * instance through create and then call get. It can also call the static provideAddBuyLaterUseCase
 * directly with values it has already resolved. Both paths end in UseCaseModule.INSTANCE followed
 * by a non-null check.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.repository.AuthSessionRepository;
import com.galratix.app.books.domain.repository.BuyLaterRepository;
import com.galratix.app.books.domain.repository.TokenRepository;
import com.galratix.app.books.domain.usecase.AddBuyLaterUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope and ApplicationContext qualifier are recorded only as metadata. This class
 * itself keeps no built instance, so each get call asks the module again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UseCaseModule_ProvideAddBuyLaterUseCaseFactory implements Factory<AddBuyLaterUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<BuyLaterRepository> buyLaterRepositoryProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  private final Provider<AuthSessionRepository> authSessionRepositoryProvider;

  public UseCaseModule_ProvideAddBuyLaterUseCaseFactory(
      Provider<Context> contextProvider, Provider<BuyLaterRepository> buyLaterRepositoryProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<AuthSessionRepository> authSessionRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.buyLaterRepositoryProvider = buyLaterRepositoryProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.authSessionRepositoryProvider = authSessionRepositoryProvider;
  }

  @Override
  public AddBuyLaterUseCase get() {
    // Providers are resolved left to right in argument order on every call, never at construction,
    // so a provider that fails only shows up here.
    return provideAddBuyLaterUseCase(contextProvider.get(), buyLaterRepositoryProvider.get(), tokenRepositoryProvider.get(), authSessionRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideAddBuyLaterUseCaseFactory create(
      Provider<Context> contextProvider, Provider<BuyLaterRepository> buyLaterRepositoryProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<AuthSessionRepository> authSessionRepositoryProvider) {
    return new UseCaseModule_ProvideAddBuyLaterUseCaseFactory(contextProvider, buyLaterRepositoryProvider, tokenRepositoryProvider, authSessionRepositoryProvider);
  }

  public static AddBuyLaterUseCase provideAddBuyLaterUseCase(Context context,
      BuyLaterRepository buyLaterRepository, TokenRepository tokenRepository,
      AuthSessionRepository authSessionRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers of get never receive null.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideAddBuyLaterUseCase(context, buyLaterRepository, tokenRepository, authSessionRepository));
  }
}
