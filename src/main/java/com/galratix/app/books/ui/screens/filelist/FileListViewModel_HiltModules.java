/*
 * Registers FileListViewModel with Hilt through two modules keyed by the same string, the class's
 * full name. BindsModule, installed per ViewModelComponent, adds the view model to the map that
 * Hilt builds view models from. KeyModule, installed per ActivityRetainedComponent, adds the key
 * to the set of injectable view models. Renaming or moving the class means changing both strings
 * together.
 */
package com.galratix.app.books.ui.screens.filelist;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = FileListViewModel.class
)
public final class FileListViewModel_HiltModules {
    private FileListViewModel_HiltModules() {
    }

    @Module
    @InstallIn(ViewModelComponent.class)
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @StringKey("com.galratix.app.books.ui.screens.filelist.FileListViewModel")
        @HiltViewModelMap
        public abstract ViewModel binds(FileListViewModel vm);
    }

    @Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class KeyModule {
        private KeyModule() {
        }

        /**
         * Adds the key to the set that marks this view model as injectable. The activity's view
         * model factory consults that set.
         */
        @Provides
        @IntoSet
        @HiltViewModelMap.KeySet
        public static String provide() {
            return "com.galratix.app.books.ui.screens.filelist.FileListViewModel";
        }
    }
}
