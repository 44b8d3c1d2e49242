/*
 * Supplies LicenseDetailViewModel to Dagger from a SavedStateHandle provider. The constructor and
 * create store the provider. get pulls a handle from it on each call and passes it to newInstance,
 * which calls the ViewModel constructor directly. Each ViewModel therefore receives whichever
 * handle the provider yields at creation time.
 */
package com.galratix.app.books.ui.screens.licensedetail;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LicenseDetailViewModel_Factory implements Factory<LicenseDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public LicenseDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public LicenseDetailViewModel get() {
    // Builds a new ViewModel on every call without caching.
    return newInstance(savedStateHandleProvider.get());
  }

  public static LicenseDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new LicenseDetailViewModel_Factory(savedStateHandleProvider);
  }

  public static LicenseDetailViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new LicenseDetailViewModel(savedStateHandle);
  }
}
