/*
 * Injects SearchShelfActivity through Hilt. When the context arrives, inject() takes the component
 * from this activity's manager holder, casts it to the SearchShelfActivity entry point and injects
 * the activity.
 */
package com.galratix.app.dmmbooks.shelf;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated class from Hilt annotations. Do not modify!
 */
public abstract class Hilt_SearchShelfActivity extends BaseShelfActivity {
  /**
   * Private flag, independent of any superclass state.
   */
  private boolean injected = false;

  Hilt_SearchShelfActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Raised first, so only the first call reaches the injector.
      injected = true;
      ((SearchShelfActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) this).generatedComponent()).injectSearchShelfActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
