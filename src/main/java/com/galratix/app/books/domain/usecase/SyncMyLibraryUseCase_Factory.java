/*
 * Builds SyncMyLibraryUseCase objects from four providers: context, session issuing, book detail
 * list and my-library list saving. get resolves each provider once per call and forwards the
 * values to newInstance. Nothing is scoped, so each call yields a new use case whose dependencies
 * are as shared or as fresh as their providers make them.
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
public final class SyncMyLibraryUseCase_Factory implements Factory<SyncMyLibraryUseCase> {
  // Held as a provider so the context is looked up only when get is called, not when the factory
  // is created.
  private final Provider<Context> contextProvider;

  private final Provider<IssueSessionUseCase> issueSessionUseCaseProvider;

  private final Provider<BookDetailListUseCase> bookDetailListUseCaseProvider;

  private final Provider<SaveMyLibraryListUseCase> saveMyLibraryListUseCaseProvider;

  public SyncMyLibraryUseCase_Factory(Provider<Context> contextProvider,
      Provider<IssueSessionUseCase> issueSessionUseCaseProvider,
      Provider<BookDetailListUseCase> bookDetailListUseCaseProvider,
      Provider<SaveMyLibraryListUseCase> saveMyLibraryListUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.issueSessionUseCaseProvider = issueSessionUseCaseProvider;
    this.bookDetailListUseCaseProvider = bookDetailListUseCaseProvider;
    this.saveMyLibraryListUseCaseProvider = saveMyLibraryListUseCaseProvider;
  }

  @Override
  public SyncMyLibraryUseCase get() {
    // The argument order matches newInstance and the use case constructor; reordering the
    // parameters there requires the same change here. A failing provider stops construction and
    // its exception propagates.
    return newInstance(contextProvider.get(), issueSessionUseCaseProvider.get(), bookDetailListUseCaseProvider.get(), saveMyLibraryListUseCaseProvider.get());
  }

  public static SyncMyLibraryUseCase_Factory create(Provider<Context> contextProvider,
      Provider<IssueSessionUseCase> issueSessionUseCaseProvider,
      Provider<BookDetailListUseCase> bookDetailListUseCaseProvider,
      Provider<SaveMyLibraryListUseCase> saveMyLibraryListUseCaseProvider) {
    return new SyncMyLibraryUseCase_Factory(contextProvider, issueSessionUseCaseProvider, bookDetailListUseCaseProvider, saveMyLibraryListUseCaseProvider);
  }

  // Direct construction path with no providers involved, usable wherever the four values are
  // already at hand.
  public static SyncMyLibraryUseCase newInstance(Context context,
      IssueSessionUseCase issueSessionUseCase, BookDetailListUseCase bookDetailListUseCase,
      SaveMyLibraryListUseCase saveMyLibraryListUseCase) {
    return new SyncMyLibraryUseCase(context, issueSessionUseCase, bookDetailListUseCase, saveMyLibraryListUseCase);
  }
}
