/*
 * Function object that forwards a Triple to the given activity's showErrorDialog through Kotlin
 * delegation.
 */
package com.galratix.app.dmmbooks.shelf

internal class SeriesShelfErrorDialogRef(private val receiver: SeriesShelfActivity) : (Triple<Any, String?, String?>) -> Unit by receiver::showErrorDialog
