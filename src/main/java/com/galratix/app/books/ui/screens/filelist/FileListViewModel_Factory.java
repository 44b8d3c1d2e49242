/*
 * Supplies FileListViewModel to the dependency graph: get() draws a SavedStateHandle from the
 * provider and passes it to the static newInstance, which is the only place here that calls the
 * constructor.
 */
package com.galratix.app.books.ui.screens.filelist;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Builds FileListViewModel from a SavedStateHandle provider. get() asks the provider on every
 * call, so each call returns a new view model with the handle supplied then.
 */
@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FileListViewModel_Factory implements Factory<FileListViewModel> {
  // Final and set once, so every get() on one factory draws from the same provider.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public FileListViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public FileListViewModel get() {
    return newInstance(savedStateHandleProvider.get());
  }

  // create only wraps the provider and requests nothing from it until get() runs, so making the
  // factory never needs a SavedStateHandle.
  public static FileListViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new FileListViewModel_Factory(savedStateHandleProvider);
  }

  // Lets callers that already hold a SavedStateHandle build the view model without a provider.
  public static FileListViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new FileListViewModel(savedStateHandle);
  }
}
