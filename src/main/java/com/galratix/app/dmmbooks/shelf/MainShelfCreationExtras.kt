/*
 * Returns a lazy CreationExtras supplier that uses the caller's extras when given and non-null,
 * otherwise the activity's defaults.
 */
package com.galratix.app.dmmbooks.shelf

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal fun ComponentActivity.creationExtrasProducer(
    extrasProducer: (() -> CreationExtras?)?
): () -> CreationExtras = {
    extrasProducer?.invoke() ?: this.defaultViewModelCreationExtras
}
