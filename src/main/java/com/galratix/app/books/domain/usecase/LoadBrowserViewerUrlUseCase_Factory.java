/*
 * Builds LoadBrowserViewerUrlUseCase objects for Dagger from a BrowserViewerRepository provider
 * and a provider of another use case, CheckCSAMStatusUseCase. create wraps both in a new factory,
 * and each get resolves them and passes them to newInstance. Building this use case therefore also
 * triggers whatever supplies the status-check use case.
 */
package com.galratix.app.books.domain.usecase;

import com.galratix.app.books.domain.repository.BrowserViewerRepository;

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
public final class LoadBrowserViewerUrlUseCase_Factory implements Factory<LoadBrowserViewerUrlUseCase> {
  private final Provider<BrowserViewerRepository> repositoryProvider;

  // A use case is injected as a dependency here, so resolving this provider may itself construct
  // further objects.
  private final Provider<CheckCSAMStatusUseCase> checkCSAMStatusUseCaseProvider;

  public LoadBrowserViewerUrlUseCase_Factory(
      Provider<BrowserViewerRepository> repositoryProvider,
      Provider<CheckCSAMStatusUseCase> checkCSAMStatusUseCaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.checkCSAMStatusUseCaseProvider = checkCSAMStatusUseCaseProvider;
  }

  @Override
  public LoadBrowserViewerUrlUseCase get() {
    // The repository is resolved before the status-check use case, in constructor order.
    return newInstance(repositoryProvider.get(), checkCSAMStatusUseCaseProvider.get());
  }

  public static LoadBrowserViewerUrlUseCase_Factory create(
      Provider<BrowserViewerRepository> repositoryProvider,
      Provider<CheckCSAMStatusUseCase> checkCSAMStatusUseCaseProvider) {
    return new LoadBrowserViewerUrlUseCase_Factory(repositoryProvider, checkCSAMStatusUseCaseProvider);
  }

  // Takes the resolved repository and status-check use case directly.
  public static LoadBrowserViewerUrlUseCase newInstance(BrowserViewerRepository repository,
      CheckCSAMStatusUseCase checkCSAMStatusUseCase) {
    return new LoadBrowserViewerUrlUseCase(repository, checkCSAMStatusUseCase);
  }
}
