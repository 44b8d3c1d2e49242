package com.galratix.app.dmmbooks.infra.download;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * AssistedFactoryを外部からのバインディングを可能にするModule
 */
@dagger.Module
@InstallIn(SingletonComponent.class)
@SuppressWarnings("unused")
@OriginatingElement(
        topLevelClass = DownloadWorker.class
)
public interface DownloadWorker_HiltModule {
    /**
     * AssistedFactoryを外部からバインディングするメソッド
     *
     * @param factory 外部からバインディングしたいAssistedFactory
     * @return AssistedFactory
     */
    @Binds
    @IntoMap
    @StringKey("com.galratix.app.dmmbooks.infra.download.DownloadWorker")
    WorkerAssistedFactory<? extends ListenableWorker> bind(DownloadWorker_AssistedFactory factory);
}
