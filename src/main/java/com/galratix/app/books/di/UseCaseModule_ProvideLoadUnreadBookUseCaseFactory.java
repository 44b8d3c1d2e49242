/*
 * Provides LoadUnreadBookUseCase built from the application-qualified Context. Each get() resolves
 * the Context and passes it through a static helper to UseCaseModule.INSTANCE, which must return a
 * non-null use case.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.books.domain.usecase.LoadUnreadBookUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata("javax.inject.Singleton")
public final class UseCaseModule_ProvideLoadUnreadBookUseCaseFactory implements Factory<LoadUnreadBookUseCase> {
  private final Provider<Context> contextProvider;

  public UseCaseModule_ProvideLoadUnreadBookUseCaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LoadUnreadBookUseCase get() {
    return provideLoadUnreadBookUseCase(contextProvider.get());
  }

  public static UseCaseModule_ProvideLoadUnreadBookUseCaseFactory create(
      Provider<Context> contextProvider) {
    return new UseCaseModule_ProvideLoadUnreadBookUseCaseFactory(contextProvider);
  }

  /**
   * Static counterpart of get(); a null from the module makes checkNotNullFromProvides throw a
   * NullPointerException.
   */
  public static LoadUnreadBookUseCase provideLoadUnreadBookUseCase(Context context) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideLoadUnreadBookUseCase(context));
  }
}
