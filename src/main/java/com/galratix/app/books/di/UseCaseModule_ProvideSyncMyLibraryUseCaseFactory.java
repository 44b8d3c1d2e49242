/*
 * Supplies SyncMyLibraryUseCase, composed from an application Context, a session-issuing use case,
 * a book-detail-list use case and SaveMyLibraryListUseCase. get() resolves all four providers and
 * passes the results to UseCaseModule.INSTANCE, and a null return is rejected. One input is
 * SaveMyLibraryListUseCase, whose own factory needs a Context, a preferences object and the sort
 * repository.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.usecase.BookDetailListUseCase;
import com.galratix.app.books.domain.usecase.IssueSessionUseCase;
import com.galratix.app.books.domain.usecase.SaveMyLibraryListUseCase;
import com.galratix.app.books.domain.usecase.SyncMyLibraryUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UseCaseModule_ProvideSyncMyLibraryUseCaseFactory implements Factory<SyncMyLibraryUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<IssueSessionUseCase> issueSessionUseCaseProvider;

  private final Provider<BookDetailListUseCase> bookDetailListUseCaseProvider;

  // The field is named saveMyLibraryUseCaseProvider but holds a provider of
  // SaveMyLibraryListUseCase. The constructor, create() and the provide method all use this same
  // name.
  private final Provider<SaveMyLibraryListUseCase> saveMyLibraryUseCaseProvider;

  public UseCaseModule_ProvideSyncMyLibraryUseCaseFactory(Provider<Context> contextProvider,
      Provider<IssueSessionUseCase> issueSessionUseCaseProvider,
      Provider<BookDetailListUseCase> bookDetailListUseCaseProvider,
      Provider<SaveMyLibraryListUseCase> saveMyLibraryUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.issueSessionUseCaseProvider = issueSessionUseCaseProvider;
    this.bookDetailListUseCaseProvider = bookDetailListUseCaseProvider;
    this.saveMyLibraryUseCaseProvider = saveMyLibraryUseCaseProvider;
  }

  @Override
  public SyncMyLibraryUseCase get() {
    // Providers are asked in the order context, session, detail-list, save-list. A new module call
    // runs each time, so this class returns a new use case per get() unless its caller caches.
    return provideSyncMyLibraryUseCase(contextProvider.get(), issueSessionUseCaseProvider.get(), bookDetailListUseCaseProvider.get(), saveMyLibraryUseCaseProvider.get());
  }

  public static UseCaseModule_ProvideSyncMyLibraryUseCaseFactory create(
      Provider<Context> contextProvider, Provider<IssueSessionUseCase> issueSessionUseCaseProvider,
      Provider<BookDetailListUseCase> bookDetailListUseCaseProvider,
      Provider<SaveMyLibraryListUseCase> saveMyLibraryUseCaseProvider) {
    return new UseCaseModule_ProvideSyncMyLibraryUseCaseFactory(contextProvider, issueSessionUseCaseProvider, bookDetailListUseCaseProvider, saveMyLibraryUseCaseProvider);
  }

  public static SyncMyLibraryUseCase provideSyncMyLibraryUseCase(Context context,
      IssueSessionUseCase issueSessionUseCase, BookDetailListUseCase bookDetailListUseCase,
      SaveMyLibraryListUseCase saveMyLibraryUseCase) {
    // A null from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideSyncMyLibraryUseCase(context, issueSessionUseCase, bookDetailListUseCase, saveMyLibraryUseCase));
  }
}
