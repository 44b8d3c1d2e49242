/*
 * Builds NoticeDialogViewModel instances from three providers: a Context, a NoticeInfoRepository
 * and a GetNoticeInfoUseCase. The factory only holds these providers. Each get() call pulls one
 * value from each provider and hands all three to newInstance, which calls the view model's
 * constructor in that fixed order. Callers that already have the values can call newInstance
 * directly, without going through any provider.
 */
package com.galratix.app.dmmbooks.dialog.viewmodel;

import android.content.Context;

import com.galratix.app.books.domain.repository.NoticeInfoRepository;
import com.galratix.app.books.domain.usecase.GetNoticeInfoUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class NoticeDialogViewModel_Factory implements Factory<NoticeDialogViewModel> {
  /**
   * The ApplicationContext qualifier recorded on this class applies to this Context, so it carries
   * the application context.
   */
  private final Provider<Context> contextProvider;

  private final Provider<NoticeInfoRepository> noticeInfoRepositoryProvider;

  private final Provider<GetNoticeInfoUseCase> getNoticeInfoUseCaseProvider;

  public NoticeDialogViewModel_Factory(Provider<Context> contextProvider,
      Provider<NoticeInfoRepository> noticeInfoRepositoryProvider,
      Provider<GetNoticeInfoUseCase> getNoticeInfoUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.noticeInfoRepositoryProvider = noticeInfoRepositoryProvider;
    this.getNoticeInfoUseCaseProvider = getNoticeInfoUseCaseProvider;
  }

  @Override
  public NoticeDialogViewModel get() {
    // Each call builds a new view model and reads every provider again. Nothing is cached here.
    return newInstance(contextProvider.get(), noticeInfoRepositoryProvider.get(), getNoticeInfoUseCaseProvider.get());
  }

  public static NoticeDialogViewModel_Factory create(Provider<Context> contextProvider,
      Provider<NoticeInfoRepository> noticeInfoRepositoryProvider,
      Provider<GetNoticeInfoUseCase> getNoticeInfoUseCaseProvider) {
    return new NoticeDialogViewModel_Factory(contextProvider, noticeInfoRepositoryProvider, getNoticeInfoUseCaseProvider);
  }

  /**
   * The argument order must match the NoticeDialogViewModel constructor.
   */
  public static NoticeDialogViewModel newInstance(Context context,
      NoticeInfoRepository noticeInfoRepository, GetNoticeInfoUseCase getNoticeInfoUseCase) {
    return new NoticeDialogViewModel(context, noticeInfoRepository, getNoticeInfoUseCase);
  }
}
