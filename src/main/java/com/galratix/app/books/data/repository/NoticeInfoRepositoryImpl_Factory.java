/*
 * Supplies NoticeInfoRepositoryImpl instances to Dagger from a NoticeInfoApi provider. Each get()
 * resolves the API and passes it to newInstance, which constructs a new repository on every call.
 */
package com.galratix.app.books.data.repository;

import com.galratix.app.dmmbooks.domain.api.NoticeInfoApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty metadata records that the binding has no scope and that the API needs no qualifier.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NoticeInfoRepositoryImpl_Factory implements Factory<NoticeInfoRepositoryImpl> {
  private final Provider<NoticeInfoApi> noticeInfoApiProvider;

  public NoticeInfoRepositoryImpl_Factory(Provider<NoticeInfoApi> noticeInfoApiProvider) {
    this.noticeInfoApiProvider = noticeInfoApiProvider;
  }

  @Override
  public NoticeInfoRepositoryImpl get() {
    return newInstance(noticeInfoApiProvider.get());
  }

  public static NoticeInfoRepositoryImpl_Factory create(
      Provider<NoticeInfoApi> noticeInfoApiProvider) {
    return new NoticeInfoRepositoryImpl_Factory(noticeInfoApiProvider);
  }

  public static NoticeInfoRepositoryImpl newInstance(NoticeInfoApi noticeInfoApi) {
    return new NoticeInfoRepositoryImpl(noticeInfoApi);
  }
}
