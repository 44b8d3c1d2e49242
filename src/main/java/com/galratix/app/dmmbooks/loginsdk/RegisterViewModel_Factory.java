/*
 * Supplies RegisterViewModel objects from an ApplicationContext-qualified Context provider and an
 * auth repository provider. create stores the providers, and get reads both on every call and
 * passes them to newInstance.
 */
package com.galratix.app.dmmbooks.loginsdk;

import android.content.Context;

import com.galratix.app.books.domain.repository.DmmAuthRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava"
})
public final class RegisterViewModel_Factory implements Factory<RegisterViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  public RegisterViewModel_Factory(Provider<Context> contextProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
  }

  // Builds a new view model each time, with no caching in this factory.
  @Override
  public RegisterViewModel get() {
    return newInstance(contextProvider.get(), dmmAuthRepositoryProvider.get());
  }

  // Stores the providers without reading them.
  public static RegisterViewModel_Factory create(Provider<Context> contextProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider) {
    return new RegisterViewModel_Factory(contextProvider, dmmAuthRepositoryProvider);
  }

  // Passes the context first and the repository second to the RegisterViewModel constructor, so
  // the order here must follow that constructor.
  public static RegisterViewModel newInstance(Context context,
      DmmAuthRepository dmmAuthRepository) {
    return new RegisterViewModel(context, dmmAuthRepository);
  }
}
