/*
 * Declares blocking load and save of a single ReadLog; only loading declares IOException.
 */
package com.galratix.app.books.domain.repository

import com.galratix.app.dmmbooks.database.entity.ReadLog
import java.io.IOException

interface ReadLogRepository {
    @Throws(IOException::class)
    fun loadReadLog(): ReadLog
    fun saveReadLog(readLog: ReadLog): Unit
}
