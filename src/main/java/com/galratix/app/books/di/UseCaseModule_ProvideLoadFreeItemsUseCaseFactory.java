/*
 * Produces a LoadFreeItemsUseCase from an application Context and a FreeItemsRepository. On each
 * get it resolves both providers, context first, then passes the values to UseCaseModule.INSTANCE
 * and rejects a null result with a NullPointerException.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.repository.FreeItemsRepository;
import com.galratix.app.books.domain.usecase.LoadFreeItemsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Names the ApplicationContext qualifier, so the Context provider is expected to be bound under
 * it. The scope entry is metadata and adds no caching here.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UseCaseModule_ProvideLoadFreeItemsUseCaseFactory implements Factory<LoadFreeItemsUseCase> {
  // Held unresolved until get, so a failure in obtaining the Context appears only when the use
  // case is requested.
  private final Provider<Context> contextProvider;

  private final Provider<FreeItemsRepository> freeItemsRepositoryProvider;

  public UseCaseModule_ProvideLoadFreeItemsUseCaseFactory(
      Provider<Context> contextProvider,
      Provider<FreeItemsRepository> freeItemsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.freeItemsRepositoryProvider = freeItemsRepositoryProvider;
  }

  // Both providers are queried on every call, so no dependency value is reused across calls by
  // this factory.
  @Override
  public LoadFreeItemsUseCase get() {
    return provideLoadFreeItemsUseCase(contextProvider.get(), freeItemsRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideLoadFreeItemsUseCaseFactory create(
      Provider<Context> contextProvider,
      Provider<FreeItemsRepository> freeItemsRepositoryProvider) {
    return new UseCaseModule_ProvideLoadFreeItemsUseCaseFactory(contextProvider, freeItemsRepositoryProvider);
  }

  public static LoadFreeItemsUseCase provideLoadFreeItemsUseCase(Context context,
      FreeItemsRepository freeItemsRepository) {
    // checkNotNullFromProvides turns a null from the module method into an immediate
    // NullPointerException instead of passing it on.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideLoadFreeItemsUseCase(context, freeItemsRepository));
  }
}
