/*
 * Fills the one injected field of a SelectDestinationShelfDialog, its BookshelfRepository. The
 * constructor and create only store the provider. Each injectMembers call takes a repository from
 * that provider and passes it to the static setter, which writes the field directly.
 */
package com.galratix.app.dmmbooks.dialog;

import com.galratix.app.books.domain.repository.BookshelfRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SelectDestinationShelfDialog_MembersInjector implements MembersInjector<SelectDestinationShelfDialog> {
  /**
   * This provider is read on every injectMembers call, so the provider's own scoping decides
   * whether dialogs share one repository.
   */
  private final Provider<BookshelfRepository> bookshelfRepositoryProvider;

  public SelectDestinationShelfDialog_MembersInjector(
      Provider<BookshelfRepository> bookshelfRepositoryProvider) {
    this.bookshelfRepositoryProvider = bookshelfRepositoryProvider;
  }

  public static MembersInjector<SelectDestinationShelfDialog> create(
      Provider<BookshelfRepository> bookshelfRepositoryProvider) {
    return new SelectDestinationShelfDialog_MembersInjector(bookshelfRepositoryProvider);
  }

  @Override
  public void injectMembers(SelectDestinationShelfDialog instance) {
    injectBookshelfRepository(instance, bookshelfRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.galratix.app.dmmbooks.dialog.SelectDestinationShelfDialog.bookshelfRepository")
  public static void injectBookshelfRepository(SelectDestinationShelfDialog instance,
      BookshelfRepository bookshelfRepository) {
    // This is a plain field write, so the field must be visible from this package and must not be
    // private.
    instance.bookshelfRepository = bookshelfRepository;
  }
}
