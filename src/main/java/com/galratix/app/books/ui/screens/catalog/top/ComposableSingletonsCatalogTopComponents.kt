/*
 * Holds nine composable lambdas as object-level values. Each is built once, when the object is
 * first initialized, by passing a lambda class instance to composableLambdaInstance and exposing
 * the result under a plain function type. Callers in this package can therefore pass the same
 * instance on every composition instead of creating a new lambda each time. The file-wide
 * UNCHECKED_CAST suppression covers the casts to Function2 and Function3, which the JVM cannot
 * check because generic types are erased.
 */
@file:Suppress("UNCHECKED_CAST")

package com.galratix.app.books.ui.screens.catalog.top

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas of the catalog top components, backed by their compiled lambda classes
object ComposableSingletonsCatalogTopComponents {
    /**
     * Has no receiver and is invoked with only the Composer and an Int. Every entry pairs a
     * distinct integer key with false for the tracked flag.
     */
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(-1351317815,
        false, `ComposableSingletons$CatalogTopComponentsKt$1`.INSTANCE) as Function2<Composer, Int, Unit>
    /**
     * Needs a TooltipScope as its first argument, so it fits tooltip content slots.
     */
    internal val lambda_2: Function3<TooltipScope, Composer, Int, Unit> = composableLambdaInstance(256495504,
        false, `ComposableSingletons$CatalogTopComponentsKt$2`.INSTANCE) as Function3<TooltipScope, Composer, Int, Unit>
    /**
     * Takes RowScope first, so it fits only slots that supply a row scope.
     */
    internal val lambda_3: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-423164288,
        false, `ComposableSingletons$CatalogTopComponentsKt$3`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>
    /**
     * Takes ColumnScope first, so it fits column content slots.
     */
    internal val lambda_4: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(-2051401751,
        false, `ComposableSingletons$CatalogTopComponentsKt$4`.INSTANCE) as Function3<ColumnScope, Composer, Int, Unit>
    /**
     * This lambda and the next four share the BoxScope type, so any of them fits a Box content
     * slot. They differ only in key and wrapped class.
     */
    internal val lambda_5: Function3<BoxScope, Composer, Int, Unit> = composableLambdaInstance(555379348,
        false, `ComposableSingletons$CatalogTopComponentsKt$5`.INSTANCE) as Function3<BoxScope, Composer, Int, Unit>
    internal val lambda_6: Function3<BoxScope, Composer, Int, Unit> = composableLambdaInstance(-113792444,
        false, `ComposableSingletons$CatalogTopComponentsKt$6`.INSTANCE) as Function3<BoxScope, Composer, Int, Unit>
    internal val lambda_7: Function3<BoxScope, Composer, Int, Unit> = composableLambdaInstance(-1678604681,
        false, `ComposableSingletons$CatalogTopComponentsKt$7`.INSTANCE) as Function3<BoxScope, Composer, Int, Unit>
    internal val lambda_8: Function3<BoxScope, Composer, Int, Unit> = composableLambdaInstance(-183138944,
        false, `ComposableSingletons$CatalogTopComponentsKt$8`.INSTANCE) as Function3<BoxScope, Composer, Int, Unit>
    internal val lambda_9: Function3<BoxScope, Composer, Int, Unit> = composableLambdaInstance(1847427063,
        false, `ComposableSingletons$CatalogTopComponentsKt$9`.INSTANCE) as Function3<BoxScope, Composer, Int, Unit>
}
