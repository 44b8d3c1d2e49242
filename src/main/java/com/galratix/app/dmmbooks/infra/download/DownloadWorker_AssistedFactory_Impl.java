/*
 * Adapts DownloadWorker_Factory to the DownloadWorker_AssistedFactory interface by passing each
 * create call's Context and WorkerParameters straight through to it.
 */
package com.galratix.app.dmmbooks.infra.download;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * The assisted factory that the Hilt component hands to HiltWorkerFactory: each call builds a
 * DownloadWorker through DownloadWorker_Factory with the injected arguments taken at that moment.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DownloadWorker_AssistedFactory_Impl implements DownloadWorker_AssistedFactory {
  // Every create call goes through this one delegate, so all workers built here share it.
  private final DownloadWorker_Factory delegateFactory;

  DownloadWorker_AssistedFactory_Impl(DownloadWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DownloadWorker create(Context context, WorkerParameters workerParameters) {
    return delegateFactory.get(context, workerParameters);
  }

  // Wraps one new instance in InstanceFactory, so every get on the returned Provider yields that
  // same object.
  public static Provider<DownloadWorker_AssistedFactory> create(
      DownloadWorker_Factory delegateFactory) {
    return InstanceFactory.create(new DownloadWorker_AssistedFactory_Impl(delegateFactory));
  }

  // Works the same as create, but returns Dagger's internal Provider type for callers that need
  // that interface.
  public static dagger.internal.Provider<DownloadWorker_AssistedFactory> createFactoryProvider(
      DownloadWorker_Factory delegateFactory) {
    return InstanceFactory.create(new DownloadWorker_AssistedFactory_Impl(delegateFactory));
  }
}
