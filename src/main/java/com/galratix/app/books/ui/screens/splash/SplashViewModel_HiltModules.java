/*
 * Registers SplashViewModel with Hilt in two parts that share one string key, the class's full
 * name. BindsModule, installed in the view model component, puts the instance into the map of Hilt
 * view models under that key. KeyModule, installed in the activity-retained component, adds the
 * same key to the key set. Changing one string without the other would leave the map and the key
 * set out of step.
 */
package com.galratix.app.books.ui.screens.splash;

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

@OriginatingElement(topLevelClass = SplashViewModel.class)
public final class SplashViewModel_HiltModules {
    /**
     * Private constructor: the outer class only groups the two nested modules and is never
     * instantiated.
     */
    private SplashViewModel_HiltModules() {
    }

    @dagger.Module
    @InstallIn(ViewModelComponent.class)
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @HiltViewModelMap
        @IntoMap
        @StringKey("com.galratix.app.books.ui.screens.splash.SplashViewModel")
        public abstract ViewModel binds(final SplashViewModel splashViewModel);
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
            // Must stay identical to the map key on BindsModule.binds.
            return "com.galratix.app.books.ui.screens.splash.SplashViewModel";
        }
    }
}
