/*
 * Registers BrowserViewerViewModel with Hilt through two modules that share one string key, the
 * class's full name. BindsModule, installed in the view model component, puts the instance into
 * the Hilt view model map under that key. KeyModule, installed in the activity-retained component,
 * contributes the same key to the key set. The two strings have to match, or the key set and the
 * map fall out of step.
 */
package com.galratix.app.books.ui.screens.viewer.web;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(topLevelClass = BrowserViewerViewModel.class)
public final class BrowserViewerViewModel_HiltModules {
    /**
     * Private constructor: the outer class only groups BindsModule and KeyModule and is never
     * instantiated.
     */
    private BrowserViewerViewModel_HiltModules() {
    }

    @dagger.Module
    @InstallIn(ViewModelComponent.class)
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @HiltViewModelMap
        @IntoMap
        @StringKey("com.galratix.app.books.ui.screens.viewer.web.BrowserViewerViewModel")
        public abstract ViewModel binds(final BrowserViewerViewModel browserViewerViewModel);
    }

    @dagger.Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoSet
        @HiltViewModelMap.KeySet
        public static String provide() {
            // Must stay identical to the map key on BindsModule.binds above.
            return "com.galratix.app.books.ui.screens.viewer.web.BrowserViewerViewModel";
        }
    }
}
