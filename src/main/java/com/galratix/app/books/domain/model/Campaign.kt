/*
 * Carries three optional campaign numbers, each null unless given, so Campaign() sets none.
 */
package com.galratix.app.books.domain.model

data class Campaign(val freeItemCount: Int? = null, val discountRate: Int? = null, val cashbackRate: Int? = null)
