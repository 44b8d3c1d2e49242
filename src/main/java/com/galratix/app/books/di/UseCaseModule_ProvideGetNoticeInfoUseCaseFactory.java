/*
 * Builds GetNoticeInfoUseCase objects from one NoticeInfoRepository. The graph gets this factory
 * through create(), and each get() first resolves the repository from its provider. It then hands
 * the repository to the static provideGetNoticeInfoUseCase, which asks UseCaseModule.INSTANCE for
 * the use case.
 */
package com.galratix.app.books.di;

import com.galratix.app.books.domain.repository.NoticeInfoRepository;
import com.galratix.app.books.domain.usecase.GetNoticeInfoUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UseCaseModule_ProvideGetNoticeInfoUseCaseFactory implements Factory<GetNoticeInfoUseCase> {
  /**
   * The repository is resolved again on each get(). The factory keeps no repository or use case of
   * its own.
   */
  private final Provider<NoticeInfoRepository> noticeInfoRepositoryProvider;

  public UseCaseModule_ProvideGetNoticeInfoUseCaseFactory(
      Provider<NoticeInfoRepository> noticeInfoRepositoryProvider) {
    this.noticeInfoRepositoryProvider = noticeInfoRepositoryProvider;
  }

  @Override
  public GetNoticeInfoUseCase get() {
    return provideGetNoticeInfoUseCase(noticeInfoRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideGetNoticeInfoUseCaseFactory create(
      Provider<NoticeInfoRepository> noticeInfoRepositoryProvider) {
    return new UseCaseModule_ProvideGetNoticeInfoUseCaseFactory(noticeInfoRepositoryProvider);
  }

  public static GetNoticeInfoUseCase provideGetNoticeInfoUseCase(
      NoticeInfoRepository noticeInfoRepository) {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null use case.
    return Preconditions.checkNotNullFromProvides(
        UseCaseModule.INSTANCE.provideGetNoticeInfoUseCase(noticeInfoRepository));
  }
}
