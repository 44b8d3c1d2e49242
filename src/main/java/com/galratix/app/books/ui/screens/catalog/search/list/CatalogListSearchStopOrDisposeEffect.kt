package com.galratix.app.books.ui.screens.catalog.search.list

import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult

import kotlinx.coroutines.Job

/**
 * Cancels [job] when the lifecycle stops or the effect is disposed.
 *
 * @param job The job started for the current start/stop cycle.
 */
internal fun LifecycleStartStopEffectScope.CatalogListSearchStopOrDisposeEffect(
  job: Job,
): LifecycleStopOrDisposeEffectResult =
  onStopOrDispose {
    // Each start gets a fresh job, so the old one must stop here.
    job.cancel()
  }
