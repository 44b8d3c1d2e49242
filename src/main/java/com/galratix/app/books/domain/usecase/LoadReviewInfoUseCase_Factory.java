/*
 * Builds LoadReviewInfoUseCase objects for Dagger. The factory keeps a Context provider; on each
 * get() it resolves that provider and passes the result to the use case constructor through
 * newInstance.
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
public final class LoadReviewInfoUseCase_Factory implements Factory<LoadReviewInfoUseCase> {
  private final Provider<Context> contextProvider;

  public LoadReviewInfoUseCase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LoadReviewInfoUseCase get() {
    // Each call constructs a new use case, and whether the Context is shared between calls depends
    // on the provider.
    return newInstance(contextProvider.get());
  }

  public static LoadReviewInfoUseCase_Factory create(Provider<Context> contextProvider) {
    return new LoadReviewInfoUseCase_Factory(contextProvider);
  }

  public static LoadReviewInfoUseCase newInstance(Context context) {
    return new LoadReviewInfoUseCase(context);
  }
}
