/*
 * Produces a LoadReviewInfoUseCase whose only input is the application-qualified Context. get()
 * resolves that Context and routes it through the static helper to UseCaseModule.INSTANCE, which
 * must not return null.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.usecase.LoadReviewInfoUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata("javax.inject.Singleton")
public final class UseCaseModule_ProvideLoadReviewInfoUseCaseFactory implements Factory<LoadReviewInfoUseCase> {
  private final Provider<Context> contextProvider;

  public UseCaseModule_ProvideLoadReviewInfoUseCaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LoadReviewInfoUseCase get() {
    return provideLoadReviewInfoUseCase(contextProvider.get());
  }

  public static UseCaseModule_ProvideLoadReviewInfoUseCaseFactory create(
      Provider<Context> contextProvider) {
    return new UseCaseModule_ProvideLoadReviewInfoUseCaseFactory(contextProvider);
  }

  /**
   * If the module method returns null, checkNotNullFromProvides throws a NullPointerException
   * instead of letting null into the graph.
   */
  public static LoadReviewInfoUseCase provideLoadReviewInfoUseCase(Context context) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideLoadReviewInfoUseCase(context));
  }
}
