/*
 * Builds WebViewViewModel objects for Dagger from two providers, one for issuing a session and one
 * for loading a reissue URL. Each get call reads both providers and passes the values to
 * newInstance, which constructs a new view model. The constructor and create only store the
 * providers.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel;

import com.galratix.app.books.domain.usecase.IssueSessionUseCase;
import com.galratix.app.books.domain.usecase.LoadReissueUrlUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class WebViewViewModel_Factory implements Factory<WebViewViewModel> {
  private final Provider<IssueSessionUseCase> issueSessionUseCaseProvider;

  private final Provider<LoadReissueUrlUseCase> loadReissueUrlUseCaseProvider;

  public WebViewViewModel_Factory(Provider<IssueSessionUseCase> issueSessionUseCaseProvider,
      Provider<LoadReissueUrlUseCase> loadReissueUrlUseCaseProvider) {
    this.issueSessionUseCaseProvider = issueSessionUseCaseProvider;
    this.loadReissueUrlUseCaseProvider = loadReissueUrlUseCaseProvider;
  }

  @Override
  public WebViewViewModel get() {
    // Both providers are read on every call, in newInstance parameter order, so each call yields a
    // separate view model.
    return newInstance(issueSessionUseCaseProvider.get(), loadReissueUrlUseCaseProvider.get());
  }

  public static WebViewViewModel_Factory create(
      Provider<IssueSessionUseCase> issueSessionUseCaseProvider,
      Provider<LoadReissueUrlUseCase> loadReissueUrlUseCaseProvider) {
    return new WebViewViewModel_Factory(issueSessionUseCaseProvider, loadReissueUrlUseCaseProvider);
  }

  /**
   * Constructs the view model directly when both dependencies are already in hand.
   */
  public static WebViewViewModel newInstance(IssueSessionUseCase issueSessionUseCase,
      LoadReissueUrlUseCase loadReissueUrlUseCase) {
    return new WebViewViewModel(issueSessionUseCase, loadReissueUrlUseCase);
  }
}
