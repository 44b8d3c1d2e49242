/*
 * Exposes isLoveculMode as a StateFlow, which always holds a current value. Alongside it are a
 * suspend fetch by user and session and a plain reset call.
 */
package com.galratix.app.books.domain.repository

import kotlinx.coroutines.flow.StateFlow

interface LoveculStateRepository {
    val isLoveculMode: StateFlow<Boolean>

    suspend fun fetchLoveculState(
        userId: String,
        sessionId: String
    )

    fun resetLoveculStateToDefault()
}
