/*
 * Dagger factory for the key-set string that KeyModule contributes. It has no inputs, so one
 * shared instance serves all callers, and every get calls the module method again.
 */
package com.galratix.app.books.ui.screens.downloadsettings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DownloadSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
    @Override
    public String get() {
        return provide();
    }

    public static DownloadSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static String provide() {
        // Throws NullPointerException if the module method ever returns null, because a provided
        // binding may not be null.
        return Preconditions.checkNotNullFromProvides(DownloadSettingsViewModel_HiltModules.KeyModule.provide());
    }

    // Holder idiom: INSTANCE is built when create first touches this class, and class loading
    // ensures it is built only once.
    private static final class InstanceHolder {
        private static final DownloadSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DownloadSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
