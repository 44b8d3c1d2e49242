/*
 * Turns each Unit emission into a direct value assignment on the view model's login-user-changed
 * holder.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class LoginUserChangedCollector(
    private val viewModel: MainShelfViewModel,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel._loginUserChanged.value = Unit
    }
}
