/*
 * Adapts a one-argument Kotlin function into a call of
 * BrowserViewerScreenKt.launchJobForLifecycleStart. The constructor stores six references once;
 * every invoke forwards those same references, then its own argument cast to
 * LifecycleStartStopEffectScope, and returns whatever that call returns.
 */
package com.galratix.app.books.ui.screens.viewer.web;

import androidx.activity.ComponentActivity;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

/**
 * Forwards the lifecycle start/stop effect scope, together with the captured screen state,
 * to the browser viewer screen.
 */
public final class BrowserViewerStartStopEffect implements Function1 {
    /**
     * Set once in the constructor and final, so each invocation sees the same owner, view model,
     * activity, scope, state holder and snackbar host.
     */
    public final LifecycleOwner $lifecycleOwner;
    public final BrowserViewerViewModel $viewModel;
    public final ComponentActivity $activity;
    public final CoroutineScope $coroutineScope;
    public final MutableState $state;
    public final SnackbarHostState $snackbarHostState;

    public BrowserViewerStartStopEffect(LifecycleOwner lifecycleOwner, BrowserViewerViewModel viewModel, ComponentActivity activity, CoroutineScope coroutineScope, MutableState state, SnackbarHostState snackbarHostState) {
        this.$lifecycleOwner = lifecycleOwner;
        this.$viewModel = viewModel;
        this.$activity = activity;
        this.$coroutineScope = coroutineScope;
        this.$state = state;
        this.$snackbarHostState = snackbarHostState;
    }

    @Override
    public final Object invoke(Object $this$LifecycleStartEffect) {
        // The cast throws ClassCastException for any argument that is not a
        // LifecycleStartStopEffectScope; the order here must match launchJobForLifecycleStart's
        // parameters, with the effect scope last.
        return BrowserViewerScreenKt.launchJobForLifecycleStart(this.$lifecycleOwner, this.$viewModel, this.$activity, this.$coroutineScope, this.$state, this.$snackbarHostState, (LifecycleStartStopEffectScope) $this$LifecycleStartEffect);
    }
}
