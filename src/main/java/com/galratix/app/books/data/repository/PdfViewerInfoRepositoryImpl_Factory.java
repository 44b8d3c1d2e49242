/*
 * Builds PdfViewerInfoRepositoryImpl instances for Dagger from a Context provider. Each get()
 * resolves the Context and constructs a new repository through newInstance.
 */
package com.galratix.app.books.data.repository;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier string ties the Context to Hilt's ApplicationContext binding, so the repository
 * gets the application Context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PdfViewerInfoRepositoryImpl_Factory implements Factory<PdfViewerInfoRepositoryImpl> {
  private final Provider<Context> contextProvider;

  public PdfViewerInfoRepositoryImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PdfViewerInfoRepositoryImpl get() {
    return newInstance(contextProvider.get());
  }

  public static PdfViewerInfoRepositoryImpl_Factory create(Provider<Context> contextProvider) {
    return new PdfViewerInfoRepositoryImpl_Factory(contextProvider);
  }

  public static PdfViewerInfoRepositoryImpl newInstance(Context context) {
    return new PdfViewerInfoRepositoryImpl(context);
  }
}
