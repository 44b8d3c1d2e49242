/*
 * Factory that builds a SettingsViewModel from ten providers: an application Context, eight
 * repositories (Dmm auth, Lovecul state, my library, bookshelf, bookmark, marker, my-library sort
 * and app theme) and a sync-state preference. The constructor and create() only store the
 * providers. get() resolves each provider in the same order as the SettingsViewModel constructor's
 * parameters, then hands the values to newInstance. Arguments are positional and many of the types
 * look alike, so adding or reordering a dependency means changing the fields, both parameter
 * lists, get() and newInstance together.
 */
package com.galratix.app.books.ui.screens.settings;

import android.content.Context;

import com.galratix.app.books.domain.repository.AppThemeRepository;
import com.galratix.app.books.domain.repository.BookmarkRepository;
import com.galratix.app.books.domain.repository.BookshelfRepository;
import com.galratix.app.books.domain.repository.DmmAuthRepository;
import com.galratix.app.books.domain.repository.LoveculStateRepository;
import com.galratix.app.books.domain.repository.MarkerRepository;
import com.galratix.app.books.domain.repository.MyLibraryRepository;
import com.galratix.app.books.domain.repository.MyLibrarySortRepository;
import com.galratix.app.dmmbooks.preference.SyncStatePreference;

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
    "KotlinInternalInJava",
    "cast"
})
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  // The class's QualifierMetadata lists the ApplicationContext qualifier, which marks this context
  // as the application's rather than an activity's.
  private final Provider<Context> contextProvider;

  private final Provider<DmmAuthRepository> dmmAuthRepositoryProvider;

  private final Provider<LoveculStateRepository> loveculStateRepositoryProvider;

  private final Provider<MyLibraryRepository> myLibraryRepositoryProvider;

  private final Provider<BookshelfRepository> bookshelfRepositoryProvider;

  private final Provider<BookmarkRepository> bookmarkRepositoryProvider;

  private final Provider<MarkerRepository> markerRepositoryProvider;

  private final Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider;

  private final Provider<AppThemeRepository> appThemeRepositoryProvider;

  // The only dependency taken from the dmmbooks preference package rather than the domain
  // repository package.
  private final Provider<SyncStatePreference> syncStatePreferenceProvider;

  public SettingsViewModel_Factory(Provider<Context> contextProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<LoveculStateRepository> loveculStateRepositoryProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider,
      Provider<BookmarkRepository> bookmarkRepositoryProvider,
      Provider<MarkerRepository> markerRepositoryProvider,
      Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider,
      Provider<AppThemeRepository> appThemeRepositoryProvider,
      Provider<SyncStatePreference> syncStatePreferenceProvider) {
    // Only stores the providers, so building the factory creates none of the dependencies.
    this.contextProvider = contextProvider;
    this.dmmAuthRepositoryProvider = dmmAuthRepositoryProvider;
    this.loveculStateRepositoryProvider = loveculStateRepositoryProvider;
    this.myLibraryRepositoryProvider = myLibraryRepositoryProvider;
    this.bookshelfRepositoryProvider = bookshelfRepositoryProvider;
    this.bookmarkRepositoryProvider = bookmarkRepositoryProvider;
    this.markerRepositoryProvider = markerRepositoryProvider;
    this.myLibrarySortRepositoryProvider = myLibrarySortRepositoryProvider;
    this.appThemeRepositoryProvider = appThemeRepositoryProvider;
    this.syncStatePreferenceProvider = syncStatePreferenceProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Java evaluates the arguments left to right, so the providers are called in field order. A
    // provider that throws stops the call before the ViewModel constructor runs. Each call yields
    // a new SettingsViewModel.
    return newInstance(contextProvider.get(), dmmAuthRepositoryProvider.get(), loveculStateRepositoryProvider.get(), myLibraryRepositoryProvider.get(), bookshelfRepositoryProvider.get(), bookmarkRepositoryProvider.get(), markerRepositoryProvider.get(), myLibrarySortRepositoryProvider.get(), appThemeRepositoryProvider.get(), syncStatePreferenceProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<DmmAuthRepository> dmmAuthRepositoryProvider,
      Provider<LoveculStateRepository> loveculStateRepositoryProvider,
      Provider<MyLibraryRepository> myLibraryRepositoryProvider,
      Provider<BookshelfRepository> bookshelfRepositoryProvider,
      Provider<BookmarkRepository> bookmarkRepositoryProvider,
      Provider<MarkerRepository> markerRepositoryProvider,
      Provider<MyLibrarySortRepository> myLibrarySortRepositoryProvider,
      Provider<AppThemeRepository> appThemeRepositoryProvider,
      Provider<SyncStatePreference> syncStatePreferenceProvider) {
    // Static counterpart of the constructor with the same ten parameters in the same order;
    // returns a new factory on every call.
    return new SettingsViewModel_Factory(contextProvider, dmmAuthRepositoryProvider, loveculStateRepositoryProvider, myLibraryRepositoryProvider, bookshelfRepositoryProvider, bookmarkRepositoryProvider, markerRepositoryProvider, myLibrarySortRepositoryProvider, appThemeRepositoryProvider, syncStatePreferenceProvider);
  }

  public static SettingsViewModel newInstance(Context context, DmmAuthRepository dmmAuthRepository,
      LoveculStateRepository loveculStateRepository, MyLibraryRepository myLibraryRepository,
      BookshelfRepository bookshelfRepository, BookmarkRepository bookmarkRepository,
      MarkerRepository markerRepository, MyLibrarySortRepository myLibrarySortRepository,
      AppThemeRepository appThemeRepository, SyncStatePreference syncStatePreference) {
    // Takes values that are already resolved, so the ViewModel can be built without providers. The
    // argument order must match the SettingsViewModel constructor exactly, because the compiler
    // only catches a swap between differing types.
    return new SettingsViewModel(context, dmmAuthRepository, loveculStateRepository, myLibraryRepository, bookshelfRepository, bookmarkRepository, markerRepository, myLibrarySortRepository, appThemeRepository, syncStatePreference);
  }
}
