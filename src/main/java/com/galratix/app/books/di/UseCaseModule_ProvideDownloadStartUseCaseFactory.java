/*
 * Creates a DownloadStartUseCase from the application Context and a PreferenceHelper, fetching
 * both from providers at each get() and delegating to UseCaseModule. The result is the same type
 * that the download-volume factory in this package takes as one of its inputs.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.usecase.DownloadStartUseCase;
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UseCaseModule_ProvideDownloadStartUseCaseFactory implements Factory<DownloadStartUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<PreferenceHelper> preferenceHelperProvider;

  public UseCaseModule_ProvideDownloadStartUseCaseFactory(Provider<Context> contextProvider,
      Provider<PreferenceHelper> preferenceHelperProvider) {
    this.contextProvider = contextProvider;
    this.preferenceHelperProvider = preferenceHelperProvider;
  }

  @Override
  public DownloadStartUseCase get() {
    // Context is resolved before PreferenceHelper because arguments are evaluated left to right; a
    // failure in the first stops the second lookup.
    return provideDownloadStartUseCase(contextProvider.get(), preferenceHelperProvider.get());
  }

  public static UseCaseModule_ProvideDownloadStartUseCaseFactory create(
      Provider<Context> contextProvider,
      Provider<PreferenceHelper> preferenceHelperProvider) {
    // Equivalent to calling the constructor; it only wraps the two providers.
    return new UseCaseModule_ProvideDownloadStartUseCaseFactory(contextProvider, preferenceHelperProvider);
  }

  public static DownloadStartUseCase provideDownloadStartUseCase(Context context,
      PreferenceHelper preferenceHelper) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideDownloadStartUseCase(context, preferenceHelper));
  }
}
