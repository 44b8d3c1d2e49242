/*
 * Builds a DeleteDownloadFileUseCase from an application Context alone, deferring the Context
 * lookup to each get() call and delegating construction to UseCaseModule.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.usecase.DeleteDownloadFileUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UseCaseModule_ProvideDeleteDownloadFileUseCaseFactory implements Factory<DeleteDownloadFileUseCase> {
  private final Provider<Context> contextProvider;

  /**
   * Stores the provider without resolving or null-checking it; a null provider would only fail
   * when get() dereferences it.
   */
  public UseCaseModule_ProvideDeleteDownloadFileUseCaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeleteDownloadFileUseCase get() {
    return provideDeleteDownloadFileUseCase(contextProvider.get());
  }

  public static UseCaseModule_ProvideDeleteDownloadFileUseCaseFactory create(
      Provider<Context> contextProvider) {
    return new UseCaseModule_ProvideDeleteDownloadFileUseCaseFactory(contextProvider);
  }

  /**
   * Static entry point for callers that already hold a Context; it skips the provider and still
   * fails fast if the module returns null.
   */
  public static DeleteDownloadFileUseCase provideDeleteDownloadFileUseCase(Context context) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideDeleteDownloadFileUseCase(context));
  }
}
