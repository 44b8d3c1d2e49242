/*
 * Supplies the default RxJava Scheduler, with ViewModel scope recorded, by calling the module
 * object on each get(). The stateless factory is shared through one lazily built instance.
 */
package com.galratix.app.books.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

@ScopeMetadata("dagger.hilt.android.scopes.ViewModelScoped")
@QualifierMetadata
@DaggerGenerated
public final class RxModule_ProvideDefaultSchedulerFactory implements Factory<Scheduler> {
  @Override
  public Scheduler get() {
    return provideDefaultScheduler();
  }

  public static RxModule_ProvideDefaultSchedulerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Scheduler provideDefaultScheduler() {
    return Preconditions.checkNotNullFromProvides(RxModule.INSTANCE.provideDefaultScheduler());
  }

  /**
   * The instance is built on first access from create(), which the JVM makes happen exactly once.
   */
  private static final class InstanceHolder {
    private static final RxModule_ProvideDefaultSchedulerFactory INSTANCE = new RxModule_ProvideDefaultSchedulerFactory();
  }
}
