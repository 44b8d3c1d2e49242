/*
 * Builds LoadBrowserViewerUrlUseCase objects from another use case, CheckCSAMStatusUseCase, and a
 * BrowserViewerRepository. Each get() resolves both providers and passes them to
 * provideLoadBrowserViewerUrlUseCase, which asks UseCaseModule.INSTANCE for the use case and
 * throws if it gets null. One dependency is itself a use case, so the graph must be able to supply
 * CheckCSAMStatusUseCase before this one can be built.
 */
package com.galratix.app.books.di;

import com.galratix.app.books.domain.repository.BrowserViewerRepository;
import com.galratix.app.books.domain.usecase.CheckCSAMStatusUseCase;
import com.galratix.app.books.domain.usecase.LoadBrowserViewerUrlUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UseCaseModule_ProvideLoadBrowserViewerUrlUseCaseFactory implements Factory<LoadBrowserViewerUrlUseCase> {
  /**
   * Resolved before the repository on each get(), because Java evaluates call arguments left to
   * right.
   */
  private final Provider<CheckCSAMStatusUseCase> checkCSAMStatusUseCaseProvider;

  private final Provider<BrowserViewerRepository> browserViewerRepositoryProvider;

  public UseCaseModule_ProvideLoadBrowserViewerUrlUseCaseFactory(
      Provider<CheckCSAMStatusUseCase> checkCSAMStatusUseCaseProvider,
      Provider<BrowserViewerRepository> browserViewerRepositoryProvider) {
    this.checkCSAMStatusUseCaseProvider = checkCSAMStatusUseCaseProvider;
    this.browserViewerRepositoryProvider = browserViewerRepositoryProvider;
  }

  @Override
  public LoadBrowserViewerUrlUseCase get() {
    return provideLoadBrowserViewerUrlUseCase(checkCSAMStatusUseCaseProvider.get(), browserViewerRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideLoadBrowserViewerUrlUseCaseFactory create(
      Provider<CheckCSAMStatusUseCase> checkCSAMStatusUseCaseProvider,
      Provider<BrowserViewerRepository> browserViewerRepositoryProvider) {
    return new UseCaseModule_ProvideLoadBrowserViewerUrlUseCaseFactory(checkCSAMStatusUseCaseProvider, browserViewerRepositoryProvider);
  }

  public static LoadBrowserViewerUrlUseCase provideLoadBrowserViewerUrlUseCase(
      CheckCSAMStatusUseCase checkCSAMStatusUseCase,
      BrowserViewerRepository browserViewerRepository) {
    // The module method receives the check use case first and the repository second. The null
    // check turns a null result into an exception.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideLoadBrowserViewerUrlUseCase(checkCSAMStatusUseCase, browserViewerRepository));
  }
}
