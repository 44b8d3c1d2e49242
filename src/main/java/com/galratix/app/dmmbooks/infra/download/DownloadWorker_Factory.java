/*
 * Builds DownloadWorker objects from two values the caller passes at run time, a Context and
 * WorkerParameters, plus an AcquireDrmLicenseUseCase and a DownloadRepository taken from injected
 * providers. create only stores the providers, get reads both providers on each call and hands
 * everything to newInstance, and newInstance is where the worker constructor is called.
 */
package com.galratix.app.dmmbooks.infra.download;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.galratix.app.books.domain.repository.DownloadRepository;
import com.galratix.app.books.domain.usecase.AcquireDrmLicenseUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * This class does not implement Factory as the other factories do, because a worker cannot be
 * built without the context and parameters that only the caller has at run time.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava"
})
public final class DownloadWorker_Factory {
    private final Provider<AcquireDrmLicenseUseCase> acquireDrmLicenseUseCaseProvider;

    private final Provider<DownloadRepository> downloadRepositoryProvider;

    public DownloadWorker_Factory(
            Provider<AcquireDrmLicenseUseCase> acquireDrmLicenseUseCaseProvider,
            Provider<DownloadRepository> downloadRepositoryProvider) {
        this.acquireDrmLicenseUseCaseProvider = acquireDrmLicenseUseCaseProvider;
        this.downloadRepositoryProvider = downloadRepositoryProvider;
    }

    // No provider is read here; the providers are first read when get runs.
    public static DownloadWorker_Factory create(
            Provider<AcquireDrmLicenseUseCase> acquireDrmLicenseUseCaseProvider,
            Provider<DownloadRepository> downloadRepositoryProvider) {
        return new DownloadWorker_Factory(acquireDrmLicenseUseCaseProvider, downloadRepositoryProvider);
    }

    public static DownloadWorker newInstance(Context context, WorkerParameters params,
            AcquireDrmLicenseUseCase acquireDrmLicenseUseCase, DownloadRepository downloadRepository) {
        return new DownloadWorker(context, params, acquireDrmLicenseUseCase, downloadRepository);
    }

    // Both providers are asked again on every call, so whether workers share these dependencies
    // depends on how the providers are scoped.
    public DownloadWorker get(Context context, WorkerParameters params) {
        return newInstance(context, params, acquireDrmLicenseUseCaseProvider.get(), downloadRepositoryProvider.get());
    }
}
