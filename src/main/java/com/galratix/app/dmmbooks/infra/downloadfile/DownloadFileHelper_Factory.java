/*
 * Supplies DownloadFileHelper objects built from a Context provider that the class metadata ties
 * to the ApplicationContext qualifier. create only wraps the provider, and get reads it and passes
 * the Context to newInstance.
 */
package com.galratix.app.dmmbooks.infra.downloadfile;

import android.content.Context;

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
public final class DownloadFileHelper_Factory implements Factory<DownloadFileHelper> {
    private final Provider<Context> contextProvider;

    public DownloadFileHelper_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    // A new helper is built on every call and nothing is cached here, so any sharing has to come
    // from the scope where the binding is declared.
    @Override
    public DownloadFileHelper get() {
        return newInstance(contextProvider.get());
    }

    public static DownloadFileHelper_Factory create(Provider<Context> contextProvider) {
        return new DownloadFileHelper_Factory(contextProvider);
    }

    public static DownloadFileHelper newInstance(Context context) {
        return new DownloadFileHelper(context);
    }
}
