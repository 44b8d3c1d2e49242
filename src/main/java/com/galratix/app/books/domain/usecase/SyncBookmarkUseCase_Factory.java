/*
 * Builds SyncBookmarkUseCase objects for the dependency graph. The graph hands five providers to
 * create or the constructor, and each get call pulls one value from every provider and passes them
 * to newInstance, which runs the use case constructor. No scope is declared, so every get returns
 * a fresh use case. Whether the five dependencies are shared between those objects depends on how
 * their own providers are bound.
 */
package com.galratix.app.books.domain.usecase;

import android.content.Context;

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
public final class SyncBookmarkUseCase_Factory implements Factory<SyncBookmarkUseCase> {
  // Providers are stored rather than resolved values, so no dependency is fetched until get runs.
  // Building the factory itself triggers no dependency work.
  private final Provider<Context> contextProvider;

  private final Provider<SaveBookmarkUseCase> saveBookmarkUseCaseProvider;

  private final Provider<SaveMarkerUseCase> saveMarkerUseCaseProvider;

  private final Provider<LoadBookmarkUseCase> loadBookmarkUseCaseProvider;

  private final Provider<LoadMarkerUseCase> loadMarkerUseCaseProvider;

  public SyncBookmarkUseCase_Factory(Provider<Context> contextProvider,
      Provider<SaveBookmarkUseCase> saveBookmarkUseCaseProvider,
      Provider<SaveMarkerUseCase> saveMarkerUseCaseProvider,
      Provider<LoadBookmarkUseCase> loadBookmarkUseCaseProvider,
      Provider<LoadMarkerUseCase> loadMarkerUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.saveBookmarkUseCaseProvider = saveBookmarkUseCaseProvider;
    this.saveMarkerUseCaseProvider = saveMarkerUseCaseProvider;
    this.loadBookmarkUseCaseProvider = loadBookmarkUseCaseProvider;
    this.loadMarkerUseCaseProvider = loadMarkerUseCaseProvider;
  }

  // Values are fetched in the use case constructor's parameter order: context, save bookmark, save
  // marker, load bookmark, load marker. An exception from any provider aborts the build and
  // escapes from get.
  @Override
  public SyncBookmarkUseCase get() {
    return newInstance(contextProvider.get(), saveBookmarkUseCaseProvider.get(), saveMarkerUseCaseProvider.get(), loadBookmarkUseCaseProvider.get(), loadMarkerUseCaseProvider.get());
  }

  // Same as calling the constructor; it is the entry point the graph uses to wire this factory.
  public static SyncBookmarkUseCase_Factory create(Provider<Context> contextProvider,
      Provider<SaveBookmarkUseCase> saveBookmarkUseCaseProvider,
      Provider<SaveMarkerUseCase> saveMarkerUseCaseProvider,
      Provider<LoadBookmarkUseCase> loadBookmarkUseCaseProvider,
      Provider<LoadMarkerUseCase> loadMarkerUseCaseProvider) {
    return new SyncBookmarkUseCase_Factory(contextProvider, saveBookmarkUseCaseProvider, saveMarkerUseCaseProvider, loadBookmarkUseCaseProvider, loadMarkerUseCaseProvider);
  }

  // Constructs the use case directly from ready values, bypassing the providers. get delegates
  // here, so both paths build it the same way.
  public static SyncBookmarkUseCase newInstance(Context context,
      SaveBookmarkUseCase saveBookmarkUseCase, SaveMarkerUseCase saveMarkerUseCase,
      LoadBookmarkUseCase loadBookmarkUseCase, LoadMarkerUseCase loadMarkerUseCase) {
    return new SyncBookmarkUseCase(context, saveBookmarkUseCase, saveMarkerUseCase, loadBookmarkUseCase, loadMarkerUseCase);
  }
}
