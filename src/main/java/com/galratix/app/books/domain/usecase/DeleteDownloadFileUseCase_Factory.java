/*
 * Builds DeleteDownloadFileUseCase objects that need only a Context, taken from the stored
 * provider each time get() runs.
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
public final class DeleteDownloadFileUseCase_Factory implements Factory<DeleteDownloadFileUseCase> {
  private final Provider<Context> contextProvider;

  public DeleteDownloadFileUseCase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeleteDownloadFileUseCase get() {
    // The provider is queried on every call, not once at construction, so a provider that returns
    // different Contexts yields use cases bound to different ones.
    return newInstance(contextProvider.get());
  }

  public static DeleteDownloadFileUseCase_Factory create(Provider<Context> contextProvider) {
    return new DeleteDownloadFileUseCase_Factory(contextProvider);
  }

  public static DeleteDownloadFileUseCase newInstance(Context context) {
    return new DeleteDownloadFileUseCase(context);
  }
}
