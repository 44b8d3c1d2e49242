/*
 * Supplies LoadUrlSchemeItemUseCase, which the module builds with no arguments. Because there is
 * no state, create() hands out one shared factory instance, held in a nested class.
 */
package com.galratix.app.books.di;

import com.galratix.app.books.domain.usecase.LoadUrlSchemeItemUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class UseCaseModule_ProvideLoadUrlSchemeItemUseCaseFactory implements Factory<LoadUrlSchemeItemUseCase> {
  @Override
  public LoadUrlSchemeItemUseCase get() {
    return provideLoadUrlSchemeItemUseCase();
  }

  public static UseCaseModule_ProvideLoadUrlSchemeItemUseCaseFactory create() {
    // Every call returns the same factory, since the factory has no fields that could differ
    // between callers.
    return InstanceHolder.INSTANCE;
  }

  public static LoadUrlSchemeItemUseCase provideLoadUrlSchemeItemUseCase() {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideLoadUrlSchemeItemUseCase());
  }

  /**
   * The JVM initializes this nested class on its first use, so the shared factory is created
   * lazily and only once.
   */
  private static final class InstanceHolder {
    private static final UseCaseModule_ProvideLoadUrlSchemeItemUseCaseFactory INSTANCE = new UseCaseModule_ProvideLoadUrlSchemeItemUseCaseFactory();
  }
}
