/*
 * Builds RecommendItemsRepositoryImpl objects from a RecommendItemsApi and a
 * DmmOpenAuthPreference. create stores one provider for each dependency, and every later get asks
 * both providers for a value and passes them to newInstance, which runs the constructor. The
 * factory keeps no repository of its own. Whether the API or preference objects are shared between
 * repositories depends only on the providers it was given.
 */
package com.galratix.app.books.data.repository;

import com.galratix.app.books.data.remote.RecommendItemsApi;
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RecommendItemsRepositoryImpl_Factory implements Factory<RecommendItemsRepositoryImpl> {
  private final Provider<RecommendItemsApi> apiProvider;

  // Providers are stored unresolved, so neither dependency is fetched until a repository is
  // actually requested through get.
  private final Provider<DmmOpenAuthPreference> dmmOpenAuthPreferenceProvider;

  public RecommendItemsRepositoryImpl_Factory(
      Provider<RecommendItemsApi> apiProvider,
      Provider<DmmOpenAuthPreference> dmmOpenAuthPreferenceProvider) {
    this.apiProvider = apiProvider;
    this.dmmOpenAuthPreferenceProvider = dmmOpenAuthPreferenceProvider;
  }

  @Override
  public RecommendItemsRepositoryImpl get() {
    // Java evaluates arguments left to right, so the API provider is always queried before the
    // preference provider, and each call produces a new repository.
    return newInstance(apiProvider.get(), dmmOpenAuthPreferenceProvider.get());
  }

  public static RecommendItemsRepositoryImpl_Factory create(
      Provider<RecommendItemsApi> apiProvider,
      Provider<DmmOpenAuthPreference> dmmOpenAuthPreferenceProvider) {
    return new RecommendItemsRepositoryImpl_Factory(apiProvider, dmmOpenAuthPreferenceProvider);
  }

  // Lets callers that already hold both dependencies build the repository without providers; get
  // goes through it as well, so construction stays in one place.
  public static RecommendItemsRepositoryImpl newInstance(RecommendItemsApi api,
      DmmOpenAuthPreference dmmOpenAuthPreference) {
    return new RecommendItemsRepositoryImpl(api, dmmOpenAuthPreference);
  }
}
