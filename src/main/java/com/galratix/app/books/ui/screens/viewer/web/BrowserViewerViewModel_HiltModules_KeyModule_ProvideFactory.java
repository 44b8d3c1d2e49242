/*
 * Exposes KeyModule.provide as a factory for the BrowserViewerViewModel key string. create()
 * always returns the single instance kept in the nested holder, which the JVM initializes on first
 * access. get() delegates to the static provide(), which null-checks the module's result before
 * returning it.
 */
package com.galratix.app.books.ui.screens.viewer.web;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class BrowserViewerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
    public static BrowserViewerViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return BrowserViewerViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
    }

    public static String provide() {
        // checkNotNullFromProvides throws instead of passing on a null key if the module method
        // ever returns null.
        return Preconditions.checkNotNullFromProvides(BrowserViewerViewModel_HiltModules.KeyModule.provide());
    }

    @Override
    public String get() {
        return provide();
    }

    private static final class InstanceHolder {
        private static final BrowserViewerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE;

        static {
            INSTANCE = new BrowserViewerViewModel_HiltModules_KeyModule_ProvideFactory();
        }
    }
}
