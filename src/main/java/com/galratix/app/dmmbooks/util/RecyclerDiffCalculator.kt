/*
 * Passes new item lists straight to the implementer's AsyncListDiffer for background diffing.
 */
package com.galratix.app.dmmbooks.util

import androidx.recyclerview.widget.AsyncListDiffer

interface RecyclerDiffCalculator<K, T : RecyclerItemIdentifiable<K>> {

    val differ: AsyncListDiffer<T>

    fun submitList(newItems: List<T>) = differ.submitList(newItems)
}
