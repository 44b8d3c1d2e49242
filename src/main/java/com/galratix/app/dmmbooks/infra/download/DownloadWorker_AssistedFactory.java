package com.galratix.app.dmmbooks.infra.download;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.WorkerParameters;

import dagger.assisted.AssistedFactory;

/**
 * 外部からのバインディングを可能にするためのFactory
 */
@AssistedFactory
@SuppressWarnings({"unused"})
public interface DownloadWorker_AssistedFactory extends WorkerAssistedFactory<DownloadWorker> {

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    DownloadWorker create(@NonNull Context context, @NonNull WorkerParameters workerParameters);
}
