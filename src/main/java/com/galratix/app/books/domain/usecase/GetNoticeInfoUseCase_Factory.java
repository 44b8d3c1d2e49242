/*
 * Builds GetNoticeInfoUseCase objects for Dagger: create wraps a NoticeInfoRepository provider in
 * a factory, and each get call resolves that provider and passes the repository to newInstance,
 * which runs the constructor.
 */
package com.galratix.app.books.domain.usecase;

import com.galratix.app.books.domain.repository.NoticeInfoRepository;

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
public final class GetNoticeInfoUseCase_Factory implements Factory<GetNoticeInfoUseCase> {
  private final Provider<NoticeInfoRepository> noticeInfoRepositoryProvider;

  public GetNoticeInfoUseCase_Factory(
      Provider<NoticeInfoRepository> noticeInfoRepositoryProvider) {
    this.noticeInfoRepositoryProvider = noticeInfoRepositoryProvider;
  }

  @Override
  public GetNoticeInfoUseCase get() {
    // The provider is asked again on every call, so each get returns a new use case; whether the
    // repository is shared is up to the provider.
    return newInstance(noticeInfoRepositoryProvider.get());
  }

  public static GetNoticeInfoUseCase_Factory create(
      Provider<NoticeInfoRepository> noticeInfoRepositoryProvider) {
    return new GetNoticeInfoUseCase_Factory(noticeInfoRepositoryProvider);
  }

  public static GetNoticeInfoUseCase newInstance(NoticeInfoRepository noticeInfoRepository) {
    return new GetNoticeInfoUseCase(noticeInfoRepository);
  }
}
