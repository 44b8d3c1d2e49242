/*
 * Builds the info helper from two dependencies: the application context and the books info object.
 * get() resolves both providers in argument order, context first, and passes them to the module.
 * Because the info object comes through its own Provider, whether the helper shares one info
 * instance with other users depends on how that provider is scoped.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.dmmbooks.preference.DmmBooksInfo;
import com.galratix.app.dmmbooks.preference.helper.DmmBooksInfoHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PreferenceModule_ProvideDmmBooksInfoHelperFactory implements Factory<DmmBooksInfoHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<DmmBooksInfo> dmmBooksInfoProvider;

  /**
   * Both providers are kept unresolved until get(), so neither dependency is built when the
   * factory is.
   */
  public PreferenceModule_ProvideDmmBooksInfoHelperFactory(Provider<Context> contextProvider,
      Provider<DmmBooksInfo> dmmBooksInfoProvider) {
    this.contextProvider = contextProvider;
    this.dmmBooksInfoProvider = dmmBooksInfoProvider;
  }

  @Override
  public DmmBooksInfoHelper get() {
    return provideDmmBooksInfoHelper(contextProvider.get(), dmmBooksInfoProvider.get());
  }

  public static PreferenceModule_ProvideDmmBooksInfoHelperFactory create(
      Provider<Context> contextProvider, Provider<DmmBooksInfo> dmmBooksInfoProvider) {
    return new PreferenceModule_ProvideDmmBooksInfoHelperFactory(contextProvider, dmmBooksInfoProvider);
  }

  /**
   * Throws if the module returns null.
   */
  public static DmmBooksInfoHelper provideDmmBooksInfoHelper(Context context,
      DmmBooksInfo dmmBooksInfo) {
    return Preconditions.checkNotNullFromProvides(PreferenceModule.INSTANCE.provideDmmBooksInfoHelper(context, dmmBooksInfo));
  }
}
