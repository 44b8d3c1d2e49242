/*
 * Dagger factory for LoadFreeItemsUseCase that pairs an Android Context provider with a
 * FreeItemsRepository provider. get resolves both in that order and passes them to newInstance,
 * which calls the constructor. create is the static entry point for wiring the providers.
 */
package com.galratix.app.books.domain.usecase;

import android.content.Context;

import com.galratix.app.books.domain.repository.FreeItemsRepository;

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
public final class LoadFreeItemsUseCase_Factory implements Factory<LoadFreeItemsUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<FreeItemsRepository> freeItemsRepositoryProvider;

  public LoadFreeItemsUseCase_Factory(Provider<Context> contextProvider,
      Provider<FreeItemsRepository> freeItemsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.freeItemsRepositoryProvider = freeItemsRepositoryProvider;
  }

  @Override
  public LoadFreeItemsUseCase get() {
    // Every call returns a new use case object, since no instance is cached here.
    return newInstance(contextProvider.get(), freeItemsRepositoryProvider.get());
  }

  public static LoadFreeItemsUseCase_Factory create(Provider<Context> contextProvider,
      Provider<FreeItemsRepository> freeItemsRepositoryProvider) {
    return new LoadFreeItemsUseCase_Factory(contextProvider, freeItemsRepositoryProvider);
  }

  public static LoadFreeItemsUseCase newInstance(Context context,
      FreeItemsRepository freeItemsRepository) {
    return new LoadFreeItemsUseCase(context, freeItemsRepository);
  }
}
