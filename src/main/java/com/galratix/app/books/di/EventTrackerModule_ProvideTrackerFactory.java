/*
 * Builds the event tracker from the application context. The context comes through a Provider, so
 * it is fetched only when get() runs, and each get() calls the module again. The factory keeps no
 * instance, so the singleton scope recorded on the class has to be honored by whatever wraps it.
 */
package com.galratix.app.books.di;

import android.content.Context;

import com.galratix.app.dmmbooks.domain.repository.Tracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class EventTrackerModule_ProvideTrackerFactory implements Factory<Tracker> {
  private final Provider<Context> contextProvider;

  public EventTrackerModule_ProvideTrackerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Tracker get() {
    return provideTracker(contextProvider.get());
  }

  public static EventTrackerModule_ProvideTrackerFactory create(
      Provider<Context> contextProvider) {
    return new EventTrackerModule_ProvideTrackerFactory(contextProvider);
  }

  /**
   * Throws a NullPointerException if the module returns null, so injection sites never receive a
   * null tracker.
   */
  public static Tracker provideTracker(Context context) {
    return Preconditions.checkNotNullFromProvides(EventTrackerModule.INSTANCE.provideTracker(context));
  }
}
