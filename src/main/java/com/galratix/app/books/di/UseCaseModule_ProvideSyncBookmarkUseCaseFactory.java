/*
 * Builds SyncBookmarkUseCase from an application Context and four other use cases: save bookmark,
 * save marker, load bookmark and load marker. Its inputs other than Context are all use cases, not
 * repositories, so one request makes get() pull a value from each of five providers before
 * UseCaseModule.INSTANCE composes them. The static provideSyncBookmarkUseCase performs that
 * composition and its null check for callers that already hold the five values.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.usecase.LoadBookmarkUseCase;
import com.galratix.app.books.domain.usecase.LoadMarkerUseCase;
import com.galratix.app.books.domain.usecase.SaveBookmarkUseCase;
import com.galratix.app.books.domain.usecase.SaveMarkerUseCase;
import com.galratix.app.books.domain.usecase.SyncBookmarkUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton scope and the application-context qualifier are recorded as metadata only. Nothing in
 * this class enforces either.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UseCaseModule_ProvideSyncBookmarkUseCaseFactory implements Factory<SyncBookmarkUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<SaveBookmarkUseCase> saveBookmarkUseCaseProvider;

  // This is the same SaveMarkerUseCase type whose construction needs the library and marker
  // repositories. Whether the instance is shared depends on how its provider is bound.
  private final Provider<SaveMarkerUseCase> saveMarkerUseCaseProvider;

  private final Provider<LoadBookmarkUseCase> loadBookmarkUseCaseProvider;

  private final Provider<LoadMarkerUseCase> loadMarkerUseCaseProvider;

  public UseCaseModule_ProvideSyncBookmarkUseCaseFactory(Provider<Context> contextProvider,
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

  @Override
  public SyncBookmarkUseCase get() {
    // Five provider calls run in a fixed order: context first, then save-bookmark, save-marker,
    // load-bookmark and load-marker. Any exception stops the remaining calls and leaves no use
    // case built.
    return provideSyncBookmarkUseCase(contextProvider.get(), saveBookmarkUseCaseProvider.get(), saveMarkerUseCaseProvider.get(), loadBookmarkUseCaseProvider.get(), loadMarkerUseCaseProvider.get());
  }

  public static UseCaseModule_ProvideSyncBookmarkUseCaseFactory create(
      Provider<Context> contextProvider, Provider<SaveBookmarkUseCase> saveBookmarkUseCaseProvider,
      Provider<SaveMarkerUseCase> saveMarkerUseCaseProvider,
      Provider<LoadBookmarkUseCase> loadBookmarkUseCaseProvider,
      Provider<LoadMarkerUseCase> loadMarkerUseCaseProvider) {
    return new UseCaseModule_ProvideSyncBookmarkUseCaseFactory(contextProvider, saveBookmarkUseCaseProvider, saveMarkerUseCaseProvider, loadBookmarkUseCaseProvider, loadMarkerUseCaseProvider);
  }

  public static SyncBookmarkUseCase provideSyncBookmarkUseCase(Context context,
      SaveBookmarkUseCase saveBookmarkUseCase, SaveMarkerUseCase saveMarkerUseCase,
      LoadBookmarkUseCase loadBookmarkUseCase, LoadMarkerUseCase loadMarkerUseCase) {
    // A null from the module becomes a NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideSyncBookmarkUseCase(context, saveBookmarkUseCase, saveMarkerUseCase, loadBookmarkUseCase, loadMarkerUseCase));
  }
}
