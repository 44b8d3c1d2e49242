/*
 * Lets DiffUtil treat two items as the same row when their itemKey values are equal, and as
 * unchanged when they are equal by equals.
 */
package com.galratix.app.dmmbooks.util

import androidx.recyclerview.widget.DiffUtil

/**
 * Diffs list items by their key, and their contents by equals.
 */
class RecyclerDiffItemCallback<K, T : RecyclerItemIdentifiable<K>> : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem.itemKey == newItem.itemKey

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}
