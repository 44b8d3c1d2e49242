package com.galratix.app.dmmbooks;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.galratix.app.books.di.RepositoryEntryPoint;
import com.galratix.app.books.di.UseCaseEntryPoint;
import com.galratix.app.dmmbooks.shelf.sync.MyLibrarySyncManager;
import com.galratix.app.books.ui.screens.arrivalnotice.ArrivalNoticeActivity_GeneratedInjector;
import com.galratix.app.books.ui.screens.catalog.detail.CatalogDetailActivity_GeneratedInjector;
import com.galratix.app.books.ui.screens.catalog.detail.CatalogDetailFragment_GeneratedInjector;
import com.galratix.app.books.ui.screens.catalog.search.list.CatalogListSearchActivity_GeneratedInjector;
import com.galratix.app.books.ui.screens.catalog.series.CatalogSeriesActivity_GeneratedInjector;
import com.galratix.app.books.ui.screens.catalog.series.CatalogSeriesFragment_GeneratedInjector;
import com.galratix.app.books.ui.screens.catalog.top.CatalogTopFragment_GeneratedInjector;
import com.galratix.app.books.ui.screens.datamigration.DataMigrationActivity_GeneratedInjector;
import com.galratix.app.books.ui.screens.downloadsettings.DownloadSettingsActivity_GeneratedInjector;
import com.galratix.app.books.ui.screens.filelist.FileListActivity_GeneratedInjector;
import com.galratix.app.books.ui.screens.license.LicenseActivity_GeneratedInjector;
import com.galratix.app.books.ui.screens.licensedetail.LicenseDetailActivity_GeneratedInjector;
import com.galratix.app.books.ui.screens.loginrefresh.LoginRefreshActivity_GeneratedInjector;
import com.galratix.app.books.ui.screens.notification.NotificationActivity_GeneratedInjector;
import com.galratix.app.books.ui.screens.passcode.PasscodeActivity_GeneratedInjector;
import com.galratix.app.books.ui.screens.privacy.PrivacyActivity_GeneratedInjector;
import com.galratix.app.books.ui.screens.settings.SettingsFragment_GeneratedInjector;
import com.galratix.app.books.ui.screens.splash.SplashActivity_GeneratedInjector;
import com.galratix.app.books.ui.screens.viewer.web.BrowserViewerActivity_GeneratedInjector;
import com.galratix.app.dmmbooks.activity.NoticeDialogActivity_GeneratedInjector;
import com.galratix.app.dmmbooks.activity.WebViewActivity_GeneratedInjector;
import com.galratix.app.dmmbooks.dialog.NoticeDialogFragment_GeneratedInjector;
import com.galratix.app.dmmbooks.dialog.SelectDestinationShelfDialog_GeneratedInjector;
import com.galratix.app.dmmbooks.loginsdk.LoginActivity_GeneratedInjector;
import com.galratix.app.dmmbooks.loginsdk.LoginFragment_GeneratedInjector;
import com.galratix.app.dmmbooks.loginsdk.RegisterActivity_GeneratedInjector;
import com.galratix.app.dmmbooks.loginsdk.RegisterFragment_GeneratedInjector;
import com.galratix.app.dmmbooks.shelf.BaseShelfActivity_GeneratedInjector;
import com.galratix.app.dmmbooks.shelf.HiddenBooksActivity_GeneratedInjector;
import com.galratix.app.dmmbooks.shelf.HiddenBooksFragment_GeneratedInjector;
import com.galratix.app.dmmbooks.shelf.HomeShelfFragment_GeneratedInjector;
import com.galratix.app.dmmbooks.shelf.MainShelfActivity_GeneratedInjector;
import com.galratix.app.dmmbooks.shelf.PurchasedShelfFragment_GeneratedInjector;
import com.galratix.app.dmmbooks.shelf.SearchShelfActivity_GeneratedInjector;
import com.galratix.app.dmmbooks.shelf.SeriesShelfActivity_GeneratedInjector;
import com.galratix.app.dmmbooks.shelf.SeriesShelfFragment_GeneratedInjector;
import com.galratix.app.dmmbooks.shelf.ShelfListBottomSheet_GeneratedInjector;
import com.galratix.app.dmmbooks.shelf.UserShelfFragment_GeneratedInjector;
import com.galratix.app.dmmbooks.shelf.library.LibraryFragment_GeneratedInjector;
import com.galratix.app.dmmbooks.viewer.NextVolActivity_GeneratedInjector;
import com.galratix.app.dmmbooks.viewer.pbr.BookmarkFragment_GeneratedInjector;
import com.galratix.app.dmmbooks.viewer.pbr.MarkerFragment_GeneratedInjector;
import com.galratix.app.dmmbooks.viewer.pbr.PublusNavActivity_GeneratedInjector;
import com.galratix.app.dmmbooks.viewer.pbr.PublusReaderActivity_GeneratedInjector;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import java.util.Map;
import java.util.Set;

import javax.inject.Singleton;

/**
 * A collection of components and their builders used by Hilt and SingletonC.
 */
public final class DmmApplication_HiltComponents {
  /**
   * Never instantiated. The class only groups the nested components and modules.
   */
  private DmmApplication_HiltComponents() {
  }

  @dagger.Module
  @DisableInstallInCheck
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  @dagger.Module
  @DisableInstallInCheck
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @dagger.Module
  @DisableInstallInCheck
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @dagger.Module
  @DisableInstallInCheck
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @dagger.Module
  @DisableInstallInCheck
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @dagger.Module
  @DisableInstallInCheck
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @dagger.Module
  @DisableInstallInCheck
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Component
  @Singleton
  public abstract static class SingletonC implements DmmApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent,
      RepositoryEntryPoint,
      UseCaseEntryPoint,
      DmmApplication.HiltWorkerFactoryEntryPoint,
      MyLibrarySyncManager.SyncEntryPoint {
    @Override
    @FragmentGetContextFix.DisableFragmentGetContextFix
    public abstract Set getDisableFragmentGetContextFix();

    /**
     * Starts the retained branch, which is the parent of ActivityC.
     */
    @Override
    public abstract ActivityRetainedComponentBuilder retainedComponentBuilder();

    /**
     * Starts the service branch. It is separate from the activity branch.
     */
    @Override
    public abstract ServiceComponentBuilder serviceComponentBuilder();
  }

  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
      @Override
      ServiceComponent build();

      /**
       * The Service must be supplied before build(). Otherwise Dagger's build() throws
       * IllegalStateException.
       */
      @Override
      ServiceComponentBuilder service(@BindsInstance Service service);
    }
  }

  @Subcomponent
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Override
    public abstract ActivityComponentBuilder activityComponentBuilder();

    @Override
    public abstract ActivityRetainedLifecycle getActivityRetainedLifecycle();

    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
      @Override
      ActivityRetainedComponent build();

      /**
       * The SavedStateHandleHolder bound here becomes available to every binding under this
       * component.
       */
      @Override
      ActivityRetainedComponentBuilder savedStateHandleHolder(
          @BindsInstance SavedStateHandleHolder savedStateHandleHolder);
    }
  }

  /**
   * Hilt injects an activity by casting this component to that activity's _GeneratedInjector
   * interface. Every injected activity must therefore appear in this implements list.
   */
  @Subcomponent
  @ActivityScoped
  public abstract static class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, ArrivalNoticeActivity_GeneratedInjector, CatalogDetailActivity_GeneratedInjector, CatalogListSearchActivity_GeneratedInjector, CatalogSeriesActivity_GeneratedInjector, DataMigrationActivity_GeneratedInjector, DownloadSettingsActivity_GeneratedInjector, FileListActivity_GeneratedInjector, LicenseActivity_GeneratedInjector, LicenseDetailActivity_GeneratedInjector, LoginRefreshActivity_GeneratedInjector, NotificationActivity_GeneratedInjector, PasscodeActivity_GeneratedInjector, PrivacyActivity_GeneratedInjector, SplashActivity_GeneratedInjector, BrowserViewerActivity_GeneratedInjector, NoticeDialogActivity_GeneratedInjector, WebViewActivity_GeneratedInjector, LoginActivity_GeneratedInjector, RegisterActivity_GeneratedInjector, BaseShelfActivity_GeneratedInjector, HiddenBooksActivity_GeneratedInjector, MainShelfActivity_GeneratedInjector, SearchShelfActivity_GeneratedInjector, SeriesShelfActivity_GeneratedInjector, NextVolActivity_GeneratedInjector, PublusNavActivity_GeneratedInjector, PublusReaderActivity_GeneratedInjector {
    @Override
    public abstract FragmentComponentBuilder fragmentComponentBuilder();

    /**
     * Supplies the ViewModel factory used for activities.
     */
    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    @Override
    public abstract ViewModelComponentBuilder getViewModelComponentBuilder();

    @Override
    @HiltViewModelMap.KeySet
    public abstract Set getViewModelKeys();

    @Override
    public abstract ViewComponentBuilder viewComponentBuilder();

    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
      /**
       * The Activity must be supplied before build().
       */
      @Override
      ActivityComponentBuilder activity(@BindsInstance Activity activity);

      @Override
      ActivityComponent build();
    }
  }

  @Subcomponent
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    /**
     * ViewModels that need assisted injection are looked up in this map.
     */
    @Override
    @HiltViewModelAssistedMap
    public abstract Map getHiltViewModelAssistedMap();

    /**
     * Plain ViewModel factories, looked up in this map.
     */
    @Override
    @HiltViewModelMap
    public abstract Map getHiltViewModelMap();

    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
      @Override
      ViewModelComponent build();

      /**
       * Both savedStateHandle and viewModelLifecycle must be set before build().
       */
      @Override
      ViewModelComponentBuilder savedStateHandle(@BindsInstance SavedStateHandle handle);

      @Override
      ViewModelComponentBuilder viewModelLifecycle(@BindsInstance ViewModelLifecycle viewModelLifecycle);
    }
  }

  /**
   * For views built from ActivityC's viewComponentBuilder. Such views have no fragment bindings.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
      @Override
      ViewComponent build();

      @Override
      ViewComponentBuilder view(@BindsInstance View view);
    }
  }

  /**
   * Same rule as ActivityC: every injected fragment or dialog needs its _GeneratedInjector listed
   * here.
   */
  @Subcomponent
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent, CatalogDetailFragment_GeneratedInjector, CatalogSeriesFragment_GeneratedInjector, CatalogTopFragment_GeneratedInjector, SettingsFragment_GeneratedInjector, NoticeDialogFragment_GeneratedInjector, SelectDestinationShelfDialog_GeneratedInjector, LoginFragment_GeneratedInjector, RegisterFragment_GeneratedInjector, HiddenBooksFragment_GeneratedInjector, HomeShelfFragment_GeneratedInjector, PurchasedShelfFragment_GeneratedInjector, SeriesShelfFragment_GeneratedInjector, ShelfListBottomSheet_GeneratedInjector, UserShelfFragment_GeneratedInjector, LibraryFragment_GeneratedInjector, BookmarkFragment_GeneratedInjector, MarkerFragment_GeneratedInjector {
    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    /**
     * The only source of ViewWithFragmentC, so that component sees fragment bindings.
     */
    @Override
    public abstract ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder();

    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
      @Override
      FragmentComponent build();

      @Override
      FragmentComponentBuilder fragment(@BindsInstance Fragment fragment);
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
      @Override
      ViewWithFragmentComponent build();

      /**
       * The View must be supplied before build().
       */
      @Override
      ViewWithFragmentComponentBuilder view(@BindsInstance View view);
    }
  }
}
