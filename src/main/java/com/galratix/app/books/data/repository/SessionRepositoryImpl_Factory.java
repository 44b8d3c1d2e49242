/*
 * Supplies SessionRepositoryImpl objects that wrap a SessionApi. create stores the API provider.
 * Every get fetches a SessionApi from it and calls newInstance, which builds a new repository with
 * that API.
 */
package com.galratix.app.books.data.repository;

import com.galratix.app.dmmbooks.domain.api.SessionApi;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SessionRepositoryImpl_Factory implements Factory<SessionRepositoryImpl> {
  private final Provider<SessionApi> sessionApiProvider;

  public SessionRepositoryImpl_Factory(Provider<SessionApi> sessionApiProvider) {
    this.sessionApiProvider = sessionApiProvider;
  }

  @Override
  public SessionRepositoryImpl get() {
    return newInstance(sessionApiProvider.get());
  }

  // Only wraps the provider; nothing is resolved until get is first called.
  public static SessionRepositoryImpl_Factory create(Provider<SessionApi> sessionApiProvider) {
    return new SessionRepositoryImpl_Factory(sessionApiProvider);
  }

  public static SessionRepositoryImpl newInstance(SessionApi sessionApi) {
    return new SessionRepositoryImpl(sessionApi);
  }
}
