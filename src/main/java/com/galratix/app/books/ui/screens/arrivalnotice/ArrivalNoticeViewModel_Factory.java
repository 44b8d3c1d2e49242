/*
 * Builds ArrivalNoticeViewModel objects from an application context and two use cases. get
 * resolves the three providers in constructor order and passes the values to newInstance. No scope
 * is declared, so each call makes a new view model.
 */
package com.galratix.app.books.ui.screens.arrivalnotice;

import android.content.Context;

import com.galratix.app.books.domain.usecase.LoadReissueUrlUseCase;
import com.galratix.app.books.domain.usecase.NewIssueSessionUseCase;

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
public final class ArrivalNoticeViewModel_Factory implements Factory<ArrivalNoticeViewModel> {
  private final Provider<Context> contextProvider;

  // The field is typed NewIssueSessionUseCase, and that value goes to the view model's second
  // constructor parameter.
  private final Provider<NewIssueSessionUseCase> issueSessionUseCaseProvider;

  private final Provider<LoadReissueUrlUseCase> loadReissueUrlUseCaseProvider;

  public ArrivalNoticeViewModel_Factory(Provider<Context> contextProvider,
      Provider<NewIssueSessionUseCase> issueSessionUseCaseProvider,
      Provider<LoadReissueUrlUseCase> loadReissueUrlUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.issueSessionUseCaseProvider = issueSessionUseCaseProvider;
    this.loadReissueUrlUseCaseProvider = loadReissueUrlUseCaseProvider;
  }

  @Override
  public ArrivalNoticeViewModel get() {
    // Every call resolves the providers again. Reusing one view model across configuration changes
    // is left to whatever holds it, not to this factory.
    return newInstance(contextProvider.get(), issueSessionUseCaseProvider.get(), loadReissueUrlUseCaseProvider.get());
  }

  public static ArrivalNoticeViewModel_Factory create(Provider<Context> contextProvider,
      Provider<NewIssueSessionUseCase> issueSessionUseCaseProvider,
      Provider<LoadReissueUrlUseCase> loadReissueUrlUseCaseProvider) {
    return new ArrivalNoticeViewModel_Factory(contextProvider, issueSessionUseCaseProvider, loadReissueUrlUseCaseProvider);
  }

  // Constructs the view model directly from resolved values; get funnels through here.
  public static ArrivalNoticeViewModel newInstance(Context context,
      NewIssueSessionUseCase issueSessionUseCase, LoadReissueUrlUseCase loadReissueUrlUseCase) {
    return new ArrivalNoticeViewModel(context, issueSessionUseCase, loadReissueUrlUseCase);
  }
}
