/*
 * Creates LoadUnreadBookUseCase instances for Dagger from a Context provider and a
 * MyLibraryRepository provider. get() resolves both and passes them to newInstance.
 */
package com.galratix.app.books.domain.usecase;

import android.content.Context;

import com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class LoadUnreadBookUseCase_Factory implements Factory<LoadUnreadBookUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  public LoadUnreadBookUseCase_Factory(Provider<Context> contextProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
  }

  @Override
  public LoadUnreadBookUseCase get() {
    // No caching: each call constructs a new use case from whatever the two providers return at
    // that moment.
    return newInstance(contextProvider.get(), myLibraryRepositoryProvider.get());
  }

  public static LoadUnreadBookUseCase_Factory create(Provider<Context> contextProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider) {
    return new LoadUnreadBookUseCase_Factory(contextProvider, myLibraryRepositoryProvider);
  }

  public static LoadUnreadBookUseCase newInstance(Context context,
      MyLibraryRepository myLibraryRepository) {
    return new LoadUnreadBookUseCase(context, myLibraryRepository);
  }
}
