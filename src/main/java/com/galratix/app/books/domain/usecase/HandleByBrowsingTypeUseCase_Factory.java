/*
 * Builds HandleByBrowsingTypeUseCase objects for Dagger from a PreferenceHelper provider and a
 * DmmBooksInfoHelper provider. create stores both in a new factory, and each get resolves them and
 * hands them to newInstance, which calls the constructor.
 */
package com.galratix.app.books.domain.usecase;

import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper;
import com.galratix.app.dmmbooks.preference.helper.DmmBooksInfoHelper;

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
    "rawtypes"
})
public final class HandleByBrowsingTypeUseCase_Factory implements Factory<HandleByBrowsingTypeUseCase> {
  // Resolved on every get call rather than once, so the factory holds no helper instance of its
  // own.
  private final Provider<PreferenceHelper> preferenceHelperProvider;

  private final Provider<DmmBooksInfoHelper> dmmBooksInfoHelperProvider;

  public HandleByBrowsingTypeUseCase_Factory(
      Provider<PreferenceHelper> preferenceHelperProvider,
      Provider<DmmBooksInfoHelper> dmmBooksInfoHelperProvider) {
    this.preferenceHelperProvider = preferenceHelperProvider;
    this.dmmBooksInfoHelperProvider = dmmBooksInfoHelperProvider;
  }

  @Override
  public HandleByBrowsingTypeUseCase get() {
    // Resolves the preference helper first and then the info helper, matching the constructor
    // order.
    return newInstance(preferenceHelperProvider.get(), dmmBooksInfoHelperProvider.get());
  }

  public static HandleByBrowsingTypeUseCase_Factory create(
      Provider<PreferenceHelper> preferenceHelperProvider,
      Provider<DmmBooksInfoHelper> dmmBooksInfoHelperProvider) {
    return new HandleByBrowsingTypeUseCase_Factory(preferenceHelperProvider, dmmBooksInfoHelperProvider);
  }

  // Builds the use case straight from resolved helpers, bypassing the providers.
  public static HandleByBrowsingTypeUseCase newInstance(PreferenceHelper preferenceHelper,
      DmmBooksInfoHelper dmmBooksInfoHelper) {
    return new HandleByBrowsingTypeUseCase(preferenceHelper, dmmBooksInfoHelper);
  }
}
