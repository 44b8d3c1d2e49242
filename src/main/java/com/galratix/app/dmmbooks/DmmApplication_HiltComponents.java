/*
 * Declares the Dagger component tree Hilt uses: SingletonC is the root, ServiceC and
 * ActivityRetainedC sit below it, ActivityC and ViewModelC below ActivityRetainedC, FragmentC and
 * ViewC below ActivityC, and ViewWithFragmentC below FragmentC. A parent learns of each child
 * through a small builder module in its module list that binds the child's Builder to Hilt's
 * matching builder interface. A child is made by handing its Android object to that Builder and
 * calling build. Each component sees every binding of its ancestors but none of its siblings or
 * descendants, and its scope annotation sets how long its scoped bindings live.
 */
package com.galratix.app.dmmbooks;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.galratix.app.books.di.ApiModule;
import com.galratix.app.books.di.AppModule;
import com.galratix.app.books.di.CoroutineScopesModule;
import com.galratix.app.books.di.DataStoreModule;
import com.galratix.app.books.di.DbModule;
import com.galratix.app.books.di.DispatcherModule;
import com.galratix.app.books.di.EventTrackerModule;
import com.galratix.app.books.di.PreferenceModule;
import com.galratix.app.books.di.RepositoryEntryPoint;
import com.galratix.app.books.di.RepositoryModule;
import com.galratix.app.books.di.RxModule;
import com.galratix.app.books.di.SdkModule;
import com.galratix.app.books.di.UseCaseEntryPoint;
import com.galratix.app.books.di.UseCaseModule;
import com.galratix.app.books.ui.screens.arrivalnotice.ArrivalNoticeActivity_GeneratedInjector;
import com.galratix.app.books.ui.screens.arrivalnotice.ArrivalNoticeViewModel_HiltModules;
import com.galratix.app.books.ui.screens.campaign.CampaignDialogViewModel_HiltModules;
import com.galratix.app.books.ui.screens.catalog.detail.CatalogDetailActivity_GeneratedInjector;
import com.galratix.app.books.ui.screens.catalog.detail.CatalogDetailFragment_GeneratedInjector;
import com.galratix.app.books.ui.screens.catalog.detail.CatalogDetailViewModel_HiltModules;
import com.galratix.app.books.ui.screens.catalog.search.freeword.CatalogFreeWordSearchViewModel_HiltModules;
import com.galratix.app.books.ui.screens.catalog.search.list.CatalogListSearchActivity_GeneratedInjector;
import com.galratix.app.books.ui.screens.catalog.search.list.CatalogListSearchViewModel_HiltModules;
import com.galratix.app.books.ui.screens.catalog.series.CatalogSeriesActivity_GeneratedInjector;
import com.galratix.app.books.ui.screens.catalog.series.CatalogSeriesFragment_GeneratedInjector;
import com.galratix.app.books.ui.screens.catalog.series.CatalogSeriesViewModel_HiltModules;
import com.galratix.app.books.ui.screens.catalog.top.CatalogTopFragment_GeneratedInjector;
import com.galratix.app.books.ui.screens.catalog.top.CatalogTopViewModel_HiltModules;
import com.galratix.app.books.ui.screens.datamigration.DataMigrationActivity_GeneratedInjector;
import com.galratix.app.books.ui.screens.datamigration.DataMigrationViewModel_HiltModules;
import com.galratix.app.books.ui.screens.downloadsettings.DownloadSettingsActivity_GeneratedInjector;
import com.galratix.app.books.ui.screens.downloadsettings.DownloadSettingsViewModel_HiltModules;
import com.galratix.app.books.ui.screens.filelist.FileListActivity_GeneratedInjector;
import com.galratix.app.books.ui.screens.filelist.FileListViewModel_HiltModules;
import com.galratix.app.books.ui.screens.license.LicenseActivity_GeneratedInjector;
import com.galratix.app.books.ui.screens.license.LicenseViewModel_HiltModules;
import com.galratix.app.books.ui.screens.licensedetail.LicenseDetailActivity_GeneratedInjector;
import com.galratix.app.books.ui.screens.licensedetail.LicenseDetailViewModel_HiltModules;
import com.galratix.app.books.ui.screens.loginrefresh.LoginRefreshActivity_GeneratedInjector;
import com.galratix.app.books.ui.screens.notification.NotificationActivity_GeneratedInjector;
import com.galratix.app.books.ui.screens.notification.NotificationViewModel_HiltModules;
import com.galratix.app.books.ui.screens.passcode.PasscodeActivity_GeneratedInjector;
import com.galratix.app.books.ui.screens.passcode.PasscodeViewModel_HiltModules;
import com.galratix.app.books.ui.screens.privacy.PrivacyActivity_GeneratedInjector;
import com.galratix.app.books.ui.screens.privacy.PrivacyViewModel_HiltModules;
import com.galratix.app.books.ui.screens.settings.SettingsFragment_GeneratedInjector;
import com.galratix.app.books.ui.screens.settings.SettingsViewModel_HiltModules;
import com.galratix.app.books.ui.screens.splash.SplashActivity_GeneratedInjector;
import com.galratix.app.books.ui.screens.splash.SplashViewModel_HiltModules;
import com.galratix.app.books.ui.screens.viewer.web.BrowserViewerActivity_GeneratedInjector;
import com.galratix.app.books.ui.screens.viewer.web.BrowserViewerViewModel_HiltModules;
import com.galratix.app.dmmbooks.activity.NoticeDialogActivity_GeneratedInjector;
import com.galratix.app.dmmbooks.activity.WebViewActivity_GeneratedInjector;
import com.galratix.app.dmmbooks.dialog.NoticeDialogFragment_GeneratedInjector;
import com.galratix.app.dmmbooks.dialog.SelectDestinationShelfDialog_GeneratedInjector;
import com.galratix.app.dmmbooks.dialog.viewmodel.NoticeDialogViewModel_HiltModules;
import com.galratix.app.dmmbooks.infra.download.DownloadWorker_HiltModule;
import com.galratix.app.dmmbooks.loginsdk.LoginActivity_GeneratedInjector;
import com.galratix.app.dmmbooks.loginsdk.LoginFragment_GeneratedInjector;
import com.galratix.app.dmmbooks.loginsdk.LoginViewModel_HiltModules;
import com.galratix.app.dmmbooks.loginsdk.RegisterActivity_GeneratedInjector;
import com.galratix.app.dmmbooks.loginsdk.RegisterFragment_GeneratedInjector;
import com.galratix.app.dmmbooks.loginsdk.RegisterViewModel_HiltModules;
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
import com.galratix.app.dmmbooks.shelf.library.LibraryViewModel_HiltModules;
import com.galratix.app.dmmbooks.shelf.sync.MyLibrarySyncManager;
import com.galratix.app.dmmbooks.shelf.viewmodel.BaseShelfViewModel_HiltModules;
import com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel_HiltModules;
import com.galratix.app.dmmbooks.shelf.viewmodel.HiddenBooksViewModel_HiltModules;
import com.galratix.app.dmmbooks.shelf.viewmodel.HomeShelfViewModel_HiltModules;
import com.galratix.app.dmmbooks.shelf.viewmodel.MainShelfViewModel_HiltModules;
import com.galratix.app.dmmbooks.shelf.viewmodel.PurchasedShelfViewModel_HiltModules;
import com.galratix.app.dmmbooks.shelf.viewmodel.SearchShelfViewModel_HiltModules;
import com.galratix.app.dmmbooks.shelf.viewmodel.SeriesDownloadViewModel_HiltModules;
import com.galratix.app.dmmbooks.shelf.viewmodel.SeriesShelfViewModel_HiltModules;
import com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel_HiltModules;
import com.galratix.app.dmmbooks.shelf.viewmodel.ShelfListViewModel_HiltModules;
import com.galratix.app.dmmbooks.shelf.viewmodel.UserShelfViewModel_HiltModules;
import com.galratix.app.dmmbooks.shelf.viewmodel.WebViewViewModel_HiltModules;
import com.galratix.app.dmmbooks.viewer.NextVolActivity_GeneratedInjector;
import com.galratix.app.dmmbooks.viewer.pbr.BookmarkFragment_GeneratedInjector;
import com.galratix.app.dmmbooks.viewer.pbr.MarkerFragment_GeneratedInjector;
import com.galratix.app.dmmbooks.viewer.pbr.PublusNavActivity_GeneratedInjector;
import com.galratix.app.dmmbooks.viewer.pbr.PublusReaderActivity_GeneratedInjector;
import com.galratix.app.dmmbooks.viewer.pbr.viewmodel.BookmarkViewModel_HiltModules;
import com.galratix.app.dmmbooks.viewer.pbr.viewmodel.MarkerViewModel_HiltModules;
import com.galratix.app.dmmbooks.viewer.pbr.viewmodel.PublusReaderViewModel_HiltModules;
import com.galratix.app.dmmbooks.viewer.viewmodel.NextVolumeViewModel_HiltModules;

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
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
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
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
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

import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * A collection of components and their builders used by Hilt and SingletonC.
 */
public final class DmmApplication_HiltComponents {
  /**
   * Private, so the class only groups the nested components and modules and cannot be instantiated
   * from outside.
   */
  private DmmApplication_HiltComponents() {
  }

  /**
   * Listed in SingletonC's modules, which makes ServiceC a direct child of the root. The
   * subcomponents entry is what lets Dagger supply ServiceC.Builder at all, and
   * DisableInstallInCheck is needed because the module is attached by that listing instead of an
   * InstallIn annotation.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  @DisableInstallInCheck
  interface ServiceCBuilderModule {
    /**
     * Binds adds an alias rather than a new object: a request for ServiceComponentBuilder is
     * answered with the ServiceC.Builder Dagger creates, so Hilt's service manager can get a
     * builder while knowing only the library interface.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Also listed in SingletonC, so ActivityRetainedC is a child of the root and sees only singleton
   * bindings above it.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  @DisableInstallInCheck
  interface ActivityRetainedCBuilderModule {
    /**
     * Aliases ActivityRetainedC.Builder to the library interface that retainedComponentBuilder
     * returns.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Listed in ActivityRetainedC, so each ActivityC is created under a retained component and can
   * reach its retained-scoped and singleton bindings.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  @DisableInstallInCheck
  interface ActivityCBuilderModule {
    /**
     * Aliases ActivityC.Builder to the interface returned by activityComponentBuilder.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Listed in ActivityRetainedC rather than ActivityC, so ViewModelC is a sibling of ActivityC,
   * not its child; view model bindings therefore cannot depend on the Activity or on anything
   * activity-scoped.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  @DisableInstallInCheck
  interface ViewModelCBuilderModule {
    /**
     * The alias is inherited by ActivityC, which is how getViewModelComponentBuilder there can
     * return this builder although ActivityC does not list this module.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Listed in ActivityC, so ViewC hangs straight off an activity and, unlike ViewWithFragmentC,
   * cannot see fragment bindings.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  @DisableInstallInCheck
  interface ViewCBuilderModule {
    /**
     * Aliases ViewC.Builder to the interface returned by viewComponentBuilder.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Listed in ActivityC, so every FragmentC can use the activity-scoped bindings of its host's
   * component.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  @DisableInstallInCheck
  interface FragmentCBuilderModule {
    /**
     * Aliases FragmentC.Builder to the interface returned by fragmentComponentBuilder.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Listed only in FragmentC, giving views inside a fragment a component that also sees
   * fragment-scoped bindings.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  @DisableInstallInCheck
  interface ViewWithFragmentCBuilderModule {
    /**
     * Aliases ViewWithFragmentC.Builder to the interface returned by
     * viewWithFragmentComponentBuilder.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Modules here supply bindings to every component in the tree; with Singleton on the class, a
   * Singleton-scoped binding is created once per SingletonC instance. View model KeyModules are
   * split between this list and ActivityRetainedC's; because a descendant's multibound set also
   * takes its ancestors' contributions, the key set read through ActivityC joins both lists.
   * Implementing RepositoryEntryPoint, UseCaseEntryPoint, HiltWorkerFactoryEntryPoint and
   * SyncEntryPoint means their abstract methods are answered from these modules when code reaches
   * them through the root component.
   */
  @Component(
      modules = {
          ApiModule.class,
          AppModule.class,
          ApplicationContextModule.class,
          BaseShelfViewModel_HiltModules.KeyModule.class,
          CampaignDialogViewModel_HiltModules.KeyModule.class,
          CatalogDetailViewModel_HiltModules.KeyModule.class,
          CatalogFreeWordSearchViewModel_HiltModules.KeyModule.class,
          CatalogListSearchViewModel_HiltModules.KeyModule.class,
          CatalogSeriesViewModel_HiltModules.KeyModule.class,
          CoroutineScopesModule.class,
          DataStoreModule.class,
          DbModule.class,
          DefaultShelfViewModel_HiltModules.KeyModule.class,
          DispatcherModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          DownloadWorker_HiltModule.class,
          EventTrackerModule.class,
          HiddenBooksViewModel_HiltModules.KeyModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          LibraryViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          PreferenceModule.class,
          PrivacyViewModel_HiltModules.KeyModule.class,
          RegisterViewModel_HiltModules.KeyModule.class,
          RepositoryModule.class,
          SdkModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          UseCaseModule.class
      }
  )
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
    // Multibound set under the DisableFragmentGetContextFix qualifier; Hilt consults it to decide
    // whether its fragment context fix is switched off, and it holds whatever values the installed
    // modules contribute.
    @Override
    @FragmentGetContextFix.DisableFragmentGetContextFix
    public abstract Set<Boolean> getDisableFragmentGetContextFix();

    // Returns an ActivityRetainedC builder; the caller must set the SavedStateHandleHolder before
    // build. Hilt reaches this through the builder entry point interface the class implements.
    @Override
    public abstract ActivityRetainedComponentBuilder retainedComponentBuilder();

    // Returns a ServiceC builder, reached by Hilt's service manager through
    // ServiceComponentBuilderEntryPoint; the Service must be set before build.
    @Override
    public abstract ServiceComponentBuilder serviceComponentBuilder();
  }

  /**
   * Has no modules of its own, so besides the Service instance it only offers singleton bindings;
   * a ServiceScoped binding lives as long as one ServiceC instance.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Dagger supplies the implementation; redeclaring the library methods here with BindsInstance
     * on the parameter is what makes the passed object a binding.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
      /**
       * Throws IllegalStateException if service was not called first, since a BindsInstance
       * parameter without Nullable is required.
       */
      @Override
      ServiceComponent build();

      /**
       * Makes the Service injectable throughout this ServiceC and returns the builder for
       * chaining.
       */
      @Override
      ServiceComponentBuilder service(@BindsInstance Service service);
    }
  }

  /**
   * Holds the rest of the view model KeyModules plus the lifecycle and saved state handle modules;
   * ActivityC, FragmentC, the view components and ViewModelC all descend from this component and
   * share what it binds. An ActivityRetainedScoped binding is created once per instance, and Hilt
   * keeps that instance across configuration changes of the same activity.
   */
  @Subcomponent(
      modules = {
          ArrivalNoticeViewModel_HiltModules.KeyModule.class,
          BookmarkViewModel_HiltModules.KeyModule.class,
          BrowserViewerViewModel_HiltModules.KeyModule.class,
          CatalogTopViewModel_HiltModules.KeyModule.class,
          DataMigrationViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          DownloadSettingsViewModel_HiltModules.KeyModule.class,
          FileListViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HomeShelfViewModel_HiltModules.KeyModule.class,
          LicenseDetailViewModel_HiltModules.KeyModule.class,
          LicenseViewModel_HiltModules.KeyModule.class,
          MainShelfViewModel_HiltModules.KeyModule.class,
          MarkerViewModel_HiltModules.KeyModule.class,
          NextVolumeViewModel_HiltModules.KeyModule.class,
          NoticeDialogViewModel_HiltModules.KeyModule.class,
          NotificationViewModel_HiltModules.KeyModule.class,
          PasscodeViewModel_HiltModules.KeyModule.class,
          PublusReaderViewModel_HiltModules.KeyModule.class,
          PurchasedShelfViewModel_HiltModules.KeyModule.class,
          SearchShelfViewModel_HiltModules.KeyModule.class,
          SeriesDownloadViewModel_HiltModules.KeyModule.class,
          SeriesShelfViewModel_HiltModules.KeyModule.class,
          ShelfHeaderViewModel_HiltModules.KeyModule.class,
          ShelfListViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class,
          UserShelfViewModel_HiltModules.KeyModule.class,
          WebViewViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Builder for the ActivityC under this retained component, used by Hilt's activity component
    // manager through ActivityComponentBuilderEntryPoint.
    @Override
    public abstract ActivityComponentBuilder activityComponentBuilder();

    // Supplied by HiltWrapper_ActivityRetainedComponentManager_LifecycleModule; retained-scoped
    // code can use it to run cleanup when the retained component is cleared.
    @Override
    public abstract ActivityRetainedLifecycle getActivityRetainedLifecycle();

    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
      /**
       * Throws IllegalStateException when savedStateHandleHolder was never set.
       */
      @Override
      ActivityRetainedComponent build();

      /**
       * Binds the holder into this component, so it is injectable here and in every component
       * below.
       */
      @Override
      ActivityRetainedComponentBuilder savedStateHandleHolder(
          @BindsInstance SavedStateHandleHolder savedStateHandleHolder);
    }
  }

  /**
   * Each injector interface adds an inject method for one activity type, so this one component
   * class serves all of them; which method runs depends on the activity that asks. An
   * ActivityScoped binding is created once per ActivityC, that is once per activity instance, and
   * is rebuilt when the activity is recreated.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, ArrivalNoticeActivity_GeneratedInjector, CatalogDetailActivity_GeneratedInjector, CatalogListSearchActivity_GeneratedInjector, CatalogSeriesActivity_GeneratedInjector, DataMigrationActivity_GeneratedInjector, DownloadSettingsActivity_GeneratedInjector, FileListActivity_GeneratedInjector, LicenseActivity_GeneratedInjector, LicenseDetailActivity_GeneratedInjector, LoginRefreshActivity_GeneratedInjector, NotificationActivity_GeneratedInjector, PasscodeActivity_GeneratedInjector, PrivacyActivity_GeneratedInjector, SplashActivity_GeneratedInjector, BrowserViewerActivity_GeneratedInjector, NoticeDialogActivity_GeneratedInjector, WebViewActivity_GeneratedInjector, LoginActivity_GeneratedInjector, RegisterActivity_GeneratedInjector, BaseShelfActivity_GeneratedInjector, HiddenBooksActivity_GeneratedInjector, MainShelfActivity_GeneratedInjector, SearchShelfActivity_GeneratedInjector, SeriesShelfActivity_GeneratedInjector, NextVolActivity_GeneratedInjector, PublusNavActivity_GeneratedInjector, PublusReaderActivity_GeneratedInjector {
    // Builder for fragments hosted by this activity; each fragment gets its own FragmentC.
    @Override
    public abstract FragmentComponentBuilder fragmentComponentBuilder();

    // Factory Hilt uses to wrap the activity's default view model factory, so view models whose
    // key is in the Hilt key set are created through ViewModelC.
    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    // Returns the builder inherited from ActivityRetainedC; a ViewModelC is built with a
    // SavedStateHandle and ViewModelLifecycle for each view model Hilt creates.
    @Override
    public abstract ViewModelComponentBuilder getViewModelComponentBuilder();

    // Key set merged from the KeyModules in SingletonC and ActivityRetainedC; a view model class
    // whose key is missing is left to the default factory.
    @Override
    @HiltViewModelMap.KeySet
    public abstract Set<String> getViewModelKeys();

    // Builder for views attached to this activity without a fragment.
    @Override
    public abstract ViewComponentBuilder viewComponentBuilder();

    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
      /**
       * The Activity becomes injectable here and in FragmentC, ViewC and ViewWithFragmentC below.
       */
      @Override
      ActivityComponentBuilder activity(@BindsInstance Activity activity);

      /**
       * Throws IllegalStateException if activity was not set first.
       */
      @Override
      ActivityComponent build();
    }
  }

  /**
   * BindsModules put each view model's Provider into the map. RxModule is listed only here and
   * ViewModelC has no children, so its bindings reach only view model code. A ViewModelScoped
   * binding is shared within one ViewModelC, so dependencies of the same view model get one
   * instance.
   */
  @Subcomponent(
      modules = {
          ArrivalNoticeViewModel_HiltModules.BindsModule.class,
          BaseShelfViewModel_HiltModules.BindsModule.class,
          BookmarkViewModel_HiltModules.BindsModule.class,
          BrowserViewerViewModel_HiltModules.BindsModule.class,
          CampaignDialogViewModel_HiltModules.BindsModule.class,
          CatalogDetailViewModel_HiltModules.BindsModule.class,
          CatalogFreeWordSearchViewModel_HiltModules.BindsModule.class,
          CatalogListSearchViewModel_HiltModules.BindsModule.class,
          CatalogSeriesViewModel_HiltModules.BindsModule.class,
          CatalogTopViewModel_HiltModules.BindsModule.class,
          DataMigrationViewModel_HiltModules.BindsModule.class,
          DefaultShelfViewModel_HiltModules.BindsModule.class,
          DownloadSettingsViewModel_HiltModules.BindsModule.class,
          FileListViewModel_HiltModules.BindsModule.class,
          HiddenBooksViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeShelfViewModel_HiltModules.BindsModule.class,
          LibraryViewModel_HiltModules.BindsModule.class,
          LicenseDetailViewModel_HiltModules.BindsModule.class,
          LicenseViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MainShelfViewModel_HiltModules.BindsModule.class,
          MarkerViewModel_HiltModules.BindsModule.class,
          NextVolumeViewModel_HiltModules.BindsModule.class,
          NoticeDialogViewModel_HiltModules.BindsModule.class,
          NotificationViewModel_HiltModules.BindsModule.class,
          PasscodeViewModel_HiltModules.BindsModule.class,
          PrivacyViewModel_HiltModules.BindsModule.class,
          PublusReaderViewModel_HiltModules.BindsModule.class,
          PurchasedShelfViewModel_HiltModules.BindsModule.class,
          RegisterViewModel_HiltModules.BindsModule.class,
          RxModule.class,
          SearchShelfViewModel_HiltModules.BindsModule.class,
          SeriesDownloadViewModel_HiltModules.BindsModule.class,
          SeriesShelfViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          ShelfHeaderViewModel_HiltModules.BindsModule.class,
          ShelfListViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class,
          UserShelfViewModel_HiltModules.BindsModule.class,
          WebViewViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Map of assisted factories keyed by string, used for view models built with arguments
    // supplied at creation time rather than all from bindings.
    @Override
    @HiltViewModelAssistedMap
    public abstract Map<String, Object> getHiltViewModelAssistedMap();

    // Maps a string key per view model to a Provider; calling get creates the view model with the
    // SavedStateHandle and ViewModelLifecycle bound in this ViewModelC.
    @Override
    @HiltViewModelMap
    public abstract Map<String, Provider<ViewModel>> getHiltViewModelMap();

    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
      /**
       * Throws IllegalStateException unless both savedStateHandle and viewModelLifecycle were set.
       */
      @Override
      ViewModelComponent build();

      /**
       * The handle is visible to every binding this ViewModelC builds.
       */
      @Override
      ViewModelComponentBuilder savedStateHandle(@BindsInstance SavedStateHandle handle);

      /**
       * Lets view-model-scoped code register cleanup that runs when the view model is cleared.
       */
      @Override
      ViewModelComponentBuilder viewModelLifecycle(@BindsInstance ViewModelLifecycle viewModelLifecycle);
    }
  }

  /**
   * No modules of its own: it offers the View plus everything from ActivityC and above. ViewC and
   * ViewWithFragmentC share ViewScoped, which Dagger accepts because neither is an ancestor of the
   * other.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
      @Override
      ViewComponent build();

      /**
       * The View becomes injectable in this component only, as ViewC has no children.
       */
      @Override
      ViewComponentBuilder view(@BindsInstance View view);
    }
  }

  /**
   * Child of ActivityC; a FragmentScoped binding is created once per FragmentC. Every listed
   * fragment injector interface resolves against this one component class.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class
      }
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent, CatalogDetailFragment_GeneratedInjector, CatalogSeriesFragment_GeneratedInjector, CatalogTopFragment_GeneratedInjector, SettingsFragment_GeneratedInjector, NoticeDialogFragment_GeneratedInjector, SelectDestinationShelfDialog_GeneratedInjector, LoginFragment_GeneratedInjector, RegisterFragment_GeneratedInjector, HiddenBooksFragment_GeneratedInjector, HomeShelfFragment_GeneratedInjector, PurchasedShelfFragment_GeneratedInjector, SeriesShelfFragment_GeneratedInjector, ShelfListBottomSheet_GeneratedInjector, UserShelfFragment_GeneratedInjector, LibraryFragment_GeneratedInjector, BookmarkFragment_GeneratedInjector, MarkerFragment_GeneratedInjector {
    // Fragment counterpart of the activity's factory; view models asked for from a fragment still
    // come from ViewModelC under ActivityRetainedC, so they cannot depend on fragment bindings.
    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    // Builder for views inside this fragment; each gets a ViewWithFragmentC.
    @Override
    public abstract ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder();

    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
      /**
       * Throws IllegalStateException if fragment was not set first.
       */
      @Override
      FragmentComponent build();

      /**
       * The Fragment becomes injectable here and in ViewWithFragmentC.
       */
      @Override
      FragmentComponentBuilder fragment(@BindsInstance Fragment fragment);
    }
  }

  /**
   * Child of FragmentC, so an injected view can use fragment, activity, retained and singleton
   * bindings.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
      @Override
      ViewWithFragmentComponent build();

      /**
       * The View is bound only in this component and is not visible to FragmentC.
       */
      @Override
      ViewWithFragmentComponentBuilder view(@BindsInstance View view);
    }
  }
}
